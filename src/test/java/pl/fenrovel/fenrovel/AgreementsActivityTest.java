/*
 * Drives the agreements screen against the FenroVelServer test server. Each test opens the
 * activity for a venue with a given agreement list, presses accept and checks the rows, toasts,
 * notification and router logins that follow. setUp stores a token and opens the notification
 * gate; the gate is closed after every test so no later test inherits it.
 */
package pl.fenrovel.fenrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.fenrovel.fenrovel.api.datatypes.MagicResponse.Agreement;
import pl.fenrovel.fenrovel.login.NotificationManager;
import pl.fenrovel.fenrovel.login.WifiLogin;
import pl.fenrovel.stubserver.FenroVelServer;

@RunWith(RobolectricTestRunner.class)
public class AgreementsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FenroVelServer server;

    @Before
    public void setUp() {
        server = FenroVelServer.start();
        // Reset after start so server state from earlier tests does not leak into this test's
        // assertions.
        server.reset();
        // Granted so the welcome notification can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WifiLogin.storeToken(app, server);
        NotificationManager.setCanShowNotification(app, true);
    }

    @After
    public void closeGate() {
        NotificationManager.setCanShowNotification(app, false);
    }

    @Test
    public void acceptSendsTheAnswersOnceTheRequiredAgreementIsTicked() {
        // The hotel venue gives two rows: row 0 the required terms with a file link, row 1 an
        // optional agreement.
        AgreementsActivity_ screen = open("FV-HOTEL-04", hotelAgreements());
        View terms = row(screen, 0);
        TextView link = (TextView) ((LinearLayout) terms.findViewById(R.id.files)).getChildAt(0);
        assertEquals("Terms of use", link.getText().toString());
        // A file link starts a viewer for its address and accepts nothing.
        link.performClick();
        assertEquals("http://localhost:8000/docs/hotel-terms.html", shadowOf(screen).getNextStartedActivity().getDataString());

        // Accept with the required box unticked marks only that row's error and keeps the screen
        // open.
        screen.findViewById(R.id.agreements_accept_button).performClick();
        // Runs posted UI work so the error visibilities are settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, terms.findViewById(R.id.error_info).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 1).findViewById(R.id.error_info).getVisibility());
        assertFalse(screen.isFinishing());

        ((CheckBox) terms.findViewById(R.id.agreement_checkbox)).setChecked(true);
        screen.findViewById(R.id.agreements_accept_button).performClick();
        // Once the box is ticked, accept sends the answers; success finishes the screen, posts the
        // welcome notification with id 0, and the server records one router login for the stored
        // account.
        TestSupport.await(screen::isFinishing);
        Notification welcome = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Welcome to Hotel Praski", welcome.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Collections.singletonList("anna@fenrovel.test"), server.routerLogins());
    }

    @Test
    public void routerFailureAndServerErrorEachShowTheirToast() {
        // With no agreements, accept goes straight to login; this venue's router login fails, so
        // the router error toast shows and the screen stays open.
        AgreementsActivity_ arena = open("FV-ARENA-11", new ArrayList<Agreement>());
        arena.findViewById(R.id.agreements_accept_button).performClick();
        awaitToast(R.string.router_login_error);
        assertFalse(arena.isFinishing());

        // A second venue makes the server answer with an error, which shows the general
        // login_error toast.
        open("FV-GALERIA-06", new ArrayList<Agreement>()).findViewById(R.id.agreements_accept_button).performClick();
        awaitToast(R.string.login_error);
    }

    @Test
    public void newAgreementsFromTheServerRebuildTheRows() {
        // A stale list with only the optional newsletter: the server still wants the terms.
        AgreementsActivity_ screen = open("FV-HOTEL-04", new ArrayList<Agreement>(hotelAgreements().subList(1, 2)));
        screen.findViewById(R.id.agreements_accept_button).performClick();

        awaitToast(R.string.new_agreements_to_accept);
        // The rows are rebuilt from the server's list: two rows again, with the required terms
        // back at index 0.
        TestSupport.await(() -> ((LinearLayout) screen.findViewById(R.id.agreements)).getChildCount() == 2);
        assertEquals("I accept the hotel Wi-Fi terms of use.",
                ((CheckBox) row(screen, 0).findViewById(R.id.agreement_checkbox)).getText().toString());
    }

    private List<Agreement> hotelAgreements() {
        // Taken from the server's own router page, so the tests follow its data.
        return WifiLogin.ask(WifiLogin.routerPage(server, "FV-HOTEL-04")).agreements;
    }

    private AgreementsActivity_ open(String venue, List<Agreement> agreements) {
        // setup runs create, start and resume, so the agreement rows exist when the test reads
        // them.
        return Robolectric.buildActivity(AgreementsActivity_.class, AgreementsActivity_.intent(app)
                .loginInfo(WifiLogin.routerPage(server, venue)).agreements(agreements).get()).setup().get();
    }

    private static View row(AgreementsActivity_ screen, int index) {
        return ((LinearLayout) screen.findViewById(R.id.agreements)).getChildAt(index);
    }

    private void awaitToast(int message) {
        // Polls, since the toast can appear after the click has returned.
        TestSupport.await(() -> app.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }
}
