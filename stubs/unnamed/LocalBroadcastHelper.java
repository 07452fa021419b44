package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Stand-in for the support library's local broadcast manager: broadcasts are delivered at once,
 * in this process, to every registered receiver whose filter has the intent's action.
 */
public class LocalBroadcastHelper {
    public static LocalBroadcastHelper instance;

    public Context context;
    public ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
    public ArrayList<IntentFilter> filters = new ArrayList<IntentFilter>();

    public LocalBroadcastHelper(Context context) {
        this.context = context;
    }

    // One instance per application, that is one per process (a new one when the application is
    // replaced, as between Robolectric tests).
    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocalBroadcastHelper(app);
        }
        return instance;
    }

    public static LocalBroadcastHelper with(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receivers.add(receiver);
        this.filters.add(filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = this.receivers.size() - 1; i >= 0; i--) {
            if (this.receivers.get(i) == receiver) {
                this.receivers.remove(i);
                this.filters.remove(i);
            }
        }
    }

    public void sendBroadcast(Intent intent) {
        // A copy, so a receiver may unregister while it is called.
        ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>(this.receivers);
        ArrayList<IntentFilter> filters = new ArrayList<IntentFilter>(this.filters);
        for (int i = 0; i < receivers.size(); i++) {
            if (filters.get(i).hasAction(intent.getAction())) {
                receivers.get(i).onReceive(this.context, intent);
            }
        }
    }
}
