/*
 * Checks the launch path under Robolectric. With Play services installed and no stored token, the
 * launcher finishes and the login activity starts. Without Play services, an error dialog appears,
 * and cancelling it finishes the launcher without starting anything. The login layout also holds
 * email, password, Facebook and Google controls.
 */
package pl.fenrovel.fenrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutStoredTokenEndsOnLoginScreen() {
        // Without this package registered, the launcher takes the error-dialog path tested below.
        TestSupport.installPlayServices();
        CheckGooglePlayServicesActivity_ launcher =
                Robolectric.buildActivity(CheckGooglePlayServicesActivity_.class).setup().get();

        // awaitStarted runs the looper and started services until the launcher starts an activity,
        // then fails unless it is LoginActivity_.
        LoginActivity_ login = TestSupport.awaitStarted(LoginActivity_.class);

        assertTrue(launcher.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_sign_in_button).getVisibility());
    }

    @Test
    public void missingPlayServicesShowsErrorDialogAndCancelClosesTheApp() {
        CheckGooglePlayServicesActivity_ launcher =
                Robolectric.buildActivity(CheckGooglePlayServicesActivity_.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.cancel();
        // Idling the main looper lets the dialog's cancel handling run before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(launcher.isFinishing());
        // Null means cancelling only closed the app and opened no further screen.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void loginScreenOffersEmailFacebookAndGoogle() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();

        assertTrue(login.findViewById(R.id.email) instanceof android.widget.EditText);
        assertTrue(login.findViewById(R.id.password) instanceof android.widget.EditText);
        assertTrue(login.findViewById(R.id.facebook_login_button) instanceof com.facebook.widget.LoginButton);
        assertTrue(login.findViewById(R.id.google_login_button)
                instanceof com.google.android.gms.common.SignInButton);
    }
}
