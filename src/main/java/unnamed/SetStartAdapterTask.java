/*
 * Wraps the start screen's setAdapter call in a Runnable, so a worker thread can post it to the UI
 * thread once its adapter is ready.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * Puts the start screen's app list into its grid (on the UI thread).
 */
public class SetStartAdapterTask implements Runnable {
    public Starting_Activity activity;
    public AppListAdapter adapter;

    public SetStartAdapterTask(Starting_Activity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Any adapter the grid already had is replaced.
        activity.appGrid.setAdapter(adapter);
    }
}
