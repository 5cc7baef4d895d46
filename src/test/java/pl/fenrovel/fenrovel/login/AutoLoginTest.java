/*
 * Tests automatic Wi-Fi login. wifi fakes a network change by setting the SSID on the shadow
 * WifiManager and broadcasting NETWORK_STATE_CHANGED_ACTION. awaitNotification then runs the app's
 * receiver and services under TestSupport.await until notification 0 appears. opens reads the
 * intents behind that notification's content PendingIntent, which tests check for the screens it
 * would open. Other tests call WifiLogin and WifiConnectionInfoFetcher.parse directly to check
 * router reply outcomes and page parsing.
 */
package pl.fenrovel.fenrovel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import pl.fenrovel.fenrovel.AgreementsActivity_;
import pl.fenrovel.fenrovel.LoginActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.TestSupport;
import pl.fenrovel.fenrovel.api.datatypes.JsonString;
import pl.fenrovel.fenrovel.api.datatypes.MagicQuery;
import pl.fenrovel.stubserver.FenroVelServer;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final android.app.NotificationManager notifications =
            (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private FenroVelServer server;

    @Before
    public void setUp() {
        server = FenroVelServer.start();
        server.reset();
        // Granting POST_NOTIFICATIONS lets the app post notifications where that runtime
        // permission applies.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void closeGate() {
        // This is the same-package NotificationManager, not android.app's, and its show flag is
        // set back to false after every test.
        NotificationManager.setCanShowNotification(app, false);
    }

    @Test
    public void joiningFenroVelWifiLogsInAndLeavingItHidesTheWelcome() {
        // A stored server-issued token lets the router login go ahead.
        WifiLogin.storeToken(app, server);
        // The SSID is quoted, as Android reports names of UTF-8 networks.
        wifi("\"FenroVel Cafe\"", true);

        Notification welcome = awaitNotification();
        assertEquals("Welcome to Kawiarnia Pod Lipami", welcome.extras.getString(Notification.EXTRA_TITLE));
        Intent open = opens(welcome).get(0);
        assertEquals(PlacesActivity_.class.getName(), open.getComponent().getClassName());
        // Place id 1 is expected for the venue the server has after reset. The hotel venue below
        // gives 4.
        assertEquals(1, open.getIntExtra("initialPlaceDetailsId", 0));
        // Exactly one router login, made with the stored token's account.
        assertEquals(Collections.singletonList("anna@fenrovel.test"), server.routerLogins());

        wifi("\"FenroVel Cafe\"", false);
        // Disconnecting must have cancelled notification 0 by the time wifi returns, which
        // includes one looper idle.
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void withoutTokenTheNotificationAsksToLogIn() {
        wifi("\"FenroVel Cafe\"", true);

        List<Intent> open = opens(awaitNotification());
        // Only the last saved intent is checked, so intents before it may open other screens.
        assertEquals(LoginActivity_.class.getName(), open.get(open.size() - 1).getComponent().getClassName());
        // Without a token, no router login is attempted.
        assertEquals(Collections.emptyList(), server.routerLogins());
    }

    @Test
    public void requiredAgreementsGiveANotificationOpeningThem() {
        WifiLogin.storeToken(app, server);
        server.setCurrentVenue("FV-HOTEL-04");
        wifi("\"FenroVel Hotel\"", true);

        List<Intent> open = opens(awaitNotification());
        // The hotel venue needs agreements. The notification opens place 4 first, then
        // AgreementsActivity_ with the router's login info and both required agreements.
        assertEquals(4, open.get(0).getIntExtra("initialPlaceDetailsId", 0));
        Intent agreements = open.get(1);
        assertEquals(AgreementsActivity_.class.getName(), agreements.getComponent().getClassName());
        assertEquals("{\"device_id\":\"FV-HOTEL-04\",\"mac\":\"4C:5E:0C:00:00:04\"}",
                ((JsonString) agreements.getSerializableExtra("loginInfo")).content);
        assertEquals(2, ((List<?>) agreements.getSerializableExtra("agreements")).size());
    }

    @Test
    public void magicStatusesMapToCallbacks() {
        WifiLogin.storeToken(app, server);
        JsonString hotel = WifiLogin.routerPage(server, "FV-HOTEL-04");
        // Unaccepted, the hotel yields "action" with place 4 and 2 agreements. After accepting
        // hotel-terms it yields "success" with place 4 and the further fields shown. The galeria
        // and office venues both end in "error".
        assertEquals("action 4 2", WifiLogin.ask(hotel).outcome);
        MagicQuery.AgreementAccept terms = new MagicQuery.AgreementAccept();
        terms.id = "hotel-terms";
        terms.value = true;
        assertEquals("success 4 Hotel Praski true http://login.example/login", WifiLogin.ask(hotel, terms).outcome);
        assertEquals("error", WifiLogin.ask(WifiLogin.routerPage(server, "FV-GALERIA-06")).outcome);
        assertEquals("error", WifiLogin.ask(WifiLogin.routerPage(server, "FV-OFFICE-03")).outcome);
    }

    @Test
    public void routerPageJsonIsTheTrimmedLinesOfTheDeviceIdComment() {
        // Lines between the JSON DEVICE ID marker and the closing --> are trimmed and joined with
        // no separator, so the two JSON lines become one string.
        assertEquals("{\"device_id\":\"FV-1\"}", WifiConnectionInfoFetcher.parse(
                "<html>\n<!-- JSON DEVICE ID\n  {\"device_id\":\n  \"FV-1\"}\n  -->\n</html>"));
        // One page lacks the closing marker and the other the opening one, and both must throw
        // InvalidPageContent.
        for (String page : Arrays.asList("<!-- JSON DEVICE ID\n{}\n</html>", "<html>\n{}\n-->\n")) {
            try {
                WifiConnectionInfoFetcher.parse(page);
                fail(page);
            } catch (WifiConnectionInfoFetcher.InvalidPageContent expected) {
            }
        }
    }

    private void wifi(String ssid, boolean connected) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A Wi-Fi NetworkInfo whose detailed and coarse states both follow connected, sent as
        // EXTRA_NETWORK_INFO in the broadcast.
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // Runs the app's receiver on the main looper before wifi returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification awaitNotification() {
        TestSupport.await(() -> shadowOf(notifications).getNotification(0) != null);
        return shadowOf(notifications).getNotification(0);
    }

    private static List<Intent> opens(Notification notification) {
        // Every intent saved in the PendingIntent, in the order they were given.
        return Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    }
}
