/*
 * Wraps the exit screen's setAdapter call in a Runnable, so a worker thread can post it to the UI
 * thread once the adapter is ready.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Splash.Back_Activity;

/**
 * Puts the exit screen's app list into its grid (on the UI thread).
 */
public class SetAdapterTask implements Runnable {
    public Back_Activity activity;
    public AppListAdapter adapter;

    public SetAdapterTask(Back_Activity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Any adapter the grid already had is replaced.
        activity.appGrid.setAdapter(adapter);
    }
}
