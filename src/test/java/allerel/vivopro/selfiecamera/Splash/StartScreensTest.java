/*
 * Drives the splash, start, exit and main screens under Robolectric and checks where each leads
 * and what it shows. Splash timing and its ad are checked through Ad, which replaces the screen's
 * interstitial but keeps its listener. The start and exit screens read or fetch their app lists
 * from the server that WithAppServer runs. The main screen hands picked or captured photos to the
 * editors through ImageStore. next() consumes the next started activity, so successive calls walk
 * through the starts in order.
 */
package allerel.vivopro.selfiecamera.Splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import allerel.vivopro.selfiecamera.Effect.EditActivity;
import allerel.vivopro.selfiecamera.R;
import unnamed.ImageStore;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends WithAppServer {
    /** An ad that may be loaded; it counts its loads and shows. */
    static class Ad extends InterstitialAd {
        boolean loaded;
        int loads, shows;
        Ad(Activity a, boolean loaded) { super(a); this.loaded = loaded; }
        /**
         * Only counts. Unlike the stub InterstitialAd, no listener callback follows, so the test
         * calls onAdClosed itself.
         */
        public void loadAd(AdRequest r) { loads++; }
        public boolean isLoaded() { return loaded; }
        public void show() { shows++; }
    }

    /**
     * Fails the test when the activity started something else. When nothing was started, the null
     * intent throws.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void splashOpensStartScreenAfterSixSecondsAndShowsOnlyALoadedAd() {
        // One pass uses an ad that never loaded and one uses a loaded ad; each pass builds a fresh
        // splash.
        for (boolean loaded : new boolean[] {false, true}) {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            Ad ad = new Ad(splash, loaded);
            // Takes over the listener the splash set on its own ad, so callbacks from the
            // replacement still reach the splash.
            ad.setAdListener(splash.interstitialAd.adListener);
            splash.interstitialAd = ad;
            // At 5.9 s of looper time nothing has started. The remaining 100 ms reaches the 6 s
            // mark, when the start screen opens.
            ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next(splash, Starting_Activity.class);
            assertTrue(splash.isFinishing());
            // show() is reached only when isLoaded() answers true.
            assertEquals(loaded ? 1 : 0, ad.shows);
            // A closed ad asks for the next one.
            ad.adListener.onAdClosed();
            // loads counts only calls made after the swap, so this one load comes from the
            // closed-ad callback.
            assertEquals(1, ad.loads);
        }
    }

    @Test
    public void startScreenShowsCachedAppsWithIconsAndOpensTappedLink() throws Exception {
        prefs.putString("splash1_json", list("Alpha", "Beta"));
        // A save time of now keeps the cache fresh, so the grid shows these two apps without a
        // fetch.
        prefs.putString("time_of_get_app_splash", hoursAgo(0));
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = start.appGrid;
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(name(grid, 0), name(grid, 1)));
        // Icons arrive from a worker thread. 8 is the width of the PNG the server sends, so this
        // bitmap is the served one at full size.
        waitFor(5000, () -> icon(grid, 1) != null);
        assertEquals(8, icon(grid, 1).getWidth());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://Beta"), view.getData());
    }

    @Test
    public void startScreenWithoutListFetchesStoresAndShowsIt() throws Exception {
        // No list is stored, so the screen fetches this one at once.
        put("/start.json", list("Gamma"));
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        // Waits for the adapter, then idles so the stores and grid cells are done before the
        // asserts.
        waitFor(5000, () -> start.appGrid.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals(list("Gamma"), prefs.getString("splash1_json"));
        assertFalse(prefs.getString("time_of_get_app_splash").isEmpty());
        assertEquals("Gamma", name(start.appGrid, 0));
    }

    @Test
    public void startScreenAsksMissingPermissionsAndStartOpensMain() {
        // A fresh application has none of the permissions, so creating the screen requests all
        // three under code 10, in this order.
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // The start button opens the main screen even though the permission request is still
        // unanswered.
        start.findViewById(R.id.startbtn).performClick();
        next(start, MainActivity.class);

        // Once all three are granted, a new start screen asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        Starting_Activity granted = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void backLeadsToExitScreenWhoseDialogExitsOrGoesHome() throws Exception {
        put("/exit.json", list("Delta"));
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        // Back on the start screen finishes it and opens the exit screen.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        Intent toBack = next(start, Back_Activity.class);

        // Built from the intent the start screen sent. Its list comes from the server, as none is
        // stored yet.
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class, toBack).setup().get();
        waitFor(5000, () -> back.appGrid.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals("Delta", name(back.appGrid, 0));
        assertEquals(list("Delta"), prefs.getString("exit_json"));
        assertFalse(prefs.getString("time_of_get_app_EXIT").isEmpty());

        // Back on the exit screen opens a dialog instead of leaving. The dialog's home button
        // returns to the start screen.
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.home).performClick();
        next(back, Starting_Activity.class);
        assertTrue(back.isFinishing());

        // A second exit screen finds the list stored a moment ago with a fresh time, so it does
        // not fetch and the server still counts one hit.
        Back_Activity again = Robolectric.buildActivity(Back_Activity.class).setup().get();
        again.onBackPressed();
        // The dialog's exit button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, hits("/exit.json"));
    }

    @Test
    public void mainScreenTakesPhotoAndOpensChosenEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 6x4 PNG registered under a content Uri, so the screen can open the picked image
        // through its ContentResolver.
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        main.findViewById(R.id.gallery).performClick();
        // The gallery button starts a pick for a result; receiveResult delivers the Uri as the
        // picker would.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        next(main, Edit_activity.class);
        // Width 6 shows the picked image was decoded and handed over in ImageStore.
        assertEquals(6, ImageStore.originalBitmap.getWidth());

        // Choosing the hearts editor before the camera sends the capture to EditActivity with
        // unique_id "hearts".
        main.findViewById(R.id.editor_hearts).performClick();
        main.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries the bitmap itself as the "data" extra.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals("hearts", next(main, EditActivity.class).getStringExtra("unique_id"));
        // The same bitmap object is stored in both fields, not a copy.
        assertSame(photo, ImageStore.editedBitmap);
        assertSame(photo, ImageStore.originalBitmap);
    }
}
