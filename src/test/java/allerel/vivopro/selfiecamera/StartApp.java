/*
 * Runs the app's main path once: the splash screen, the start screen after 6 s of looper time, the
 * main screen its start button opens, and the exit screen its back press opens. next() builds each
 * activity from the intent the one before started. show() pumps threads and the looper for 2 s,
 * then draws the window into a PNG under target/ and prints the step.
 */
package allerel.vivopro.selfiecamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import allerel.vivopro.selfiecamera.Splash.Splash_Activity;

/**
 * Starts the app in its host, Robolectric: the launcher activity, then each screen it leads to.
 * Prints the screen each step reached and saves a screenshot of it under target/.
 * Not part of the plain test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        show("1-splash", splash);
        // 6 s of looper time reaches the splash's timed start of the start screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity start = next(splash);
        show("2-start", start);
        start.findViewById(R.id.startbtn).performClick();
        show("3-main", next(start));
        // Back is pressed on the same start screen after the main screen was opened from it, and
        // leads to the exit screen.
        start.onBackPressed();
        show("4-exit", next(start));
    }

    /**
     * Builds the activity class the intent names, passing that intent so its extras reach it. When
     * nothing was started, the null intent throws.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(String step, Activity activity) throws Exception {
        // Lets the app-list fetch and icon threads finish (real time) and their UI posts run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. FileOutputStream does not create the target folder,
        // so it must already exist.
        String file = "target/" + step + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(step + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
