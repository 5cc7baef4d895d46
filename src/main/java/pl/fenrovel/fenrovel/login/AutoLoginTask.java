/*
 * Runs the first AutoLogin passed to execute on a background thread and ignores any further
 * arguments.
 */
package pl.fenrovel.fenrovel.login;

import android.os.AsyncTask;

public class AutoLoginTask extends AsyncTask<AutoLogin, Void, Void> {
    @Override
    protected Void doInBackground(AutoLogin... params) {
        params[0].run();
        return null;
    }
}
