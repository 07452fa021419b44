/*
 * Opens the link of a tapped entry in the start screen's grid, using whichever installed app
 * handles it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

/**
 * Opens the tapped app's link from the start screen's grid.
 */
public class StartAppItemClickListener implements AdapterView.OnItemClickListener {
    public Starting_Activity activity;

    public StartAppItemClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the static appLinks, so the grid's order must match that list. If
        // no app can handle the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Starting_Activity.appLinks.get(position))));
    }
}
