/*
 * Builds each typeface on demand from a family name and a style number, so the numbered getters
 * are thin wrappers over one formula.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's 24 typefaces: six of the machine's font families, each in its four styles
 * (normal, bold, italic, bold italic). No font files are needed.
 */
public class FontProvider {
    static final String[] FAMILIES = { "sans-serif", "serif", "monospace", "sans-serif-condensed", "sans-serif-light", "casual" };

    // Font n (1..24): family (n - 1) / 4, style (n - 1) % 4.
    static Typeface font(int n) {
        // For example, n = 6 gives family 5 / 4 = 1, serif, and style 5 % 4 = 1, bold. n must lie
        // in 1..24, since 25 gives family index 6, past the array.
        return Typeface.create(FAMILIES[(n - 1) / 4], (n - 1) % 4);
    }

    /**
     * Font 1: sans-serif, normal. The context argument does not affect the result.
     */
    public static Typeface getFont1(Context context) {
        return font(1);
    }

    public static Typeface getFont2(Context context) {
        return font(2);
    }

    public static Typeface getFont3(Context context) {
        return font(3);
    }

    public static Typeface getFont4(Context context) {
        return font(4);
    }

    /**
     * Font 5 starts the second family: serif, normal.
     */
    public static Typeface getFont5(Context context) {
        return font(5);
    }

    public static Typeface getFont6(Context context) {
        return font(6);
    }

    public static Typeface getFont7(Context context) {
        return font(7);
    }

    public static Typeface getFont8(Context context) {
        return font(8);
    }

    /**
     * Font 9: monospace, normal.
     */
    public static Typeface getFont9(Context context) {
        return font(9);
    }

    public static Typeface getFont10(Context context) {
        return font(10);
    }

    public static Typeface getFont11(Context context) {
        return font(11);
    }

    public static Typeface getFont12(Context context) {
        return font(12);
    }

    /**
     * Font 13: sans-serif-condensed, normal.
     */
    public static Typeface getFont13(Context context) {
        return font(13);
    }

    public static Typeface getFont14(Context context) {
        return font(14);
    }

    public static Typeface getFont15(Context context) {
        return font(15);
    }

    public static Typeface getFont16(Context context) {
        return font(16);
    }

    /**
     * Font 17: sans-serif-light, normal.
     */
    public static Typeface getFont17(Context context) {
        return font(17);
    }

    public static Typeface getFont18(Context context) {
        return font(18);
    }

    public static Typeface getFont19(Context context) {
        return font(19);
    }

    public static Typeface getFont20(Context context) {
        return font(20);
    }

    /**
     * Font 21: casual, normal.
     */
    public static Typeface getFont21(Context context) {
        return font(21);
    }

    public static Typeface getFont22(Context context) {
        return font(22);
    }

    public static Typeface getFont23(Context context) {
        return font(23);
    }

    /**
     * Font 24: casual, bold italic, the last valid number.
     */
    public static Typeface getFont24(Context context) {
        return font(24);
    }
}
