/*
 * Downloads the exit screen's app list off the UI thread, since network calls are barred there. It
 * keeps the list with a timestamp and then refreshes the list on the UI thread.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import allerel.vivopro.selfiecamera.R;
import allerel.vivopro.selfiecamera.Splash.Back_Activity;

/**
 * Worker thread of the exit screen: fetches exit_apps_url, stores the list under "exit_json" with
 * the time, and shows it on the UI thread. A failed fetch is logged and stores nothing.
 */
public class FetchAppsTask implements Runnable {
    public Back_Activity activity;

    public FetchAppsTask(Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String body = download(activity.getString(R.string.exit_apps_url));
            // The body is stored before the reload is posted, and a failed download skips both the
            // store and the reload.
            Back_Activity.getPrefs(activity).putString("exit_json", body);
            activity.saveExitTime();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Back_Activity.reloadAppList(activity);
                }
            });
        } catch (IOException e) {
            Log.e("FetchAppsTask", "app list fetch failed", e);
        }
    }

    /**
     * GETs the address and returns the body. An error status or an empty body throws, since an
     * empty list would start the fetch again.
     */
    public static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connect and read each wait up to 15 seconds before throwing.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Error statuses make getInputStream throw IOException, which run logs.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, ending the loop; each chunk is at most 8192 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            if (out.size() == 0) {
                throw new IOException("empty body from " + address);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs whether reading succeeded or threw, freeing the connection.
            connection.disconnect();
        }
    }
}
