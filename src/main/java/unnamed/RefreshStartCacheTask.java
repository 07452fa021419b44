/*
 * Decides, from the cached list's age and the network state, whether the start screen starts a new
 * fetch of its app list.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * Runs right after the start screen showed its cached list, on that thread, and touches no view:
 * a list 12 or more hours old (as loadAppList measured it) is fetched again when a network is up.
 * After a fetch the saved time is new, so the list shown then is 0 hours old and nothing loops.
 */
public class RefreshStartCacheTask implements Runnable {
    public Starting_Activity activity;

    public RefreshStartCacheTask(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // && checks the network only when the list is 12 or more hours old. At 11 hours nothing
        // starts, even with a network available.
        if (activity.hoursSinceSplash >= 12 && activity.isNetworkAvailable()) {
            activity.startFetchThread();
        }
    }
}
