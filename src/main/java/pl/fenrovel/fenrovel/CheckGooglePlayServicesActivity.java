/*
 * Entry screen that decides where the app starts. Each onResume checks Google Play Services. If
 * they are unusable, it shows the library's error dialog and finishes when that dialog is
 * cancelled; otherwise it checks login status on a background thread. A logged-in user goes to the
 * places screen in map mode and any other status goes to the login screen, and in both cases this
 * activity finishes so it is not kept in the back stack.
 */
package pl.fenrovel.fenrovel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

import pl.fenrovel.fenrovel.login.LoginStatusChecker;

@EActivity
public class CheckGooglePlayServicesActivity extends Activity {

    public static final String LOG_TAG = "CheckGooglePlayServicesActivity";

    // AndroidAnnotations' HasViews asks for a plain findViewById(int).
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkGooglePlayServices()) {
            checkLoginStatus();
        }
    }

    @Background
    protected void checkLoginStatus() {
        new LoginStatusChecker(this, getLoginStatusCallbacks()).run();
    }

    private boolean checkGooglePlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // Only cancelling the dialog finishes the activity; while the activity stays open, the
            // next onResume runs the check again.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    private void startMapActivity() {
        PlacesActivity_.intent(this)
                .type(PlacesFragmentType.MAP)
                .start();
        finish();
    }

    private void startLoginActivity() {
        LoginActivity_.intent(this)
                .start();
        finish();
    }

    /**
     * Logged-out and never-logged-in both lead to the login screen; they differ only in the log
     * message.
     */
    private LoginStatusChecker.Callbacks getLoginStatusCallbacks() {
        return new LoginStatusChecker.Callbacks() {
            @Override
            public void onLoggedIn() {
                Log.d(LOG_TAG, "User logged in");
                startMapActivity();
            }

            @Override
            public void onLoggedOut() {
                Log.d(LOG_TAG, "User logged out");
                startLoginActivity();
            }

            @Override
            public void onNotLoggedIn() {
                Log.d(LOG_TAG, "User not logged in");
                startLoginActivity();
            }
        };
    }
}
