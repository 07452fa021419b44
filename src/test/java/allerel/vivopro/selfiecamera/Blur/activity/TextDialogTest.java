/*
 * Drives the text dialog of Edit_activity under Robolectric by clicking real views and then
 * checking the preview TextView, the colour pickers, toasts and the stickers left on the activity.
 * Every test starts from open(), which builds the activity around a small photo and leaves the
 * text dialog in d. Each helper idles the main looper after a click or touch, so work the activity
 * posts has already run before any assertion.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import allerel.vivopro.selfiecamera.R;
import unnamed.ImageStore;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    Edit_activity a;
    Dialog d;

    @Before
    public void open() {
        // A 40x40 blue bitmap goes into ImageStore.originalBitmap before the activity is built, so
        // the photo is already in place when setup() runs.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ImageStore.originalBitmap = photo;
        a = Robolectric.buildActivity(Edit_activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        openDialog();
    }

    /**
     * Tapping the text button opens a new dialog, and d is rebound to it. A test can call this
     * again to start a second sticker.
     */
    void openDialog() {
        a.findViewById(R.id.text).performClick();
        ShadowLooper.idleMainLooper();
        d = ShadowDialog.getLatestDialog();
    }

    void click(int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the input field directly and then presses done. Clicks on later settings such as colour
     * or texture act on this text.
     */
    void done(String text) {
        Edit_activity.getTextInput(a).setText(text);
        click(R.id.ed_done);
    }

    TextView preview() {
        return Edit_activity.getTextPreview(a);
    }

    int visibility(int id) {
        return d.findViewById(id).getVisibility();
    }

    // Taps swatch i of the open colour picker and returns its colour.
    int pick(int i) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup swatches = picker.getWindow().getDecorView().findViewWithTag("swatches");
        swatches.getChildAt(i).performClick();
        return (Integer) swatches.getChildAt(i).getTag();
    }

    // Presses a button of the open colour picker.
    void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void doneNeedsTextThenShowsItAndOpensSettings() {
        // Pressing done on an empty field only sets an error. The edit layer stays open and the
        // settings panel stays hidden until some text is entered.
        click(R.id.ed_done);
        assertEquals("Please Enter Text", Edit_activity.getTextInput(a).getError().toString());
        assertEquals(View.VISIBLE, visibility(R.id.ll_Editlayer));
        assertEquals(View.GONE, visibility(R.id.setdata));
        done("Hi");
        assertEquals("Hi", preview().getText().toString());
        assertEquals(View.GONE, visibility(R.id.ll_Editlayer));
        assertEquals(View.VISIBLE, visibility(R.id.setdata));
    }

    @Test
    public void fontSizeAndAlignmentChangePreview() {
        done("Hi");
        ((Spinner) d.findViewById(R.id.spinnerFont)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertSame(a.fontList.get(1), preview().getTypeface());
        ((SeekBar) d.findViewById(R.id.size)).setProgress(50);
        // A progress of 50 is read as 50 sp, so the expected size goes through the same display
        // metrics as the preview.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, a.getResources().getDisplayMetrics());
        assertEquals(px, preview().getTextSize(), 0.01f);
        click(R.id.rb_right);
        assertEquals(Gravity.RIGHT, preview().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.rb_left);
        assertEquals(Gravity.LEFT, preview().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void colourButtonsNeedTextThenOkColoursPreviewAndCancelKeepsIt() {
        // With no text yet, each colour button shows a toast and opens no picker. That makes two
        // toasts and leaves no AlertDialog.
        click(R.id.colorpic);
        click(R.id.text_back_color);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        done("Hi");
        int white = preview().getCurrentTextColor();
        click(R.id.colorpic);
        int text = pick(3);
        // Tapping a swatch records the colour at once, but only the positive button puts it on the
        // preview. Cancel leaves the earlier white text, or no background at all.
        assertEquals(text, (int) Edit_activity.getSelectedColor(a));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(white, preview().getCurrentTextColor());
        click(R.id.colorpic);
        pick(3);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text, preview().getCurrentTextColor());

        click(R.id.text_back_color);
        int back = pick(7);
        assertEquals(back, (int) Edit_activity.getSelectedColor(a));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(preview().getBackground());
        click(R.id.text_back_color);
        pick(7);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(back, ((ColorDrawable) preview().getBackground()).getColor());
    }

    @Test
    public void textureFillsTextAndGradientButtonGivesThreeGradients() {
        done("Hi");
        // A tap near the row's left end hits the first texture.
        View row = d.findViewById(R.id.hlvTexture);
        touch(row, MotionEvent.ACTION_DOWN, 10, row.getHeight() / 2f);
        touch(row, MotionEvent.ACTION_UP, 10, row.getHeight() / 2f);
        assertTrue(preview().getPaint().getShader() instanceof BitmapShader);

        // The Random is swapped for a counter, so nextInt gives 0, 1, 2 and so on modulo the
        // bound. The three presses then follow a fixed sequence, and the test expects that
        // sequence to cover all three gradient kinds.
        a.ran = new Random() {
            int n;

            @Override
            public int nextInt(int bound) {
                return n++ % bound;
            }
        };
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            click(R.id.btn);
            kinds.add(preview().getPaint().getShader().getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(LinearGradient.class, RadialGradient.class, SweepGradient.class)), kinds);
    }

    @Test
    public void closeMakesStickerThatSaveHoldsAndCornerDeletes() {
        // Saving before any text is added gives a plain baseline image, which is compared with the
        // saves that follow.
        View save = a.findViewById(R.id.save);
        save.performClick();
        Bitmap plain = ImageStore.editedBitmap;
        done("Hi");
        // Closing the dialog turns the text into a TextStickerView on mainFrame. The next save
        // then differs from the plain image.
        click(R.id.dailog_close);
        assertFalse(d.isShowing());
        TextStickerView sticker = (TextStickerView) Edit_activity.getTextViews(a).get(0);
        assertSame(a.mainFrame, sticker.getParent());
        save.performClick();
        assertFalse(plain.sameAs(ImageStore.editedBitmap));

        // A touch at the sticker's top-right corner (left plus bitmap width, top) deletes it. It
        // leaves the list and its parent, and the next save again matches the plain image.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.left + sticker.bitmap.getWidth(), sticker.top);
        assertTrue(Edit_activity.getTextViews(a).isEmpty());
        assertNull(sticker.getParent());
        save.performClick();
        assertTrue(plain.sameAs(ImageStore.editedBitmap));
    }

    @Test
    public void touchingStickerPutsItInEdit() {
        done("A");
        click(R.id.dailog_close);
        openDialog();
        done("B");
        click(R.id.dailog_close);
        TextStickerView first = (TextStickerView) Edit_activity.getTextViews(a).get(0);
        TextStickerView second = (TextStickerView) Edit_activity.getTextViews(a).get(1);
        // The sticker added last starts in edit. A touch just inside the first sticker's left
        // edge, at half its height, moves edit to it and takes it from the second.
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        touch(first, MotionEvent.ACTION_DOWN, first.left + 2, first.top + first.bitmap.getHeight() / 2f);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
    }
}
