/*
 * Decides, from the cached list's age and the network state, whether the exit screen starts a new
 * fetch.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Splash.Back_Activity;

/**
 * Runs right after the exit screen showed its cached list, on that thread, and touches no view:
 * a list 12 or more hours old (as loadAppList measured it) is fetched again when a network is up.
 * After a fetch the saved time is new, so the list shown then is 0 hours old and nothing loops.
 */
public class RefreshCacheTask implements Runnable {
    public Back_Activity activity;

    public RefreshCacheTask(Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // && checks the network only when the list is 12 or more hours old. At 11 hours nothing
        // starts, even with a network available.
        if (activity.hoursSinceExit >= 12 && activity.isNetworkAvailable()) {
            activity.startFetchThread();
        }
    }
}
