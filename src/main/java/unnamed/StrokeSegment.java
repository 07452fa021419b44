/*
 * Holds one drawn stroke and draws it with its brush effect, applied to a copy of its paint.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of Linedraw: its path, its own paint, and the brush (1..7) it is drawn with.
 */
public class StrokeSegment {
    public Path path;
    public Paint paint;
    public int type;

    public StrokeSegment(Path path, Paint paint, int type) {
        this.path = path;
        this.paint = paint;
        this.type = type;
    }

    /**
     * 1 plain (the eraser's), 2 dashed, 3 glow, 4 double line, 5 dotted, 6 thick translucent,
     * 7 jagged.
     */
    public void draw(Canvas canvas) {
        // The width is raised to at least 1, so dash intervals and the blur radius never reach 0.
        // A hairline stroke of width 0 is drawn as if its width were 1.
        float w = Math.max(paint.getStrokeWidth(), 1);
        // Working on a copy keeps the brush effect off the stored paint, so each redraw starts
        // from the same paint.
        Paint p = new Paint(paint);
        // For a width of 4, the dashes are 12 px on and 8 px off.
        if (type == 2) p.setPathEffect(new DashPathEffect(new float[]{w * 3, w * 2}, 0));
        else if (type == 3) p.setMaskFilter(new BlurMaskFilter(w, BlurMaskFilter.Blur.NORMAL));
        else if (type == 4) {
            Path second = new Path(path);
            // The second copy is shifted 2w right and 2w down. It is drawn first, so the original
            // path ends up on top.
            second.offset(w * 2, w * 2);
            canvas.drawPath(second, p);
        }
        else if (type == 5) p.setPathEffect(new DashPathEffect(new float[]{0, w * 2}, 0));
        else if (type == 6) {
            p.setStrokeWidth(w * 3);
            // An alpha of 90 out of 255 leaves the wide stroke about 35% opaque.
            p.setAlpha(90);
        }
        else if (type == 7) p.setPathEffect(new DiscretePathEffect(w, w / 2));
        // Every brush ends here. Types 1 and anything outside 2..7 draw the plain paint.
        canvas.drawPath(path, p);
    }
}
