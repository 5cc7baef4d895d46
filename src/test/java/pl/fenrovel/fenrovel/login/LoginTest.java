/*
 * Exercises the login screen's three paths against the test server. emailLogin types credentials
 * and clicks sign-in. Facebook login opens a session directly, and Google login feeds activity
 * results to the account picker and consent screen. assertLoggedInWith checks every success the
 * same way: PlacesActivity_ starts in MAP mode, the login screen finishes, and TokenStorage holds
 * a valid token with the expected provider. Failures instead wait for the message view's text, and
 * helpers come from StartGateTest.
 */
package pl.fenrovel.fenrovel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.fenrovel.fenrovel.login.StartGateTest.assertOpened;
import static pl.fenrovel.fenrovel.login.StartGateTest.nextStarted;
import static pl.fenrovel.fenrovel.login.StartGateTest.openFacebookSession;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.fenrovel.fenrovel.LoginActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.TestSupport;
import pl.fenrovel.stubserver.FenroVelServer;

/** Jobs 2 to 4: email, Facebook and Google login on the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private TokenStorage storage;
    private LoginActivity_ login;

    @Before
    public void setUp() {
        // The server and the Facebook SDK statics are reset before the activity is built, so its
        // setup sees no session or token from an earlier test.
        FenroVelServer.start().reset();
        StartGateTest.resetFacebook();
        storage = new TokenStorage(RuntimeEnvironment.getApplication());
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    private void emailLogin(String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    private void assertLoggedInWith(String provider) {
        // assertOpened also requires the MAP fragment type for PlacesActivity_.
        assertOpened(PlacesActivity_.class, nextStarted());
        assertTrue(login.isFinishing());
        assertTrue(storage.hasValidToken());
        // Email login stores an empty provider, and social logins store their helper's
        // PROVIDER_NAME.
        assertEquals(provider, storage.getProvider());
    }

    private void awaitMessage(int messageId) {
        TextView message = (TextView) login.findViewById(R.id.login_message);
        // contentEquals is used because getText returns a CharSequence, not a String.
        TestSupport.await(() -> login.getString(messageId).contentEquals(message.getText()));
    }

    @Test
    public void emailLoginStoresTokenAndOpensMap() {
        // A leftover Google provider must be replaced by the empty one on email login.
        storage.setProvider(GoogleLoginHelper.PROVIDER_NAME); // left from an earlier social login
        emailLogin("anna@fenrovel.test", "anna123");
        assertLoggedInWith("");
    }

    @Test
    public void emailLoginFailuresShowTheirMessages() {
        emailLogin("anna@fenrovel.test", "wrong");
        // A wrong password shows login_failed, and the second account shows login_error instead.
        awaitMessage(R.string.login_failed);
        emailLogin("broken@fenrovel.test", "broken123");
        awaitMessage(R.string.login_error);
        assertFalse(storage.hasValidToken());
        // Neither failure stores a token or closes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookSessionLogsIn() {
        // With both permissions granted, the next started activity is already the map.
        openFacebookSession(login, "email", "publish_actions");
        assertLoggedInWith(FacebookLoginHelper.PROVIDER_NAME);
    }

    @Test
    public void declinedFacebookPublishPermissionStillLogsIn() {
        openFacebookSession(login, "email");
        // Without publish_actions, the app first starts com.facebook.LoginActivity to ask for it.
        Intent permissionRequest = nextStarted();
        assertEquals(com.facebook.LoginActivity.class.getName(), permissionRequest.getComponent().getClassName());
        // Cancelling that request must not block the login.
        shadowOf(login).receiveResult(permissionRequest, Activity.RESULT_CANCELED, null);
        assertLoggedInWith(FacebookLoginHelper.PROVIDER_NAME);
    }

    @Test
    public void googleAccountLogsInAfterConsent() {
        Account account = new Account("bartek@fenrovel.test", "com.google");
        AccountManager accounts = AccountManager.get(login);
        shadowOf(accounts).addAccount(account);
        login.findViewById(R.id.google_login_button).performClick();

        // The click starts the account picker, whose result names the account to use.
        Intent picker = nextStarted();
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
        // The token is set only after the consent screen starts, so the app's retry after consent
        // finds it under scope oauth2:email.
        Intent consent = nextStarted(); // no token granted yet
        accounts.setAuthToken(account, "oauth2:email", "google-token-bartek");
        shadowOf(login).receiveResult(consent, Activity.RESULT_OK, new Intent());

        assertLoggedInWith(GoogleLoginHelper.PROVIDER_NAME);
    }
}
