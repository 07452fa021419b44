/*
 * Binds three parallel lists, by position, to grid cells that show an app's name and icon. Icons
 * are downloaded on demand: the first bind of an address starts a worker thread. When the bitmap
 * arrives on the UI thread it is cached, and the grid is rebound so the cells pick it up.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import allerel.vivopro.selfiecamera.R;

/**
 * The app grid's cells: each shows an app's name and its icon. Each icon address is fetched once on
 * a worker thread and set on the UI thread.
 */
public class AppListAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> links;
    public ArrayList<String> iconUrls;
    public ArrayList<String> names;
    /** Icons fetched so far, by address. */
    public HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();

    public AppListAdapter(Activity activity, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.activity = activity;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from names, so links and iconUrls need at least as many entries.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives the link, not the name.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.app_grid_item, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(names.get(position));
        // A cached null also clears whatever icon a recycled cell still showed.
        String url = iconUrls.get(position);
        ((ImageView) cell.findViewById(R.id.app_icon)).setImageBitmap(icons.get(url));
        // A null value marks a fetch that is started, still running or failed, so each address is
        // requested at most once and a failed icon stays blank.
        if (!icons.containsKey(url)) {
            icons.put(url, null);
            fetchIcon(url);
        }
        return cell;
    }

    /** Fetches the icon on a worker thread; on the UI thread it is kept and the cells are bound again. */
    public void fetchIcon(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cache and notifyDataSetChanged are touched only on the UI
                            // thread, never from the worker.
                            icons.put(url, bitmap);
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    Log.e("AppListAdapter", "icon fetch failed: " + url, e);
                }
            }
        }).start();
    }
}
