/*
 * A splash screen. It creates an interstitial ad wired to AdListenerAdapter, requests it, and
 * after 6000 ms runs SplashTimeoutTask. The static trigger methods let those helpers show the ad
 * or request it again.
 */
package allerel.vivopro.selfiecamera.Splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import allerel.vivopro.selfiecamera.R;

import unnamed.AdListenerAdapter;
import unnamed.SplashTimeoutTask;

public class Splash_Activity extends Activity {

    public InterstitialAd interstitialAd;

    public static InterstitialAd getInterstitialAd(Splash_Activity activity) {
        return activity.interstitialAd;
    }

    public static void triggerShowAd(Splash_Activity activity) {
        activity.showAd();
    }

    public static void triggerRequestAd(Splash_Activity activity) {
        activity.requestAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = createAd();
        requestAd();
        // The Handler is created on the UI thread in onCreate, so the timeout task runs there.
        new Handler().postDelayed(new SplashTimeoutTask(Splash_Activity.this),6000);
    }
    public final void requestAd(){
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    public final InterstitialAd createAd(){
        InterstitialAd ad = new InterstitialAd(Splash_Activity.this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new AdListenerAdapter(Splash_Activity.this));
        return ad;
    }

    public final void showAd(){
        // Showing is skipped when the ad has not finished loading, so no ad appears and nothing is
        // retried here.
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
}
