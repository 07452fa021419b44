/*
 * Opens the tapped grid item's link in whatever app handles it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import allerel.vivopro.selfiecamera.Splash.Back_Activity;

/**
 * Opens the tapped app's link from the exit screen's grid.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public Back_Activity activity;

    public AppItemClickListener(Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.appLinks, so the grid must list apps in the same order as
        // that list.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appLinks.get(position))));
    }
}
