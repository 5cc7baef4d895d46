/*
 * Obtains a Google OAuth token for an account email through GoogleAuthUtil and reports it through
 * the SocialLoginHelper callbacks, with a null expiry. Each attempt first saves its email in
 * private shared preferences, and backgroundLogin reuses the saved one without letting a
 * recoverable failure reach the user. GoogleAuthUtil.getToken blocks on the network, so callers
 * must run synchronousGetAccessToken off the main thread.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

import pl.fenrovel.fenrovel.R;

public class GoogleLoginHelper implements SocialLoginHelper {
    private static final String LOG_TAG = "GoogleLoginHelper";
    public static final String PROVIDER_NAME = "com.google";

    protected final SocialLoginHelper.Callbacks callbacks;
    private Context context;

    public GoogleLoginHelper(Context context, SocialLoginHelper.Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void backgroundLogin() {
        try {
            // false makes a recoverable auth failure turn into onError instead of being thrown, so
            // this catch only satisfies the checked exception.
            synchronousGetAccessToken(getLastEmail(), false);
        } catch (UserRecoverableAuthException e) {
            Log.wtf(LOG_TAG, "Got user recoverable exception in background login");
        }
    }

    private void setLastEmail(String email) {
        // commit writes synchronously, so the email is stored before the token request starts.
        getSharedPreferences().edit().putString(
                context.getString(R.string.google_login_last_email_key), email
        ).commit();
    }

    private String getLastEmail() {
        return getSharedPreferences().getString(
                context.getString(R.string.google_login_last_email_key), ""
        );
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(
                context.getString(R.string.google_login_preferences),
                Context.MODE_PRIVATE
        );
    }

    void synchronousGetAccessToken(String email, boolean handleUserRecoverableExceptions) throws UserRecoverableAuthException {
        // The email is saved even when the token request that follows fails.
        setLastEmail(email);
        try {
            String token = GoogleAuthUtil.getToken(
                    context,
                    email,
                    context.getString(R.string.google_login_scope)
            );
            Log.d(LOG_TAG, "Got token");
            // No expiry date is passed, since getToken returns only the token string.
            callbacks.onSuccess(PROVIDER_NAME, token, null);
        } catch (UserRecoverableAuthException e) {
            Log.d(LOG_TAG, "User recoverable exception", e);
            // With handling on, the caller receives the exception, whose intent can resolve the
            // problem with the user; otherwise the failure is reported as onError.
            if (handleUserRecoverableExceptions) {
                throw e;
            } else {
                callbacks.onError();
            }
        } catch (GoogleAuthException e) {
            e.printStackTrace();
            callbacks.onError();
        } catch (IOException e) {
            e.printStackTrace();
            callbacks.onError();
        }
    }


    /**
     * Removes the token from the Google auth cache, so the next getToken call fetches a fresh one.
     */
    public void invalidateToken(String token) {
        GoogleAuthUtil.invalidateToken(context, token);
    }
}
