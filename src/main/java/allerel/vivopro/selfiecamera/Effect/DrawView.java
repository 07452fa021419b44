/*
 * Keeps a transparent bitmap the size of the view, draws into it from touches and paints it in
 * onDraw. With a pattern chosen, finger down stamps the pattern image centred under the finger,
 * and movement lays further stamps one image width apart along the path. With ERASE the finger
 * clears pixels along a thick round line. The chosen pattern is static, so setPattern affects
 * every instance.
 */
package allerel.vivopro.selfiecamera.Effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import allerel.vivopro.selfiecamera.R;

/**
 * Pattern layer over the photo: a finger stamps the current pattern's image along its path onto
 * the view's own bitmap. Pattern 666 erases under the finger instead.
 */
public class DrawView extends View {
    public static final int ERASE = 666;
    /**
     * Image of each pattern number, indexed by number; 0 where no button sets that number.
     */
    public static final int[] PATTERNS = {
            R.drawable.pattern_0, R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3,
            R.drawable.pattern_4, R.drawable.pattern_5, R.drawable.pattern_6, R.drawable.pattern_7,
            R.drawable.pattern_8, R.drawable.pattern_9, R.drawable.pattern_10, R.drawable.pattern_11,
            R.drawable.pattern_12, R.drawable.pattern_13, R.drawable.pattern_14, 0, 0,
            R.drawable.pattern_17, R.drawable.pattern_18, 0, R.drawable.pattern_20,
            R.drawable.pattern_21, R.drawable.pattern_22, 0, R.drawable.pattern_24,
            R.drawable.pattern_25, R.drawable.pattern_26, R.drawable.pattern_27, R.drawable.pattern_28,
            R.drawable.pattern_29, R.drawable.pattern_30, 0, R.drawable.pattern_32,
            R.drawable.pattern_33, R.drawable.pattern_34, R.drawable.pattern_35, R.drawable.pattern_36,
            R.drawable.pattern_37, R.drawable.pattern_38, R.drawable.pattern_39, R.drawable.pattern_40,
            R.drawable.pattern_41, R.drawable.pattern_42, R.drawable.pattern_43, R.drawable.pattern_44,
            R.drawable.pattern_45, R.drawable.pattern_46, R.drawable.pattern_47, R.drawable.pattern_48,
            R.drawable.pattern_49,
    };
    /**
     * Read on every touch event, but the stamp image itself is reloaded only at finger down.
     */
    public static int pattern = 20;

    public Bitmap layer;
    /**
     * Holds the decoded image of stampPattern, so the resource is decoded again only when the
     * pattern differs at finger down; the -1 start forces the first load.
     */
    public Bitmap stamp;
    public int stampPattern = -1;
    /**
     * Where the last stamp was placed or the erase line last ended; movement is measured from
     * here.
     */
    public float lastX, lastY;
    public Paint eraser = new Paint();

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes the touched pixels fully transparent so whatever lies below shows again; the
        // 30 dp width is scaled to pixels by screen density.
        eraser.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    public static void setPattern(int number) {
        pattern = number;
    }

    public void clearDrawing() {
        if (layer != null) layer.eraseColor(0);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new blank layer is made on each size change, so earlier drawing is dropped.
        if (w > 0 && h > 0) layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null) return false;
        float x = event.getX(), y = event.getY();
        Canvas canvas = new Canvas(layer);
        if (pattern == ERASE) {
            // Starting from the touch point turns the first segment into a zero-length line, which
            // the round cap draws as a dot.
            if (event.getAction() == MotionEvent.ACTION_DOWN) { lastX = x; lastY = y; }
            canvas.drawLine(lastX, lastY, x, y, eraser);
            lastX = x;
            lastY = y;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (stampPattern != pattern) {
                stamp = BitmapFactory.decodeResource(getResources(), PATTERNS[pattern]);
                stampPattern = pattern;
            }
            stampAt(canvas, x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // one stamp every image width along the way from the last stamp
            float sx = lastX, sy = lastY, step = stamp.getWidth(), dist = (float) Math.hypot(x - sx, y - sy);
            // For example, with the last stamp at (0,0), the finger at (250,0) and an image 100
            // wide, stamps land at 100 and 200 and lastX becomes 200. The remaining 50 counts
            // toward the next move, and a move shorter than one width draws nothing.
            for (float d = step; d <= dist; d += step) {
                stampAt(canvas, sx + (x - sx) * d / dist, sy + (y - sy) * d / dist);
            }
        }
        invalidate();
        // Consuming every event keeps the later events of the gesture coming to this view.
        return true;
    }

    public void stampAt(Canvas canvas, float x, float y) {
        canvas.drawBitmap(stamp, x - stamp.getWidth() / 2f, y - stamp.getHeight() / 2f, null);
        lastX = x;
        lastY = y;
    }
}
