/*
 * Keeps the splash activity so that closing its ad asks Splash_Activity.triggerRequestAd to load
 * the next one for that same activity.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import allerel.vivopro.selfiecamera.Splash.Splash_Activity;

/**
 * The splash ad's listener: once the ad is closed, a new one is requested.
 */
public class AdListenerAdapter extends AdListener {
    public Splash_Activity activity;

    public AdListenerAdapter(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Splash_Activity.triggerRequestAd(activity);
    }
}
