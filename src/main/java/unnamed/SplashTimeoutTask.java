/*
 * The splash screen's delayed step: it opens the start screen, closes the splash, and then asks
 * for the ad, in that order.
 */
package unnamed;

import android.content.Intent;

import allerel.vivopro.selfiecamera.Splash.Splash_Activity;
import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * Runs 6 s after the splash starts: opens the start screen, finishes the splash and shows the ad
 * if one has loaded.
 */
public class SplashTimeoutTask implements Runnable {
    public Splash_Activity activity;

    public SplashTimeoutTask(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, Starting_Activity.class));
        // Finishing the splash removes it from the back stack, so pressing back on the start
        // screen does not return to it.
        activity.finish();
        // This is called only after the start screen's intent has been sent.
        Splash_Activity.triggerShowAd(activity);
    }
}
