/*
 * Holds the activity it reports to; the broadcast's own context and intent are not read.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * On the "AdLoadedNotification" broadcast, an Edit_activity shows its ad if loaded.
 */
public class AdLoadedReceiver extends BroadcastReceiver {
    public Activity activity;

    public AdLoadedReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For any other activity type the broadcast is ignored.
        if (this.activity instanceof Edit_activity) {
            ((Edit_activity) this.activity).showAdIfLoaded();
        }
    }
}
