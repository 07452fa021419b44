/*
 * Applies a numbered colour effect to an ImageView as a colour filter. applyEffect picks a row of
 * EFFECTS, matrix turns that row's five numbers into a ColorMatrix, and the new filter replaces
 * whatever filter the view had, so effects never stack. applyOriginal removes the filter entirely.
 * The 22 one-line methods each bind one effect number to a method that a button can call. No state
 * is kept beyond the view's own filter.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView: each effect is a colour filter built from one row of EFFECTS.
 */
public class ImageEffects {
    /**
     * Per effect: saturation, red, green and blue scale, and an offset added to each channel.
     */
    public static final float[][] EFFECTS = {
            {0f, 1f, 1f, 1f, 0f}, {0f, 1.1f, 0.95f, 0.8f, 0f}, {1.6f, 1f, 1f, 1f, 0f},
            {1f, 1.2f, 1f, 1f, 0f}, {1f, 1f, 1.2f, 1f, 0f}, {1f, 1f, 1f, 1.25f, 0f},
            {1f, 1f, 1f, 1f, 40f}, {1f, 1f, 1f, 1f, -40f}, {0.5f, 1f, 1f, 1f, 0f},
            {1f, 1.1f, 1.05f, 0.85f, 15f}, {1f, 0.85f, 0.95f, 1.15f, 0f}, {0f, 1.2f, 1.2f, 1.2f, -30f},
            {2.2f, 1f, 1f, 1f, -10f}, {0.7f, 1.15f, 0.9f, 1.1f, 10f}, {1.2f, 0.9f, 1.1f, 0.9f, 0f},
            {0f, 0.9f, 1f, 1.1f, 20f}, {1.3f, 1.3f, 1.1f, 0.9f, -20f}, {0.3f, 1f, 0.9f, 0.8f, 25f},
            {1f, 1.4f, 1.4f, 1.4f, -60f}, {1f, 0.7f, 0.7f, 0.7f, 60f}, {1.5f, 0.9f, 1.2f, 1.3f, 0f},
            {0f, 1.05f, 0.9f, 0.75f, 30f}
    };

    public static void applyOriginal(ImageView view) {
        // Clearing leaves the view with no filter at all, not an identity filter; the tests check
        // this through getColorFilter returning null.
        view.clearColorFilter();
    }

    /**
     * Saturation first, then each channel's scale and an offset added to all three.
     */
    public static ColorMatrix matrix(float saturation, float red, float green, float blue, float offset) {
        // A new ColorMatrix starts as the identity, so every channel passes through unchanged
        // until the steps below.
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation replaces the whole matrix with that one operation. At 0 every pixel turns
        // grey, at 1 colours stay as they are, and above 1 colours are pushed further apart.
        matrix.setSaturation(saturation);
        // postConcat applies this scale-and-offset matrix after the saturation step. The offset
        // sits in the fifth column in 0..255 units, and results are clamped to 0..255. For
        // example, row {1, 1.4, 1.4, 1.4, -60} on (200, 120, 40) gives red 1.4*200-60 = 220, green
        // 108, and blue -4, which is clamped to 0. The last row passes alpha through unchanged.
        matrix.postConcat(new ColorMatrix(new float[] {
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0 }));
        return matrix;
    }

    /**
     * Sets the colour filter of effect n (1 to 22).
     */
    public static void applyEffect(ImageView view, int n) {
        // n is 1-based, so n = 0 or n = 23 throws ArrayIndexOutOfBoundsException. For example, n =
        // 7 reads EFFECTS[6] = {1, 1, 1, 1, 40}, which adds 40 to every channel and turns (200,
        // 120, 40) into (240, 160, 80).
        float[] e = EFFECTS[n - 1];
        // A new filter is built on every call, and setColorFilter replaces the previous one.
        // Applying effect 2 after effect 7 therefore shows effect 2 alone.
        view.setColorFilter(new ColorMatrixColorFilter(matrix(e[0], e[1], e[2], e[3], e[4])));
    }

    /**
     * Each button maps to one fixed row. The test expects all 22 resulting matrices to differ, so
     * two equal rows in EFFECTS would make it fail.
     */
    public static void applyEffect1(ImageView view) { applyEffect(view, 1); }
    public static void applyEffect2(ImageView view) { applyEffect(view, 2); }
    public static void applyEffect3(ImageView view) { applyEffect(view, 3); }
    public static void applyEffect4(ImageView view) { applyEffect(view, 4); }
    public static void applyEffect5(ImageView view) { applyEffect(view, 5); }
    public static void applyEffect6(ImageView view) { applyEffect(view, 6); }
    public static void applyEffect7(ImageView view) { applyEffect(view, 7); }
    public static void applyEffect8(ImageView view) { applyEffect(view, 8); }
    public static void applyEffect9(ImageView view) { applyEffect(view, 9); }
    public static void applyEffect10(ImageView view) { applyEffect(view, 10); }
    public static void applyEffect11(ImageView view) { applyEffect(view, 11); }
    public static void applyEffect12(ImageView view) { applyEffect(view, 12); }
    public static void applyEffect13(ImageView view) { applyEffect(view, 13); }
    public static void applyEffect14(ImageView view) { applyEffect(view, 14); }
    public static void applyEffect15(ImageView view) { applyEffect(view, 15); }
    public static void applyEffect16(ImageView view) { applyEffect(view, 16); }
    public static void applyEffect17(ImageView view) { applyEffect(view, 17); }
    public static void applyEffect18(ImageView view) { applyEffect(view, 18); }
    public static void applyEffect19(ImageView view) { applyEffect(view, 19); }
    public static void applyEffect20(ImageView view) { applyEffect(view, 20); }
    public static void applyEffect21(ImageView view) { applyEffect(view, 21); }
    public static void applyEffect22(ImageView view) { applyEffect(view, 22); }
}
