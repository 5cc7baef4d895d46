/*
 * Hands out ORMLite's shared OpenHelper for the stored Context. ORMLite counts uses of the helper,
 * so each getHelper call should be paired with a releaseHelper call.
 */
package pl.fenrovel.fenrovel.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DynamicOpenHelperManager {
    final Context context;

    public DynamicOpenHelperManager(Context context) {
        this.context = context;
    }

    public OpenHelper getHelper() {
        return OpenHelperManager.getHelper(context, OpenHelper.class);
    }

    public void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }
}
