/*
 * Shared base for the login notifications. show builds an ongoing notification from the subclass's
 * title, text and back stack, posts it under the single NOTIFICATION_ID, and then shows a toast
 * with the same title on the main thread. Because every subclass uses this one id, a new
 * notification replaces the previous one, and hide removes whichever is shown. Subclasses must set
 * context before show is called.
 */
package pl.fenrovel.fenrovel.login;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import pl.fenrovel.fenrovel.R;

public abstract class BaseLoginNotification {
    public static final int NOTIFICATION_ID = 0;

    protected Context context;

    public static void hide(Context context) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public void show() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getTitle())
                .setContentText(getText())
                .setContentIntent(getPendingIntent())
                .setOngoing(true);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // All login notifications share this id, so posting here replaces any one already shown.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        showToast();
    }

    private PendingIntent getPendingIntent() {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        fillStack(taskStackBuilder);
        // FLAG_UPDATE_CURRENT with request code 0 makes a later notification update the extras of
        // the existing pending intent instead of keeping the old ones.
        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void showToast() {
        // show can run on a background thread, such as AutoLoginTask's, so the toast is posted to
        // the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, getTitle(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected abstract void fillStack(TaskStackBuilder taskStackBuilder);

    protected abstract String getTitle();

    protected abstract String getText();
}
