/*
 * Keeps an ad ready for the start screen by requesting the next one as soon as the current one is
 * closed.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * The start screen's ad listener: once the ad is closed, a new one is requested.
 */
public class StartAdListener extends AdListener {
    public Starting_Activity activity;

    public StartAdListener(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Only closing an ad triggers a request. Other AdListener events keep their inherited
        // behaviour.
        Starting_Activity.triggerRequestAd(activity);
    }
}
