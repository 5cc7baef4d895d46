// Stand-in for Google Play services' GooglePlayServicesUtil: checks whether the Play services
// package is installed, builds the "services missing" dialog and gives the licence notice.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    /**
     * SUCCESS when the Play services package is installed on the device, else SERVICE_MISSING.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only the package's presence is checked. Google Play services also reports codes such
            // as an outdated or disabled package.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /**
     * A cancelable dialog telling that Google Play services are missing. Its button cancels the
     * dialog, so the caller's OnCancelListener runs for both the button and the Back key.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // requestCode is unused here. Google's dialog button starts a resolving screen for that
        // request code.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("This app needs Google Play services, which are missing on this device"
                        + " (error " + errorCode + ").")
                .setCancelable(true)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
    }

    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "This build uses local stand-ins for the Google Play services library;"
                + " no Google Play services code is included.";
    }
}
