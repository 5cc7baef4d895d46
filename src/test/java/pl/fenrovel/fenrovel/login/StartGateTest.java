/*
 * Tests how the launcher picks its next screen from the stored token. launch builds
 * CheckGooglePlayServicesActivity_, and nextStarted waits for the activity it starts. assertOpened
 * checks that activity's class and, for PlacesActivity_, the MAP type. The token's acceptance by
 * the server, or its local expiry when the server is down, and the stored provider decide the
 * outcome. Several helpers are package-visible for LoginTest.
 */
package pl.fenrovel.fenrovel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.fenrovel.fenrovel.CheckGooglePlayServicesActivity_;
import pl.fenrovel.fenrovel.LoginActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.TestSupport;
import pl.fenrovel.fenrovel.api.datatypes.Token;
import pl.fenrovel.stubserver.FenroVelServer;

/** Job 1: the launcher routes by the stored token, checked with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartGateTest {
    private FenroVelServer server;
    private TokenStorage storage;

    @Before
    public void setUp() {
        server = FenroVelServer.start();
        server.reset();
        resetFacebook();
        storage = new TokenStorage(RuntimeEnvironment.getApplication());
        // Without the Play services package, the launcher stops at its error dialog instead of
        // routing.
        TestSupport.installPlayServices();
    }

    /**
     * The Facebook SDK keeps its session, token cache context and broadcast manager in statics,
     * which outlive a test's application here: drop them, so nothing of an earlier test is used.
     */
    static void resetFacebook() {
        try {
            for (Field field : new Field[]{Session.class.getDeclaredField("activeSession"),
                    Session.class.getDeclaredField("staticContext"),
                    LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
                // The fields are private static, so the receiver passed to set is null.
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of leaving earlier state in place.
            throw new AssertionError(e);
        }
    }

    /** Stores a token that expires locally in a day. */
    private void storeToken(String value) {
        Token token = new Token();
        token.token = value;
        // Expiry is set locally, whether or not the server accepts the value.
        token.expirationDate = new Date(System.currentTimeMillis() + 86400000L);
        storage.setToken(token);
    }

    /** Starts the launcher and returns the activity it opens. */
    static Intent launch() {
        Robolectric.buildActivity(CheckGooglePlayServicesActivity_.class).setup();
        // The launcher itself is not kept, since only the intent it starts matters.
        return nextStarted();
    }

    static Intent nextStarted() {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps each polled intent, and waiting ends at the first
        // non-null one.
        TestSupport.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static void assertOpened(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        if (activity == PlacesActivity_.class) {
            assertEquals(PlacesFragmentType.MAP, intent.getSerializableExtra(PlacesActivity_.TYPE_EXTRA));
        }
    }

    @Test
    public void acceptedTokenOpensMap() {
        storeToken(server.issueToken("anna@fenrovel.test"));
        assertOpened(PlacesActivity_.class, launch());
    }

    @Test
    public void rejectedTokenOpensLogin() {
        // The server rejects this value, though it is unexpired locally.
        storeToken("anna-expired-token");
        assertOpened(LoginActivity_.class, launch());
    }

    @Test
    public void unreachableServerLeavesDecisionToStoredToken() {
        storeToken("anna-expired-token");
        // Stopping the server makes the token check fail to connect. The finally block restarts it
        // even when the assert fails.
        server.stop();
        try {
            assertOpened(PlacesActivity_.class, launch());
        } finally {
            FenroVelServer.start();
        }
    }

    @Test
    public void failedSocialReloginClearsTokensAndOpensLogin() {
        storeToken(server.issueToken("anna@fenrovel.test"));
        // A Facebook provider with no open session makes the re-login fail.
        storage.setProvider(FacebookLoginHelper.PROVIDER_NAME); // no Facebook session to re-open
        assertOpened(LoginActivity_.class, launch());
        assertFalse(storage.hasValidToken());
        // That failure clears the token and resets the provider to empty.
        assertEquals("", storage.getProvider());
    }

    /** Facebook's Graph check cannot be made here (a client error), which keeps the user in. */
    @Test
    public void facebookReloginWithoutGraphCheckOpensMap() {
        storeToken(server.issueToken("anna@fenrovel.test"));
        storage.setProvider(FacebookLoginHelper.PROVIDER_NAME);
        openFacebookSession(RuntimeEnvironment.getApplication(), "publish_actions");
        // The active session is dropped, but its token stays cached, so the launcher must reopen
        // it from the cache.
        Session.setActiveSession(null); // left in the SDK's token cache, as after a restart
        assertOpened(PlacesActivity_.class, launch());
    }

    /** Opens a Facebook session for Anna offline, as a finished Facebook login would. */
    static void openFacebookSession(Context context, String... permissions) {
        // A day-long TEST_USER token with the given permissions. The null callback means no
        // session state changes are observed.
        Session.openActiveSessionWithAccessToken(context, AccessToken.createFromExistingAccessToken("fb-token-anna",
                new Date(System.currentTimeMillis() + 86400000L), new Date(), AccessTokenSource.TEST_USER,
                Arrays.asList(permissions)), null);
    }
}
