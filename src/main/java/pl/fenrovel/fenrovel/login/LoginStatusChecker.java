/*
 * Checks whether the user is still logged in and reports one of three outcomes. run first
 * validates the stored token with the server: a valid token is saved back, an invalid one means
 * not logged in, and if the server can't be reached the stored token decides. An email user is
 * reported as logged in at once. A social login is re-run in the background, and its result maps
 * either to logged in or, after all stored login data is cleared, to logged out.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import pl.fenrovel.fenrovel.api.TokenValidator;
import pl.fenrovel.fenrovel.api.datatypes.Token;

public class LoginStatusChecker {
    private static final String LOG_TAG = "LoginStatusChecker";

    public interface Callbacks {
        void onLoggedIn();

        void onLoggedOut();

        void onNotLoggedIn();
    }

    private final Context context;
    private final Callbacks callbacks;

    public LoginStatusChecker(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void run() {
        if (isLoggedIn()) {
            TokenStorage tokenStorage = new TokenStorage(context);
            String provider = tokenStorage.getProvider();
            if (provider.isEmpty()) {
                // user have token and is loggin by email
                Log.d(LOG_TAG, "User logged by email");
                callbacks.onLoggedIn();
            } else {
                // user have token, but we can't check if it is still valid, so we will log user
                // using his social network
                Log.d(LOG_TAG, "User logged by " + provider);
                // The helper's backgroundLogin reports through SocialLoginCallbacks, so the
                // outcome arrives as onLoggedIn or onLoggedOut.
                getSocialLoginHelper(provider).backgroundLogin();
            }
        } else {
            callbacks.onNotLoggedIn();
        }
    }

    private boolean isLoggedIn() {
        TokenStorage tokenStorage = new TokenStorage(context);
        try {
            Token token = new TokenValidator(context).validate();
            // The token returned by the server replaces the stored one.
            tokenStorage.setToken(token);
            return true;
        } catch (TokenValidator.InvalidTokenException e) {
            return false;
        } catch (TokenValidator.CommunicationError e) {
            // On a communication failure, the answer comes from TokenStorage's own validity check
            // instead of logging the user out.
            return tokenStorage.hasValidToken();
        }
    }

    /**
     * Picks the helper by matching the stored provider against each helper's PROVIDER_NAME, and
     * gives each a new SocialLoginCallbacks bound to this checker.
     */
    private SocialLoginHelper getSocialLoginHelper(String provider) {
        if (provider.equals(GoogleLoginHelper.PROVIDER_NAME)) {
            return new GoogleLoginHelper(context, new SocialLoginCallbacks());
        } else if (provider.equals(FacebookLoginHelper.PROVIDER_NAME)) {
            return new FacebookLoginHelper(context, new SocialLoginCallbacks());
        } else {
            return null;
        }
    }

    private class SocialLoginCallbacks implements SocialLoginHelper.Callbacks {
        @Override
        public void onAuthStart() {

        }

        @Override
        public void onSuccess(String provider, String accessToken, Date tokenExpirationDate) {
            callbacks.onLoggedIn();

        }

        @Override
        public void onError() {
            // Stored login data is cleared before callers hear about the logout, so a later check
            // finds no token.
            new TokenStorage(context).clearAll();
            callbacks.onLoggedOut();
        }
    }
}
