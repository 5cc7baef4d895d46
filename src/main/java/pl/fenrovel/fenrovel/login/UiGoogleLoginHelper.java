/*
 * Runs Google sign-in from an Activity. The SignInButton wired in afterViews reports onAuthStart
 * and opens the account picker. The host must forward onActivityResult here. The chosen account is
 * kept in email, and an access token is fetched on a background thread through
 * synchronousGetAccessToken. If that call throws UserRecoverableAuthException, the exception's
 * recovery screen is started. When that screen returns OK, the fetch is retried for the same email
 * with handleUserRecoverableExceptions set to false. A result other than OK from either screen
 * reports onError.
 */
package pl.fenrovel.fenrovel.login;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.SignInButton;

import org.androidannotations.api.BackgroundExecutor;

public class UiGoogleLoginHelper extends GoogleLoginHelper implements UiSocialLoginHelper {
    private static final String LOG_TAG = "GoogleLoginHelper";
    /**
     * Request codes that tell the two screens apart in onActivityResult.
     */
    private static final int PICK_ACCOUNT = 23101;
    private static final int USER_AUTH = 23102;
    private final Activity activity;
    private final int loginButtonId;
    /**
     * Kept between the picker result and the USER_AUTH retry, which reuses it.
     */
    private String email;

    public UiGoogleLoginHelper(Activity activity, SocialLoginHelper.Callbacks callbacks, int loginButtonId) {
        super(activity, callbacks);
        this.activity = activity;
        this.loginButtonId = loginButtonId;
    }

    public void startLoginProcess() {
        pickAccount();
    }

    /**
     * Results with any other request code are ignored, so the host can forward all of its activity
     * results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the picker's data is expected to be non-null and to carry the
                // account name.
                email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Log.d(LOG_TAG, "Chosen account: " + email);
                getAccessToken(email, true);
            } else {
                Log.d(LOG_TAG, "Pick account finished with code " + resultCode);
                callbacks.onError();
            }
        } else if (requestCode == USER_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(LOG_TAG, "User auth succeeded");
                getAccessToken(email, false);
            } else {
                Log.d(LOG_TAG, "User auth finished with code " + resultCode);
                callbacks.onError();
            }
        }
    }

    void pickAccount() {
        // Only accounts of type com.google are offered. The false argument is
        // alwaysPromptForAccount.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        activity.startActivityForResult(intent, PICK_ACCOUNT);
    }

    @Override
    public void afterViews() {
        SignInButton loginButton = (SignInButton) activity.findViewById(loginButtonId);
        loginButton.setSize(SignInButton.SIZE_WIDE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onAuthStart();
                startLoginProcess();
            }
        });
    }

    /**
     * Runs off the calling thread because the fetch is synchronous.
     */
    void getAccessToken(final String email, final boolean handleUserRecoverableExceptions) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    synchronousGetAccessToken(email, handleUserRecoverableExceptions);
                } catch (UserRecoverableAuthException e) {
                    // This is started from the background thread. Its result comes back as
                    // USER_AUTH.
                    activity.startActivityForResult(e.getIntent(), USER_AUTH);
                }
            }
        });
    }

}
