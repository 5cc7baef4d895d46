/*
 * Starts one login at a time through a LoginTask, using either an email and password or a social
 * token query, and passes the task's outcome on to the caller's Callbacks. The authTask field
 * works as a busy flag: a login request made while it is set is silently dropped. Each of the four
 * outcome callbacks clears the flag before it notifies the caller, so a caller can start a new
 * login from inside its own callback.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import pl.fenrovel.fenrovel.api.LoginTask;
import pl.fenrovel.fenrovel.api.datatypes.SocialTokenQuery;
import pl.fenrovel.fenrovel.api.datatypes.TokenQuery;

public class FenroVelTokenProvider {

    public interface Callbacks {
        void onSuccess();

        void onFailure();

        void onError();

        /**
         * If Credentials and Token are automatically provided, the onStart will never be called
         */
        void onStart();

        void onCancelled();
    }


    private final Context context;
    private final Callbacks callbacks;
    private LoginTask authTask = null;

    public FenroVelTokenProvider(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void emailPasswordLogin(String email, String password) {
        // A call made while another login is running does nothing. onStart is fired on this path
        // only; socialLogin never calls it.
        if (authTask == null) {
            TokenQuery query = new TokenQuery();
            query.username = email;
            query.password = password;
            callbacks.onStart();
            authTask = new LoginTask(context);
            // A fresh LoginTaskCallbacks is created for each run, and every outcome it receives
            // goes through onLoginTaskFinish.
            authTask.run(new LoginTaskCallbacks(), query);
        }
    }

    public void socialLogin(final SocialTokenQuery socialTokenQuery) {
        if (authTask == null) {
            // authTask is assigned at once, not inside the posted Runnable, so a second call made
            // before the post runs is still rejected.
            authTask = new LoginTask(context);
            // The task is started later, on the main looper, whatever thread called socialLogin.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    authTask.run(new LoginTaskCallbacks(), socialTokenQuery);
                }
            });
        }
    }

    private void onLoginTaskFinish() {
        authTask = null;
    }

    private class LoginTaskCallbacks implements LoginTask.Callbacks {

        @Override
        public void onSuccess() {
            onLoginTaskFinish();
            callbacks.onSuccess();
        }

        @Override
        public void onFailure() {
            onLoginTaskFinish();
            callbacks.onFailure();
        }

        @Override
        public void onError() {
            onLoginTaskFinish();
            callbacks.onError();
        }

        @Override
        public void onCancelled() {
            onLoginTaskFinish();
            callbacks.onCancelled();
        }
    }
}
