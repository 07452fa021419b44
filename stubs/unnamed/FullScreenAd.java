package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen interstitial; it never fills, like InterstitialAd.
 */
public class FullScreenAd extends InterstitialAd {

    public FullScreenAd(Context context) {
        super(context);
    }
}
