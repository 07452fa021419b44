/*
 * Builds three gradient shaders from COLORS, sized to the preview. Each call returns a new shader
 * computed from the current size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * The gradient button's three shaders over the preview's size: a linear gradient across it, a
 * radial one from its centre, and a sweep around its centre.
 */
public class TextShaderFactory {
    /**
     * Because every gradient passes null positions, these five opaque colours are spread evenly,
     * at 0, 0.25, 0.5, 0.75 and 1.
     */
    public static final int[] COLORS = { 0xFFFF0000, 0xFFFFEB3B, 0xFF00C853, 0xFF2962FF, 0xFFAA00FF };
    public Activity activity;
    public Point size;

    public TextShaderFactory(Activity activity, Point size) {
        this.activity = activity;
        // The Point is kept by reference, so each shader uses whatever size the Point holds when
        // the shader is made.
        this.size = size;
    }

    public Shader shaderStyleOne() {
        // The gradient runs diagonally from the top-left to the bottom-right corner. CLAMP repeats
        // the end colours beyond those corners.
        return new LinearGradient(0, 0, this.size.x, this.size.y, COLORS, null, Shader.TileMode.CLAMP);
    }

    // The radius must be above 0, so a preview not yet laid out still gets 1 px.
    public Shader shaderStyleTwo() {
        // For a 300x100 preview, the centre is (150, 50) and the radius is 150. MIRROR reflects
        // the colours outward past the radius.
        return new RadialGradient(this.size.x / 2f, this.size.y / 2f, Math.max(1, Math.max(this.size.x, this.size.y) / 2f), COLORS, null, Shader.TileMode.MIRROR);
    }

    public Shader shaderStyleThree() {
        // A sweep gradient has no tile mode: the colours run once around the centre.
        return new SweepGradient(this.size.x / 2f, this.size.y / 2f, COLORS, null);
    }
}
