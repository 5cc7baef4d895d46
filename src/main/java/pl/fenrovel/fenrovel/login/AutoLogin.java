/*
 * Runs the automatic Wi-Fi login flow and reports its outcome as a notification. run checks for a
 * stored valid token and, without one, shows the should-login notification. With one, it reads
 * connection info from the router and sends it through MagicHelper. On success it logs in to the
 * router with the returned RADIUS credentials and shows the logged-in notification; on
 * user-action-required it shows a notification carrying the agreements. The steps run
 * synchronously one after another, and every notification goes through NotificationManager, so
 * nothing appears while showing is switched off.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.util.Log;

import pl.fenrovel.fenrovel.api.RouterLogin;
import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicResponse;
import pl.fenrovel.fenrovel.api.datatypes.RadiusCredentials;

public class AutoLogin {
    private final Context context;

    public AutoLogin(Context context) {
        this.context = context;
    }

    public void run() {
        TokenStorage tokenStorage = new TokenStorage(context);
        if (tokenStorage.hasValidToken()) {
            tryAutoLogin();
        } else {
            userNotLogged();
        }
    }

    private void tryAutoLogin() {
        JsonString loginInfo;
        try {
            loginInfo = new JsonString(WifiConnectionInfoFetcher.get());
        } catch (WifiConnectionInfoFetcher.FetcherException e) {
            Log.d("AutoLogin", "Fetching login info from router failed", e);
            return;
        }
        Log.d("AutoLogin", loginInfo.content);
        doMagicRequest(loginInfo);
    }

    private void doMagicRequest(final JsonString loginInfo) {
        // MagicHelper invokes these callbacks inside doRequest, on this same thread.
        MagicHelper magicHelper = new MagicHelper(loginInfo, new MagicHelper.Callbacks() {
            @Override
            public void onSuccess(Integer placeId, String placeName, boolean hasPromotions, RadiusCredentials credentials) {
                doLogin(placeId, placeName, hasPromotions, credentials);

            }

            @Override
            public void onError() {

            }

            @Override
            public void onUserActionRequired(Integer placeId, MagicResponse.Agreement[] agreements) {
                Log.d("AutoLogin", "user action required");
                // The notification keeps the original loginInfo together with the place and the
                // agreements the user must answer.
                UserActionRequiredNotification notification =
                        new UserActionRequiredNotification.Builder()
                                .setPlaceId(placeId)
                                .setLoginInfo(loginInfo)
                                .setAgreements(agreements)
                                .get(context);
                NotificationManager.showNotificationIfPossible(notification);
            }
        });
        magicHelper.doRequest();
    }

    private void doLogin(Integer placeId, String placeName, boolean hasPromotions, RadiusCredentials credentials) {
        Log.d("AutoLogin", "Got credentials " + credentials.url + " " + placeId);
        // Only a router login that reports success leads to the logged-in notification; a failed
        // one shows nothing.
        boolean loginSucceeded = new RouterLogin().run(credentials);
        if (loginSucceeded) {
            showLoggedInNotification(placeId, placeName, hasPromotions);
        }
    }

    private void showLoggedInNotification(Integer placeId, String placeName, boolean hasPromotions) {
        AutoLoggedNotification notification = new AutoLoggedNotification(context);
        notification.setPlaceId(placeId);
        notification.setPlaceName(placeName);
        notification.setHasPromotions(hasPromotions);
        NotificationManager.showNotificationIfPossible(notification);
    }

    private void userNotLogged() {
        Log.d("AutoLogin", "User is not logged");
        NotificationManager.showNotificationIfPossible(new ShouldLoginNotification(context));
    }
}
