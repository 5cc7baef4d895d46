/*
 * Turns a sign-in by email and password, Facebook or Google into a FenroVel token through
 * FenroVelTokenProvider. The social helpers report the network's access token to
 * SocialLoginCallbacks, which forwards it as a SocialTokenQuery, and TokenProviderCallbacks
 * receives the outcome. The provider field carries the chosen network from the start of a login to
 * its success, so every login path sets it before asking for a token. On success the network is
 * recorded in TokenStorage, the places map opens and this screen finishes.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.fenrovel.fenrovel.api.datatypes.SocialTokenQuery;
import pl.fenrovel.fenrovel.login.FenroVelTokenProvider;
import pl.fenrovel.fenrovel.login.SocialLoginHelper;
import pl.fenrovel.fenrovel.login.TokenStorage;
import pl.fenrovel.fenrovel.login.UiFacebookLoginHelper;
import pl.fenrovel.fenrovel.login.UiGoogleLoginHelper;

/**
 * Logs the user in with email and password, Facebook or Google, then opens the map.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends ActionBarActivity {

    @ViewById(R.id.email)
    EditText emailView;
    @ViewById(R.id.password)
    EditText passwordView;
    @ViewById(R.id.login_message)
    TextView messageView;

    FenroVelTokenProvider tokenProvider;
    UiFacebookLoginHelper facebookLoginHelper;
    UiGoogleLoginHelper googleLoginHelper;
    /**
     * The social network of the login in progress; null for an email login.
     */
    String provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are made before the views exist; they are wired to their button ids later,
        // in initializeSocialLogin.
        tokenProvider = new FenroVelTokenProvider(this, new TokenProviderCallbacks());
        facebookLoginHelper = new UiFacebookLoginHelper(this, new SocialLoginCallbacks(), R.id.facebook_login_button);
        googleLoginHelper = new UiGoogleLoginHelper(this, new SocialLoginCallbacks(), R.id.google_login_button);
        // Only the Facebook helper follows the activity's lifecycle calls; the Google helper gets
        // only afterViews and activity results.
        facebookLoginHelper.onCreate(savedInstanceState);
    }

    /**
     * AfterViews runs once the layout is bound, so both helpers can find the buttons whose ids
     * they were given.
     */
    @AfterViews
    void initializeSocialLogin() {
        facebookLoginHelper.afterViews();
        googleLoginHelper.afterViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookLoginHelper.onResume();
    }

    @Override
    protected void onPause() {
        facebookLoginHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        facebookLoginHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers, whatever its request code.
        facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        googleLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.email_sign_in_button)
    void emailLogin() {
        // Cleared so that a success stores no network left over from an earlier social attempt.
        provider = null;
        tokenProvider.emailPasswordLogin(emailView.getText().toString(), passwordView.getText().toString());
    }

    /**
     * UiThread lets the token and social callbacks call this from any thread, while the TextView
     * is changed on the main thread.
     */
    @UiThread
    void showMessage(int messageId) {
        messageView.setText(messageId);
    }

    private class SocialLoginCallbacks implements SocialLoginHelper.Callbacks {
        @Override
        public void onSuccess(String provider, String accessToken, Date expirationDate) {
            // Stored before the token request so that TokenProviderCallbacks.onSuccess can record
            // which network was used.
            LoginActivity.this.provider = provider;
            SocialTokenQuery query = new SocialTokenQuery();
            query.provider = provider;
            query.accessToken = accessToken;
            query.expirationDate = expirationDate;
            tokenProvider.socialLogin(query);
        }

        @Override
        public void onAuthStart() {
        }

        @Override
        public void onError() {
            showMessage(R.string.login_error);
        }
    }

    private class TokenProviderCallbacks implements FenroVelTokenProvider.Callbacks {
        @Override
        public void onSuccess() {
            TokenStorage tokenStorage = new TokenStorage(LoginActivity.this);
            // An email login clears any stored network; a social login stores the network's name.
            if (provider == null) {
                tokenStorage.clearProvider();
            } else {
                tokenStorage.setProvider(provider);
            }
            // finish takes the login screen off the back stack, so Back from the map does not
            // return here.
            PlacesActivity_.intent(LoginActivity.this).type(PlacesFragmentType.MAP).start();
            finish();
        }

        @Override
        public void onFailure() {
            // No failure path resets provider; the next attempt sets it again before its token
            // request.
            showMessage(R.string.login_failed);
        }

        @Override
        public void onError() {
            showMessage(R.string.login_error);
        }

        /**
         * Start and cancel change nothing on screen, so a cancelled login shows no message.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onCancelled() {
        }
    }
}
