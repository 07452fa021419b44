/*
 * Background refresh of the start screen's app list: it downloads the list, caches the body,
 * records the time, and redraws the list on the UI thread.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import allerel.vivopro.selfiecamera.R;
import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * Worker thread of the start screen: fetches start_apps_url, stores the list under "splash1_json"
 * with the time, and shows it on the UI thread. A failed fetch is logged and stores nothing.
 */
public class StartFetchTask implements Runnable {
    public Starting_Activity activity;

    public StartFetchTask(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String body = FetchAppsTask.download(activity.getString(R.string.start_apps_url));
            Starting_Activity.getPrefs(activity).putString("splash1_json", body);
            // The time is saved after the body, so a stored time always belongs to a stored list.
            activity.saveSplashTime();
            // Reloading the list touches views, so it is posted to the UI thread rather than run
            // on this worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Starting_Activity.reloadAppList(activity);
                }
            });
        } catch (IOException e) {
            // Only IOException is caught here. After a failed fetch the old list and old time
            // remain, so the next age check tries again.
            Log.e("StartFetchTask", "app list fetch failed", e);
        }
    }
}
