/*
 * Adapts the Facebook SDK session to the SocialLoginHelper callbacks. backgroundLogin reuses the
 * active or cached session, checks its token with a me request, and reports the token and expiry
 * through onSuccess; it calls onError when there is no open session or the check fails with a
 * category outside the tolerated list. StatusCallback follows interactive session changes and
 * remembers the last state in lastFacebookSessionState, to tell a freshly opened session from one
 * that was already open. logout closes the active session and clears its token information.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

public class FacebookLoginHelper implements SocialLoginHelper  {
    public static final String PROVIDER_NAME = "com.facebook";
    public static final String LOG_TAG = "FacebookLoginHelper";

    protected final SocialLoginHelper.Callbacks callbacks;
    private final Context context;

    private SessionState lastFacebookSessionState = null;

    public FacebookLoginHelper(Context context, SocialLoginHelper.Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public void backgroundLogin()
    {
        // onAuthStart fires before the session check, even when onError follows.
        callbacks.onAuthStart();

        Session session = Session.getActiveSession();
        if (session == null) {
            // Falls back to a session restored from the SDK's token cache when no session is
            // active.
            session = Session.openActiveSessionFromCache(context);
        }

        if (session != null && session.isOpened()) {
            Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, Response response) {
                    if(user != null) {
                        Log.d(LOG_TAG, "Validating access token - got user "+user);
                        // The token is read from the session the request was made with.
                        Session session = response.getRequest().getSession();
                        callbacks.onSuccess(PROVIDER_NAME, session.getAccessToken(), session.getExpirationDate());
                    } else {
                        Log.d(LOG_TAG, "Validating access token - got error "+response.getError());

                        boolean ignoreError = false;
                        // For the five listed categories the stored token is still reported
                        // through onSuccess, while any other category leads to onError.
                        switch (response.getError().getCategory()) {
                            case BAD_REQUEST:
                            case CLIENT:
                            case OTHER:
                            case SERVER:
                            case THROTTLING:
                                ignoreError = true;
                                break;
                        }

                        if(ignoreError) {
                        	Session session = response.getRequest().getSession();
                            callbacks.onSuccess(PROVIDER_NAME, session.getAccessToken(), session.getExpirationDate());
                        } else {
                        	callbacks.onError();
                        }
                    }
                }
            });
            // Blocks until the request completes and its callback has run, so backgroundLogin
            // returns only after onSuccess or onError has fired.
            request.executeAndWait();
        } else {
            callbacks.onError();
        }
    }

    protected class StatusCallback implements Session.StatusCallback {
        public void call(Session session, SessionState sessionState, Exception e) {
            Log.d(LOG_TAG, "Facebook session change to:"+session);

            if (sessionState.isOpened()) {
                // A null last state means this callback saw no earlier change, for example when a
                // session was already open as it was attached, so the session is treated as
                // already open.
                if (lastFacebookSessionState == null || lastFacebookSessionState.isOpened()) {
                    Log.d(LOG_TAG, "Session already opened");
                    handleAlreadyOpenedSession(session);
                } else {
                    handleJustOpenedSession(session);
                }
            } else if (sessionState.equals(SessionState.OPENING)) {
                Log.d(LOG_TAG, "Clicked facebook button");
                callbacks.onAuthStart();
            } else if (sessionState.equals(SessionState.CLOSED_LOGIN_FAILED)) {
                // A failure that arrives as the very first state seen is not passed on; only a
                // failure after an earlier state calls onError.
                if(lastFacebookSessionState != null) {
                	callbacks.onError();
                }
            }

            // Recorded after handling, so the next call compares against this state.
            lastFacebookSessionState = sessionState;
        }

        /**
         * Protected, so a subclass can treat the two cases differently; here both report the same
         * token and expiry.
         */
        protected void handleJustOpenedSession(Session session) {
            callbacks.onSuccess(PROVIDER_NAME, session.getAccessToken(), session.getExpirationDate());
        }

        protected void handleAlreadyOpenedSession(Session session) {
            callbacks.onSuccess(PROVIDER_NAME, session.getAccessToken(), session.getExpirationDate());
        }
    }

    public void logout() {
        if (Session.getActiveSession() != null) {
            // Clearing the token information also drops the cached token, so a later
            // backgroundLogin finds no cached session to open.
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }
}
