/*
 * Keeps the editor's interstitial cycling: it reloads after each close and announces when an ad is
 * ready.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * The editor's interstitial listener: a closed ad is followed by a new request, and a loaded one
 * is announced with the local "AdLoadedNotification" broadcast.
 */
public class EditAdListener extends AdListener {
    public Edit_activity activity;

    public EditAdListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Asking again at once lets a later fifth action find a loaded ad.
        Edit_activity.requestAd(this.activity);
    }

    @Override
    public void onAdLoaded() {
        // The local broadcast stays inside the app; AdLoadedReceiver reacts by showing the ad.
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("AdLoadedNotification"));
    }
}
