/*
 * Runs the app without a device under Robolectric, starting from its entry activity and following
 * every activity it starts until nothing new happens for three seconds. Each round drains the main
 * looper, runs started services and, when a new activity intent has appeared, builds that activity
 * as the current one. On the login screen it types the email and password system properties, once.
 * The last activity's visible text is then printed and its window drawn to a PNG file.
 */
package pl.fenrovel.fenrovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the app from its launcher as a user would,
 * follows the screens it opens until it settles, prints the last one (activity and visible text)
 * and saves its screenshot to target/screen.png. With -Demail and -Dpassword it also logs in on
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Installed before the first activity is built, as the run starts at
        // CheckGooglePlayServicesActivity_.
        TestSupport.installPlayServices();
        Activity activity = Robolectric.buildActivity(CheckGooglePlayServicesActivity_.class).setup().get();
        boolean loginTyped = false;
        // quietSince restarts whenever a screen opens or a login is typed, so the loop ends 3000
        // ms after the last such event.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            // Services the app started are run here; Robolectric does not run them on its own.
            TestSupport.runStartedServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Only the newest activity is kept; the earlier one is simply no longer
                // referenced, and the newest is the one printed at the end.
                activity = Robolectric.buildActivity(type, next).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (activity instanceof LoginActivity && !loginTyped && System.getProperty("email") != null) {
                ((EditText) activity.findViewById(R.id.email)).setText(System.getProperty("email"));
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("password"));
                // loginTyped limits this to one attempt; with no password property, getProperty
                // returns null, which setText shows as empty.
                activity.findViewById(R.id.email_sign_in_button).performClick();
                loginTyped = true;
                quietSince = System.currentTimeMillis();
            }
            // A 50 ms pause between rounds lets background work progress, so the quiet window
            // spans about sixty rounds.
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printText(root);
        saveScreenshot(root, new File("target/screen.png"));
    }

    private static void printText(View view) {
        // isShown also checks every ancestor, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text wins over hint: an empty field with a hint prints the hint in brackets, and a
            // field with neither prints nothing.
            if (textView.length() > 0) {
                System.out.println("  " + textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        // Depth-first recursion prints text in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        // Nothing sizes the window without a display, so it is measured and laid out at exactly
        // 480 by 800 pixels, matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is absent; each run overwrites the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
