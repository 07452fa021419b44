/*
 * Runs EditActivity in each of its modes by passing the "unique_id" extra, sends real touch
 * streams to its drawing views, and reads back the composite of mainLayout. setUp resets the
 * static state that the activity, DrawView and Linedraw share across tests: the colour, the brush,
 * the eraser flag and the saved flag. It also supplies a 100x80 grey image in
 * ImageStore.editedBitmap. Grey stays wherever nothing has been drawn, so a pixel that is not GRAY
 * shows that a stroke reached it. The saving tests follow the dialog chain through to the JPEG on
 * disk and the next activity started.
 */
package allerel.vivopro.selfiecamera.Effect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import unnamed.ImageStore;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * This is the background colour of the test photo. A pixel in this colour means nothing was
     * painted over that spot.
     */
    static final int GRAY = 0xFF808080;

    @Before
    public void setUp() {
        ImageStore.editedBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        ImageStore.editedBitmap.eraseColor(GRAY);
        EditActivity.selectedColor = Color.RED;
        EditActivity.randomColorEnabled = false;
        EditActivity.brushIndex = 1;
        EditActivity.defaultBrushSize = 7;
        EditActivity.imageSaved = false;
        Linedraw.eraserMode = false;
    }

    static EditActivity start(String mode) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("unique_id", mode);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Looks up views by their resource name, so numbered buttons such as "heart3btn" can be built
     * in a loop.
     */
    static View v(EditActivity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    // a finger from (50, y) to (250, y)
    static void swipe(View v, int y) {
        // The loop sends twelve events: a down at x=50, moves in steps of 20 px, and an up.
        // Because of Math.min(i, 10), events 10 and 11 both land at x=250, so the up adds no extra
        // distance. The point x=170 always lies on the stroke.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50 + 20 * Math.min(i, 10), y, 0));
        }
    }

    // dialog buttons hand their click on through the main looper
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int pixel(EditActivity a, int x, int y) {
        return EditActivity.captureView(a, a.mainLayout).getPixel(x, y);
    }

    /**
     * Checks that, out of n numbered buttons, only the "done" marker of button shown is visible.
     * For example, with n=7 and shown=3, only "line3btndone" is VISIBLE.
     */
    static void assertMark(EditActivity a, String prefix, int n, int shown) {
        for (int i = 1; i <= n; i++)
            assertEquals(prefix + i, i == shown, v(a, prefix + i + "btndone").getVisibility() == View.VISIBLE);
    }

    @Test
    public void shapeModesShowTheirCategorySetPatternsAndDrawThem() {
        String[] modes = {"nature", "hearts", "circle", "randoms", "stars"};
        String[] prefixes = {"nature", "heart", "circle", "random", "star"};
        String[] cats = {"naturecatlayout", "heartscatlayout", "circlecatlayout", "randomcatlayout", "starcatlayout"};
        int[] counts = {19, 7, 6, 9, 4};
        for (int m = 0; m < 5; m++) {
            EditActivity a = start(modes[m]);
            assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
            // Each mode shows only its own category layout and marks its first pattern button at
            // the start.
            for (int c = 0; c < 5; c++) assertEquals(c == m, v(a, cats[c]).getVisibility() == View.VISIBLE);
            assertMark(a, prefixes[m], counts[m], 1);
            int first = DrawView.pattern;
            HashSet<Integer> seen = new HashSet<>();
            // Buttons are pressed from last to first. Each must choose a new pattern that maps to
            // a non-zero drawable, and ending on button 1 must bring back the pattern the mode
            // started with.
            for (int i = counts[m]; i >= 1; i--) {
                v(a, prefixes[m] + i + "btn").performClick();
                assertMark(a, prefixes[m], counts[m], i);
                assertTrue(seen.add(DrawView.pattern));
                assertNotEquals(0, DrawView.PATTERNS[DrawView.pattern]);
            }
            assertEquals(first, DrawView.pattern);
            swipe(a.drawView, 50);
            // The colour at the centre of the chosen pattern image must show up at both ends of
            // the swipe, so the pattern is stamped along the whole stroke.
            Bitmap image = BitmapFactory.decodeResource(a.getResources(), DrawView.PATTERNS[first]);
            int stamp = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
            assertEquals(stamp, pixel(a, 50, 50));
            assertEquals(stamp, pixel(a, 250, 50));
        }
    }

    @Test
    public void lineModeColourBrushesSwitchAndSize() {
        EditActivity.randomColorEnabled = true;
        EditActivity a = start("line");
        assertEquals(View.VISIBLE, a.bottomLayout2.getVisibility());
        assertEquals(View.VISIBLE, a.lineCategoryLayout.getVisibility());
        // In line mode the bottom bar opens with the mark on the third brush button.
        assertMark(a, "line", 7, 3);

        a.colorChangerButton.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View swatch = ((ViewGroup) d.getWindow().getDecorView().findViewWithTag("swatches")).getChildAt(2);
        swatch.performClick();
        press(d, AlertDialog.BUTTON_POSITIVE);
        // Confirming a swatch stores its tagged colour as the selected colour. It also turns
        // random colour off and unchecks the switch.
        assertEquals(swatch.getTag(), EditActivity.selectedColor);
        assertFalse(EditActivity.randomColorEnabled);
        assertFalse(a.randomColorSwitch.isChecked());

        ArrayList<Bitmap> shots = new ArrayList<>();
        // Each brush is drawn on a freshly cleared layer and compared with every earlier capture.
        // Seven pictures that all differ show that no two brushes draw the same way.
        for (int i = 1; i <= 7; i++) {
            v(a, "line" + i + "btn").performClick();
            assertMark(a, "line", 7, i);
            assertEquals(i, EditActivity.brushIndex);
            a.lineDrawView.clearAll();
            swipe(a.lineDrawView, 50);
            Bitmap shot = EditActivity.captureView(a, a.mainLayout);
            for (Bitmap other : shots) assertFalse("brush " + i, other.sameAs(shot));
            shots.add(shot);
        }
        // Brush 1 paints the chosen colour itself at the stroke's midpoint.
        assertEquals(EditActivity.selectedColor, shots.get(0).getPixel(170, 50));

        a.randomColorSwitch.performClick();
        assertTrue(EditActivity.randomColorEnabled);

        a.lineSizeButton.performClick();
        assertEquals(View.VISIBLE, a.seekBar.getVisibility());
        a.seekBar.setProgress(20);
        swipe(a.lineDrawView, 100);
        // The size set on the seek bar applies only to strokes drawn after it. Here the last
        // stored path has stroke width 20.
        assertEquals(20f, Linedraw.paths.get(Linedraw.paths.size() - 1).paint.getStrokeWidth(), 0);
        a.lineSizeButton.performClick();
        assertEquals(View.INVISIBLE, a.seekBar.getVisibility());
    }

    @Test
    public void eraseAndResetInBothKindsOfMode() {
        // The same steps run for a shape layer and for the line layer, so erase and reset behave
        // the same in both kinds of mode.
        for (String mode : new String[]{"hearts", "line"}) {
            EditActivity a = start(mode);
            View layer = mode.equals("line") ? a.lineDrawView : a.drawView;
            swipe(layer, 50);
            swipe(layer, 100);
            assertNotEquals(GRAY, pixel(a, 170, 50));
            v(a, "errasebutton").performClick();
            // In eraser mode, going back over the stroke at y=50 brings back the grey there, while
            // the stroke at y=100 stays.
            swipe(layer, 50);
            assertEquals(GRAY, pixel(a, 170, 50));
            assertNotEquals(GRAY, pixel(a, 170, 100));
            v(a, "resetbutton").performClick();
            assertEquals(GRAY, pixel(a, 170, 100));
            // Reset clears every stroke and puts the unmodified originalBitmap back into
            // userImageView.
            assertSame(a.originalBitmap, ((BitmapDrawable) EditActivity.userImageView.getDrawable()).getBitmap());
        }
    }

    static void assertSaved(EditActivity a) throws Exception {
        assertTrue(EditActivity.imageSaved);
        // The saved image must keep the size of originalBitmap and hold the drawn stroke. On disk
        // it must start with the JPEG start-of-image marker 0xFFD8, and Edit_activity must be the
        // next activity started.
        assertEquals(a.originalBitmap.getWidth(), ImageStore.editedBitmap.getWidth());
        assertNotEquals(GRAY, ImageStore.editedBitmap.getPixel(170, 50));
        byte[] jpeg = Files.readAllBytes(Paths.get(ImageStore.savedImagePath));
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
        assertEquals(a.originalBitmap.getHeight(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
        assertEquals(Edit_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAsksToExitThenToSaveAndSaveButtonSavesAtOnce() throws Exception {
        EditActivity a = start("nature");
        swipe(a.drawView, 50);
        a.moreButton.performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        // Confirming the exit question opens a second dialog that asks whether to save. Confirming
        // that one saves.
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(exit, save);
        press(save, AlertDialog.BUTTON_POSITIVE);
        assertSaved(a);

        // The flag and the path are cleared, so the second save must set both again by itself.
        EditActivity.imageSaved = false;
        ImageStore.savedImagePath = null;
        EditActivity b = start("line");
        swipe(b.lineDrawView, 50);
        ArrayList<View> found = new ArrayList<>();
        b.getWindow().getDecorView().findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertSaved(b);

        EditActivity c = start("stars");
        c.moreButton.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Refusing to save finishes the activity and starts nothing.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(c.isFinishing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void saveThatCannotWriteTellsTheUserAndRecordsNoPath() throws Exception {
        // a file stands where the pictures folder goes
        assertTrue(new File(Environment.getExternalStorageDirectory(), ImageStore.folderName).createNewFile());
        ImageStore.savedImagePath = null;
        EditActivity a = start("hearts");
        a.moreButton.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(ImageStore.savedImagePath);
        // the composition goes on in memory, so the next editor still opens
        assertEquals(Edit_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoFitsTheScreenLessEachModesBars() {
        // default display 320 x 470 px: shape bars leave 310 x 270, line bars 305 x 240, none 320 x 470
        String[] modes = {"circle", "line", "other"};
        // The 100x80 photo is scaled to fit the free area while its 5:4 shape is kept. In circle
        // mode the width limits it: 310 wide gives 310/1.25 = 248 high. In line mode the height
        // limits it: 240 high gives 300 wide. With no bars it fills 320 wide, giving 256 high.
        int[][] sizes = {{310, 248}, {300, 240}, {320, 256}};
        for (int i = 0; i < 3; i++) {
            EditActivity a = start(modes[i]);
            assertEquals(sizes[i][0], a.originalBitmap.getWidth());
            assertEquals(sizes[i][1], a.originalBitmap.getHeight());
        }
    }

    @Test
    public void trimKeepsOnlyDrawnPixels() {
        EditActivity a = new EditActivity();
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing to keep, so trimming gives null.
        assertNull(a.trimTransparentBorders(b));
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red rectangle covers x 10–109 and y 5–54, so the trimmed image is exactly 100x50 and
        // begins on red.
        new Canvas(b).drawRect(10, 5, 110, 55, red);
        Bitmap t = a.trimTransparentBorders(b);
        assertEquals(100, t.getWidth());
        assertEquals(50, t.getHeight());
        assertEquals(Color.RED, t.getPixel(0, 0));
        // A pixel with alpha 1 also counts as drawn. The box grows to include x 150 and y 80: the
        // width is 150-10+1 = 141 and the height is 80-5+1 = 76.
        b.setPixel(150, 80, Color.argb(1, 0, 0, 0));
        t = a.trimTransparentBorders(b);
        assertEquals(141, t.getWidth());
        assertEquals(76, t.getHeight());
    }

    @Test
    public void linedrawKeepsSixLivePathsAndBakesOlderOnes() {
        EditActivity a = start("line");
        // Eight strokes are drawn at y = 20, 45, 70, … 195, one swipe apart.
        for (int i = 0; i < 8; i++) swipe(a.lineDrawView, 20 + 25 * i);
        assertEquals(6, Linedraw.paths.size());
        Bitmap baked = a.lineDrawView.committedBitmap;
        // Only six paths stay live. The two oldest, at y=20 and y=45, are drawn into
        // committedBitmap, while the y=70 stroke is still live and absent from it. The composite
        // shows old and new strokes alike.
        assertEquals(Color.RED, baked.getPixel(170, 20));
        assertEquals(Color.RED, baked.getPixel(170, 45));
        assertEquals(0, baked.getPixel(170, 70));
        assertEquals(Color.RED, pixel(a, 170, 20));
        assertEquals(Color.RED, pixel(a, 170, 195));
    }
}
