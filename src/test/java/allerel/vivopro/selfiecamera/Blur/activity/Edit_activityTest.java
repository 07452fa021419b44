/*
 * Robolectric tests that drive Edit_activity through its buttons, dialogs and touch events, then
 * check pixels, intents, saved files and toasts. setUp fills a 200x100 photo with PHOTO and stores
 * it in ImageStore as both the original and the edited picture, so every test starts from the same
 * static state. The helpers click, touch, advance the main looper and capture views as bitmaps.
 * The save tests share assertSavedAndShared, which follows the saved file through to the share
 * screen.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import allerel.vivopro.selfiecamera.Effect.EditActivity;
import allerel.vivopro.selfiecamera.R;
import allerel.vivopro.selfiecamera.Splash.Starting_Activity;
import unnamed.ImageStore;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class Edit_activityTest {
    /**
     * An opaque colour with red 200. Pixel checks compare against it directly, and the JPEG checks
     * compare its red channel with a tolerance.
     */
    static final int PHOTO = Color.rgb(200, 120, 40);
    /**
     * The activity under test. resetPutsTheOriginalPhotoBack replaces it with a second instance.
     */
    Edit_activity a;

    @Before
    public void setUp() {
        // The 2:1 shape is what the capture test checks the frame against.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        ImageStore.originalBitmap = photo;
        ImageStore.editedBitmap = photo;
        // Resetting the static flag stops a true value left by an earlier test from leaking into
        // this one.
        EditActivity.imageSaved = false;
        a = open();
    }

    Edit_activity open() {
        // setup runs the activity up to resumed and visible. Idling 100 ms lets posted layout work
        // finish before a test measures mainFrame.
        Edit_activity e = Robolectric.buildActivity(Edit_activity.class).setup().get();
        idle(100);
        return e;
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs every task that falls due in that time,
        // such as the delayed save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted, so the test sees their effect.
        ShadowLooper.idleMainLooper();
    }

    int id(String name) {
        // Looks ids up by name at run time, for names built as strings such as "ef" + i. A missing
        // name gives 0.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static boolean touch(View v, int action, float x, float y) {
        // The event's down time and event time are 0. The return value tells whether the view
        // consumed the event.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static Bitmap shot(View v) {
        // The view must already be laid out with a non-zero size, because createBitmap rejects a
        // width or height of 0.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static Bitmap shown(ImageView v) {
        // The view's drawable must be a BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    Bitmap res(int id) {
        // Decodes a resource freshly, so tests can compare it pixel by pixel or with sameAs.
        return BitmapFactory.decodeResource(a.getResources(), id);
    }

    @Test
    public void effectButtonsSetTheirOwnFilterAndOriginalClearsIt() {
        // The effect panel must be open before the ef buttons can be clicked.
        click(R.id.effect);
        Set<String> matrices = new HashSet<>();
        for (int i = 1; i <= 22; i++) {
            click(id("ef" + i));
            ColorMatrix m = new ColorMatrix();
            ((ColorMatrixColorFilter) a.mainImage.getColorFilter()).getColorMatrix(m);
            // HashSet.add returns false for a matrix already seen, so two buttons producing the
            // same matrix fail at the later one.
            assertTrue("ef" + i, matrices.add(Arrays.toString(m.getArray())));
        }
        // After ef22, the filter must show up in a capture of the frame, not only be stored on the
        // view.
        assertNotEquals(PHOTO, shot(a.mainFrame).getPixel(5, 5));
        click(R.id.ef_original);
        assertNull(a.mainImage.getColorFilter());
        // Clearing the filter must restore the exact photo colour.
        assertEquals(PHOTO, shot(a.mainFrame).getPixel(5, 5));
    }

    @Test
    public void stickerTapAddsSelectedStickerThatDragsAndDeletes() {
        click(R.id.sticker);
        ViewGroup row = (ViewGroup) a.stickerGallery.getChildAt(0);
        // The gallery's first child holds all 18 sticker tiles.
        assertEquals(18, row.getChildCount());
        row.getChildAt(0).performClick();
        row.getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        int n = a.mainFrame.getChildCount();
        // New stickers are added last, so the last two children are the two stickers just tapped.
        TextStickerView first = (TextStickerView) a.mainFrame.getChildAt(n - 2);
        TextStickerView s = (TextStickerView) a.mainFrame.getChildAt(n - 1);
        assertSame(s, a.selectedOverlay);
        assertTrue(s.inEdit);
        // Only the latest sticker is in edit mode; the earlier one has lost it.
        assertFalse(first.inEdit);
        // Tile 5 yields the stickk_6 resource.
        assertTrue(s.bitmap.sameAs(res(R.drawable.stickk_6)));
        float left = s.left;
        touch(s, MotionEvent.ACTION_DOWN, left + 10, s.top + 10);
        touch(s, MotionEvent.ACTION_MOVE, left + 40, s.top + 10);
        // Dragging 30 px to the right must move the sticker's left edge by 30, within 0.01.
        assertEquals(left + 30, s.left, 0.01);
        // A touch at the top-right corner, at left plus the bitmap's width, hits the delete
        // corner, and the sticker leaves the frame.
        touch(s, MotionEvent.ACTION_DOWN, s.left + s.bitmap.getWidth(), s.top);
        assertNull(s.getParent());
    }

    @Test
    public void overlayTapLaysItOverThePhotoAndSliderSetsOpacity() {
        click(R.id.overlay_b);
        ViewGroup row = (ViewGroup) a.overlayList.getChildAt(0);
        // The overlay row holds four overlays.
        assertEquals(4, row.getChildCount());
        row.getChildAt(1).performClick();
        // Tile 1 shows overlay_2.
        assertTrue(shown(a.overlayImage).sameAs(res(R.drawable.overlay_2)));
        a.seekBar.setProgress(40);
        // The slider sets the overlay's alpha directly.
        assertEquals(40, a.overlayImage.getImageAlpha());
        a.seekBar.setProgress(255);
        ShadowLooper.idleMainLooper();
        // At full opacity, the frame pixel equals the overlay's own pixel, so the overlay covers
        // the photo at that point.
        assertEquals(res(R.drawable.overlay_2).getPixel(5, 5), shot(a.mainFrame).getPixel(5, 5));
    }

    @Test
    public void animationButtonsMoveTheMarkAndTouchEmitsThatStyle() {
        // Button id names. Each button has a matching "<name>done" mark.
        String[] names = {"dandelion1btn", "hearts1btn", "circles1btn", "bubbles1btn", "umberallas1btn",
                "stars1animbtn", "flowers1animbtn", "phones1animbtn", "ghosts1animbtn", "dots1animbtn"};
        // The resource pool for each button, in the same order as names. Styles with a single
        // resource are wrapped in one-element arrays.
        int[][] pools = {Edit_activity.dandelionResIds, Edit_activity.heartResIds, Edit_activity.soapBubbleResIds,
                Edit_activity.bubbleResIds, Edit_activity.umbrellaResIds, Edit_activity.starResIds,
                {Edit_activity.flowerResId}, {Edit_activity.leafResId}, {Edit_activity.ghostResId}, Edit_activity.dotResIds};
        click(R.id.live_effect);
        for (int i = 0; i < 10; i++) {
            click(id(names[i]));
            for (int j = 0; j < 10; j++) {
                // Only the chosen button's mark is visible; the others are INVISIBLE, not GONE.
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, a.findViewById(id(names[j] + "done")).getVisibility());
            }
            View layer = a.animationLayer;
            // While the animation panel is open, a touch at the layer's centre must be consumed.
            assertTrue(touch(layer, MotionEvent.ACTION_DOWN, layer.getWidth() / 2f, layer.getHeight() / 2f));
            // Holding the touch for 500 ms gives the animation time to draw particles.
            idle(500);
            touch(layer, MotionEvent.ACTION_UP, layer.getWidth() / 2f, layer.getHeight() / 2f);
            Set<Integer> colours = new HashSet<>();
            for (int r : pools[i]) {
                // The pixel at (24, 24) of each pool resource serves as that style's signature
                // colour.
                colours.add(res(r).getPixel(24, 24));
            }
            Bitmap b = shot(layer);
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            boolean found = false;
            for (int p : px) {
                found |= colours.contains(p);
            }
            // Finding any signature colour on the layer counts as the chosen style having been
            // drawn.
            assertTrue(names[i], found);
        }
    }

    @Test
    public void resetPutsTheOriginalPhotoBack() {
        Bitmap edited = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        ImageStore.editedBitmap = edited;
        // With imageSaved set to true, the new activity shows editedBitmap instead of the
        // original.
        EditActivity.imageSaved = true;
        a = open();
        assertSame(edited, shown(a.mainImage));
        click(R.id.live_effect);
        click(R.id.reset4btn);
        // Reset shows the originalBitmap object itself.
        assertSame(ImageStore.originalBitmap, shown(a.mainImage));
    }

    @Test
    public void adjustChangesThePreviewAndDoneReturnsTheAdjustedPhoto() {
        click(R.id.ll_Adjust);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AdjustActivity.class.getName(), started.intent.getComponent().getClassName());
        // The adjust screen is started for a result, with request code 1.
        assertEquals(1, started.requestCode);
        // Before leaving, the frame is captured into editedBitmap at the frame's width, still in
        // the photo colour.
        assertEquals(a.mainFrame.getWidth(), ImageStore.editedBitmap.getWidth());
        assertEquals(PHOTO, ImageStore.editedBitmap.getPixel(5, 5));
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Changing all three bars must change the preview's centre pixel.
        adjust.brightnessBar.setProgress(150);
        adjust.contrastBar.setProgress(130);
        adjust.saturationBar.setProgress(60);
        View preview = adjust.adjustImage;
        int adjusted = shot(preview).getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
        assertNotEquals(PHOTO, adjusted);
        adjust.findViewById(R.id.adjust_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertTrue(adjust.isFinishing());
        int result = ImageStore.originalBitmap.getPixel(5, 5);
        // The shifts 0, 8, 16 and 24 pick out blue, green, red and alpha; each channel must be
        // within 2 of the preview.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(adjusted >> shift & 255, result >> shift & 255, 2);
        }
        // Delivering the result makes the main image show the originalBitmap object, which
        // AdjustActivity has replaced.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertSame(ImageStore.originalBitmap, shown(a.mainImage));
    }

    void assertSavedAndShared() throws Exception {
        File file = new File(ImageStore.savedImagePath);
        // The saved file must sit directly in the pictures folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), ImageStore.folderName), file.getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // Decoding with options also reports the MIME type and the image size.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o));
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(ImageStore.editedBitmap.getWidth(), o.outWidth);
        // The media scanner must have been given the file's path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), next.getComponent().getClassName());
        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class, next).setup().get();
        // The share screen must show the editedBitmap object itself.
        assertSame(ImageStore.editedBitmap, shown(share.sharedImage));
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The chooser wraps an ACTION_SEND intent with JPEG type and the file's Uri as its stream.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesJpegScansAndOpensShareThatSendsIt() throws Exception {
        click(R.id.save);
        // Saving captures the frame at the frame's width.
        assertEquals(a.mainFrame.getWidth(), ImageStore.editedBitmap.getWidth());
        assertSavedAndShared();
    }

    @Test
    public void saveThatCannotWriteTellsTheUserAndOpensNoShare() throws Exception {
        // a file stands where the pictures folder goes
        assertTrue(new File(Environment.getExternalStorageDirectory(), ImageStore.folderName).createNewFile());
        // Clearing the path stops one left by another test from passing the final null check.
        ImageStore.savedImagePath = null;
        click(R.id.save);
        // A failed save is reported to the user with this toast.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(R.id.back);
        // Positive on the exit prompt, then positive on the save prompt: the same path the
        // back-arrow test takes.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        idle(200);
        assertFalse(progress.isShowing());
        // Two toasts in total: one for each failed save.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
        // No path is recorded when nothing was written.
        assertNull(ImageStore.savedImagePath);
    }

    @Test
    public void lineEffectOpensLineModeAndSystemBackOpensStart() {
        click(R.id.line_effect);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // Line mode is requested with the value "line" under "unique_id".
        assertEquals("line", next.getStringExtra("unique_id"));
        // The frame is captured before line mode opens.
        assertEquals(a.mainFrame.getHeight(), ImageStore.editedBitmap.getHeight());
        a.onBackPressed();
        // The system back button opens the start screen instead of only closing this one.
        assertEquals(Starting_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    AlertDialog answer(int button) {
        // Presses a button on the most recent alert dialog, then runs whatever the button posted.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    @Test
    public void backArrowPromptsExitThenSave() throws Exception {
        click(R.id.back);
        // Negative on the exit prompt keeps the user on the edit screen.
        AlertDialog exit = answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Alert", shadowOf(exit).getTitle().toString());
        assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        click(R.id.back);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Positive on the exit prompt, then positive on the save prompt.
        AlertDialog save = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Save edited image and try more effects ?", shadowOf(save).getMessage().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The progress dialog must close within 200 ms.
        idle(200);
        assertFalse(progress.isShowing());
        assertSavedAndShared();
        // The JPEG holds the picture alone: its size, and no dark band above or below it.
        byte[] jpeg = Files.readAllBytes(new File(ImageStore.savedImagePath).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(a.mainFrame.getWidth(), saved.getWidth());
        assertEquals(a.mainFrame.getHeight(), saved.getHeight());
        for (int y : new int[] {0, saved.getHeight() - 1}) {
            // JPEG is lossy, so the red channel only has to be within 8 of 200.
            assertEquals(Color.red(PHOTO), Color.red(saved.getPixel(saved.getWidth() / 2, y)), 8);
        }

        click(R.id.back);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Positive on the exit prompt, then negative on the save prompt: the activity finishes
        // without saving.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cropKeepsDrawnPixelsOnlyAndCaptureHoldsThePictureAlone() {
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        b.setPixel(3, 5, Color.RED);
        b.setPixel(7, 6, Color.BLUE);
        // The crop keeps the bounding box of non-transparent pixels: x from 3 to 7 gives width 5,
        // and y from 5 to 6 gives height 2. Red at (3, 5) moves to (0, 0), and blue at (7, 6)
        // moves to (4, 1).
        Bitmap c = a.cropToContent(b);
        assertEquals(5, c.getWidth());
        assertEquals(2, c.getHeight());
        assertEquals(Color.RED, c.getPixel(0, 0));
        assertEquals(Color.BLUE, c.getPixel(4, 1));
        // A fully transparent bitmap has nothing to keep, so the result is null.
        assertNull(a.cropToContent(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        Bitmap capture = a.viewToBitmap(a.mainFrame);
        assertEquals(a.mainFrame.getWidth(), capture.getWidth());
        assertEquals(a.mainFrame.getHeight(), capture.getHeight());
        // The capture's width is twice its height, within 1 px, matching the photo's 2:1 shape
        // because the frame was sized to the drawn photo.
        assertEquals(capture.getWidth(), 2 * capture.getHeight(), 1);
        assertEquals(PHOTO, capture.getPixel(0, 0));
        // Photo pixels at both corners show the capture has no border.
        assertEquals(PHOTO, capture.getPixel(capture.getWidth() - 1, capture.getHeight() - 1));
    }

    @Test
    public void panelsOpenOneAtATimeAndToggleClosed() {
        // The panels are listed in the same order as their buttons.
        View[] panels = {a.effectPanel, a.overlayPanel, a.bottomLayout, a.stickerGallery};
        int[] buttons = {R.id.effect, R.id.overlay_b, R.id.live_effect, R.id.sticker};
        for (int i = 0; i < 4; i++) {
            // Opening a different panel first means that opening panel i must close it.
            click(buttons[(i + 1) % 4]);
            click(buttons[i]);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
            // The sticker panel is not toggled a second time, so only the other three are checked
            // for closing.
            if (i < 3) {
                click(buttons[i]);
                assertEquals(View.GONE, panels[i].getVisibility());
            }
        }
        click(R.id.effect);
        // With the effect panel open, the animation layer ignores touches and starts no particle
        // animation.
        assertFalse(touch(a.animationLayer, MotionEvent.ACTION_DOWN, 10, 10));
        assertNull(a.particleAnimation);
    }

    /** An ad that has loaded; it counts its shows. */
    static class LoadedAd extends InterstitialAd {
        int shows;
        LoadedAd(Activity activity) { super(activity); }
        /**
         * The ad reports itself loaded and counts calls to show instead of displaying anything, so
         * no real ad request is needed.
         */
        public boolean isLoaded() { return true; }
        public void show() { shows++; }
    }

    @Test
    public void loadedAdShowsOnItsBroadcastAndOnEveryFifthAction() {
        LoadedAd ad = new LoadedAd(a);
        // Reusing the activity's own listener means its callbacks are the ones under test.
        ad.setAdListener(a.interstitialAd.adListener);
        a.interstitialAd = ad;
        // Firing onAdLoaded the way the ad library would must show the ad once.
        ad.adListener.onAdLoaded();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ad.shows);
        // Four actions show nothing more; the fifth shows the ad again.
        for (int i = 0; i < 4; i++) click(R.id.FLmain);
        assertEquals(1, ad.shows);
        click(R.id.FLmain);
        assertEquals(2, ad.shows);
    }
}
