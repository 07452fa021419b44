/*
 * An exit screen that shows a grid of apps read from cached JSON and offers an exit dialog on back
 * press. loadAppList measures whole hours since the timestamp stored under "time_of_get_app_EXIT",
 * which saveExitTime writes. With a recent timestamp, or no network, it parses the "exit_json"
 * preference; otherwise it fetches in the background with FetchAppsTask. The static accessors let
 * helper classes reach this activity's prefs and dialog, or trigger a reload.
 */
package allerel.vivopro.selfiecamera.Splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import allerel.vivopro.selfiecamera.R;

import unnamed.AppItemClickListener;
import unnamed.AppListAdapter;
import unnamed.FetchAppsTask;
import unnamed.Preferences;
import unnamed.RefreshCacheTask;
import unnamed.SetAdapterTask;

public class Back_Activity extends Activity {

    public GridView appGrid;

    public Preferences prefs;

    /**
     * Whole hours, truncated. It is set to 0 when either timestamp cannot be parsed.
     */
    public int hoursSinceExit;

    /**
     * These are parallel lists: the same index in each describes one app.
     */
    public ArrayList<String> iconUrls = new ArrayList<String>();
    public ArrayList<String> appNames = new ArrayList<String>();
    public ArrayList<String> appLinks = new ArrayList<String>();
    public Dialog dialog;

    public static Preferences getPrefs(Back_Activity activity) {
        return activity.prefs;
    }

    public static void reloadAppList(Back_Activity activity) {
        activity.loadAppList();
    }

    public static Dialog getDialog(Back_Activity activity) {
        return activity.dialog;
    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
   public void onBackPressed() {

      // A new dialog is built on each press and replaces the field that getDialog returns.
      dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(true);


        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        // The banner ad is requested only when a network is connected or connecting.
        if (isNetworkAvailable()) {
            AdView mAdView = dialog.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

      Button close_btn=dialog.findViewById(R.id.btn_exit);
       close_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // finishAffinity, available from API 16, also closes the other activities of this
               // task's affinity.
               finish();
               if (Build.VERSION.SDK_INT >= 16)
                   finishAffinity();


               dialog.dismiss();
           }
       });


        Button home_btn = dialog.findViewById(R.id.home);
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the start screen, then closes this screen.
                startActivity(new Intent(Back_Activity.this,Starting_Activity.class));
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();



   }







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = Preferences.getInstance(this);

        iconUrls.clear();
        appNames.clear();
        appLinks.clear();

        appGrid=findViewById(R.id.gvAppList);
        loadAppList();
    }



    public final void startFetchThread() {
        new Thread(new FetchAppsTask(this)).start();
    }




    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    public final void loadAppList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting now and parsing it back truncates to whole seconds in the same format as the
        // saved value.
        String formattedDate = df.format(c.getTime());
        String old = prefs.getString("time_of_get_app_EXIT");

        try {
            Date Date_current = df.parse(formattedDate);
            Date Date_old = df.parse(old);

            long diffInMillis = Date_current.getTime() - Date_old.getTime();
            // For example, a gap of 13.5 hours gives 48,600,000 ms / 3,600,000 = 13, which takes
            // the fetch branch.
            hoursSinceExit = (int) (diffInMillis / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }
        // Zero to eleven hours uses the cache. Twelve or more, or a negative gap from a saved time
        // in the future, fetches when online.
        if (hoursSinceExit >= 0 && hoursSinceExit < 12) {
            //diplay old view
            loadAppsFromJson();
        } else {
            if (isNetworkAvailable()) {
                startFetchThread();
            } else {
                //diplay old view
                loadAppsFromJson();

            }
        }


    }

    /**
     * Writes the current time in the same pattern that loadAppList parses.
     */
    public void saveExitTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        prefs.putString("time_of_get_app_EXIT", formattedDate);
    }

    /**
     * Get json response and use it to populate grid view if populated
     */
    public final void loadAppsFromJson() {
        String appListJson = prefs.getString("exit_json");
        // With nothing cached, the list is fetched instead, whatever the elapsed time.
        if (!TextUtils.isEmpty(appListJson)) {
            try {
                JSONObject main=new JSONObject(appListJson);
                JSONArray data = main.getJSONArray("data");
                // The lists are cleared before refilling, so a reload does not duplicate entries.
                iconUrls.clear();
                appNames.clear();
                appLinks.clear();
                for (int pos = 0; pos < data.length(); pos++) {
                    JSONObject object = data.getJSONObject(pos);
                    String name = object.getString("name");
                    String url = object.getString("link");
                    String photo_url = object.getString("icon");
                    System.out.println("photo_url -" + name);
                    System.out.println("photo_url -" + url);
                    System.out.println("photo_url -" + photo_url);
                    iconUrls.add(photo_url);
                    appNames.add(name);
                    appLinks.add(url);

                }

                final AppListAdapter adapter = new AppListAdapter( Back_Activity.this, appLinks, iconUrls, appNames);
                // The adapter is set on the UI thread, whichever thread runs this method.
                runOnUiThread(new SetAdapterTask(Back_Activity.this, adapter));
                // run is called directly, so this task executes on the current thread, not a new
                // one.
                new RefreshCacheTask(Back_Activity.this).run();


            } catch (JSONException e) {
                // A parse error stops here, so no adapter is set and no fetch starts.
                e.printStackTrace();
            }

        } else {
            startFetchThread();
        }
        // The click listener is attached on every path, including when only a fetch was started.
        appGrid.setOnItemClickListener(new AppItemClickListener(this));
    }




}
