/*
 * A process-wide switch decides whether login notifications may appear, and turning it off also
 * hides the one currently shown.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;

public class NotificationManager {
    /**
     * Starts false, so nothing is shown until setCanShowNotification is called with true.
     */
    private static boolean canShowNotification = false;
    private NotificationManager() {
    }

    /**
     * Both methods synchronize on the class, so a switch-off can't interleave with a show already
     * in progress.
     */
    public static synchronized void setCanShowNotification(Context context, boolean canShowNotification) {
        NotificationManager.canShowNotification = canShowNotification;
        if (!canShowNotification) {
            BaseLoginNotification.hide(context);
        }
    }

    public static synchronized void showNotificationIfPossible(BaseLoginNotification notification) {
        if (canShowNotification) {
            notification.show();
        }
    }
}
