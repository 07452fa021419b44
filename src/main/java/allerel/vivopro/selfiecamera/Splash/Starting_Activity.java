/*
 * The start screen. It requests an interstitial ad, asks for storage and camera permissions on API
 * 23 and later, and fills an app grid. The grid uses the same cache-or-fetch rule as the exit
 * screen, with the keys "time_of_get_app_splash" and "splash1_json" and the Start* helper tasks.
 * The start button opens MainActivity and then shows the ad, and back leads to Back_Activity.
 */
package allerel.vivopro.selfiecamera.Splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import allerel.vivopro.selfiecamera.R;

import unnamed.AppListAdapter;
import unnamed.Preferences;
import unnamed.RefreshStartCacheTask;
import unnamed.SetStartAdapterTask;
import unnamed.StartAdListener;
import unnamed.StartAppItemClickListener;
import unnamed.StartFetchTask;

public class Starting_Activity extends Activity implements View.OnClickListener {
    public GridView appGrid;
    public ImageView startButton;
    public Preferences prefs;
    /**
     * Whole hours since the saved time, truncated. It is reset to 0 when parsing fails.
     */
    public int hoursSinceSplash = 0;
    public long diffInMillis = 0;

    /**
     * These static parallel lists are shared by every instance and outlive this activity; the same
     * index describes one app.
     */
    public static ArrayList<String> iconUrls=new ArrayList<String>();
    public static ArrayList<String> appNames= new ArrayList<String>();
    public static ArrayList<String> appLinks= new ArrayList<String>();


    public InterstitialAd interstitialAd;

    /**
     * Static accessors let helper classes reach this activity's prefs, or trigger a reload or a
     * new ad request.
     */
    public static Preferences getPrefs(Starting_Activity activity) {
        return activity.prefs;
    }

    public static void reloadAppList(Starting_Activity activity) {
        activity.loadAppList();
    }

    public static void triggerRequestAd(Starting_Activity activity) {
        activity.requestAd();
    }



    public final InterstitialAd createAd(){
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new StartAdListener(this));
        return ad;
    }

    public final void showAd() {
        if (interstitialAd != null) {
            // Nothing is shown until loading completes, so a tap during loading shows no ad.
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        interstitialAd = createAd();
        requestAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = Preferences.getInstance(this);

        // Runtime permission checks apply from API 23. If any one of the three is missing, all
        // three are requested together, with code 10 identifying the request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || getApplicationContext().checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
            }



        }
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour finishes this activity; Back_Activity is then started in its
        // place.
        super.onBackPressed();

        startActivity(new Intent(Starting_Activity.this, Back_Activity.class));
        finish();

    }

    public final void initViews() {
        // The grid must be bound before loadAppList, because loadAppsFromJson attaches its click
        // listener to it.
        appGrid=findViewById(R.id.gvAppList);
        loadAppList();

        startButton = findViewById(R.id.startbtn);
        startButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.startbtn:
                startActivity(new Intent(Starting_Activity.this, MainActivity.class));
                // The ad is shown after MainActivity starts, so when loaded it appears on top of
                // it.
                showAd();
        }
    }




    public final void requestAd(){
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    public final void startFetchThread() {
        new Thread(new StartFetchTask(this)).start();
    }




    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadAppList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // Formatting now and parsing it back truncates to whole seconds in the same format as the
        // saved value.
        String old = prefs.getString("time_of_get_app_splash");

        try {
            Date Date_current = df.parse(formattedDate);
            Date Date_old = df.parse(old);

            diffInMillis = Date_current.getTime() - Date_old.getTime();
            // For example, a gap of 12 hours exactly gives 43,200,000 / 3,600,000 = 12, which
            // takes the fetch branch.
            hoursSinceSplash = (int) (diffInMillis / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }
        // Zero to eleven hours uses the cache. Twelve or more, or a negative gap, fetches when
        // online and otherwise uses the cache.
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 12) {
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
     * Writes the current time in the pattern that loadAppList parses.
     */
    public void saveSplashTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        prefs.putString("time_of_get_app_splash", formattedDate);
    }

    /**
     * Get json response and use it to populate grid view if populated
     */
    public final void loadAppsFromJson() {
        String appListJson = prefs.getString("splash1_json");
        // With nothing cached, the list is fetched instead, whatever the elapsed time.
        if (!TextUtils.isEmpty(appListJson)) {
            try {
                JSONObject main=new JSONObject(appListJson);
                JSONArray data = main.getJSONArray("data");
                // The static lists are cleared before refilling, so a reload does not append
                // duplicates.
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

                final AppListAdapter adapter = new AppListAdapter( Starting_Activity.this, appLinks, iconUrls, appNames);
                // The adapter is set on the UI thread, whichever thread runs this method.
                runOnUiThread(new SetStartAdapterTask(Starting_Activity.this, adapter));
                // run is called directly, so this task executes on the current thread, not a new
                // one.
                new RefreshStartCacheTask(Starting_Activity.this).run();


            } catch (JSONException e) {
                // A parse error stops here, so no adapter is set and no fetch starts.
                e.printStackTrace();
            }

        } else {
            startFetchThread();
        }
        // The listener is attached whether the grid came from cache or a fetch was started.
        appGrid.setOnItemClickListener(new StartAppItemClickListener(this));
    }









}
