/*
 * Contract for social sign-in helpers: backgroundLogin starts a login, and Callbacks receive the
 * provider, access token and expiry date, or an error.
 */
package pl.fenrovel.fenrovel.login;

import java.util.Date;

public interface SocialLoginHelper {
    public interface Callbacks {

        void onSuccess(String provider, String accessToken, Date expirationDate);

        void onAuthStart();

        void onError();
    }

    void backgroundLogin();
}
