/*
 * Runs Facebook login from an Activity and also seeks publish permission. The host must forward
 * its lifecycle calls and onActivityResult, which are passed on to the Facebook UiLifecycleHelper.
 * afterViews must run once the layout holding the LoginButton has been inflated. Session changes
 * reach UiStatusCallback. When a session has just opened without publish_actions, it requests
 * publish permissions and sets permissionRequestPending, and the next change on the open session
 * settles that request. Whether or not permission is granted, the caller gets onSuccess with the
 * provider, token and expiry; an unexpected state gives onError.
 */
package pl.fenrovel.fenrovel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import pl.fenrovel.fenrovel.R;

public class UiFacebookLoginHelper extends FacebookLoginHelper implements UiSocialLoginHelper {
    private static final String LOG_TAG = "FacebookLoginHelper";
    private final int loginButtonId;
    /**
     * True only between a publish-permission request and the state change that answers it;
     * handleAlreadyOpenedSession acts only while it is true.
     */
    private boolean permissionRequestPending = false;
    private UiLifecycleHelper uiLifecycleHelper;
    private Activity activity;

    public UiFacebookLoginHelper(Activity activity, SocialLoginHelper.Callbacks callbacks, int loginButtonId) {
        super(activity, callbacks);
        this.activity = activity;
        this.loginButtonId = loginButtonId;
        // Passing UiStatusCallback routes the Facebook session state changes into this class.
        this.uiLifecycleHelper = new UiLifecycleHelper(activity, new UiStatusCallback());
    }

    public void onCreate(Bundle savedInstanceState) {
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    public void onResume() {
        uiLifecycleHelper.onResume();
    }

    public void onPause() {
        uiLifecycleHelper.onPause();
    }

    public void onDestroy() {
        uiLifecycleHelper.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void afterViews() {
        // The id must point to a LoginButton in the inflated layout, or the cast fails.
        LoginButton loginButton = (LoginButton) activity.findViewById(loginButtonId);
        loginButton.setReadPermissions(activity.getString(R.string.facebook_read_scope));
    }

    protected class UiStatusCallback extends StatusCallback {

        @Override
        protected void handleJustOpenedSession(Session session) {
            // If publish_actions is already granted, success is reported at once, with no extra
            // request.
            if (session.getPermissions().contains("publish_actions")) {
                Log.d(LOG_TAG, "got publish_actions permission");
                callbacks.onSuccess(PROVIDER_NAME, session.getAccessToken(), session.getExpirationDate());
            } else {
                Log.d(LOG_TAG, "trying to get publish_actions permissions");

                // The flag is set before the request, so the state change that comes back is
                // recognised as its answer.
                permissionRequestPending = true;
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, activity.getString(R.string.facebook_publish_scope)));
            }
        }

        @Override
        protected void handleAlreadyOpenedSession(Session session) {
            // Changes to an open session are ignored while no permission request is pending.
            if (permissionRequestPending) {
                // OPENED_TOKEN_UPDATED is logged as granted and plain OPENED as not granted. Both
                // report success with the session's current token. Any other state reports an
                // error and leaves the flag set.
                if (session.getState().equals(SessionState.OPENED_TOKEN_UPDATED)) {
                    Log.d(LOG_TAG, "Publish permissions granted");
                    finishPermissionRequest(session);
                } else if (session.getState().equals(SessionState.OPENED)) {
                    Log.d(LOG_TAG, "Publish permissions not granted");
                    finishPermissionRequest(session);
                } else {
                    Log.e(LOG_TAG, "Unknown state change while waiting for permission request result: " + session.getState());
                    callbacks.onError();
                }
            }
        }

        private void finishPermissionRequest(Session session) {
            // The flag is cleared before reporting, so later session changes are not taken as
            // answers to this request.
            permissionRequestPending = false;
            callbacks.onSuccess(
                    PROVIDER_NAME
                    , session.getAccessToken()
                    , session.getExpirationDate()
            );
        }

    }

}
