/*
 * A finger-drawing view. Each touch-down starts a new Path with its own Paint, wraps both in a
 * StrokeSegment and appends it to the static paths list. Each move extends that path with
 * quadratic curves and calls redrawPaths. redrawPaths rebuilds backBuffer from committedBitmap
 * plus every live segment, then bakes the oldest segment into committedBitmap once more than six
 * are live. draw paints the optional background and then displayBitmap. setup must run before any
 * touch or draw, because it creates the lists and bitmaps.
 */
package allerel.vivopro.selfiecamera.Effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import unnamed.StrokeSegment;

public class Linedraw extends View implements View.OnTouchListener {
    private static final int TRANSPARENT = 0;//Transparent color
    /**
     * Set true on every draw call and reset only by clearAll. It is static, so other code can read
     * it without holding the view.
     */
    public static boolean hasDrawn = false;
    public static boolean eraserMode = false;
    /**
     * The live segments, oldest first. Both lists are static, so constructing another Linedraw
     * replaces them for every instance.
     */
    public static ArrayList<StrokeSegment> paths;
    public static ArrayList<StrokeSegment> redoPaths;
    public Context context;
    public int[] colors = {Color.CYAN, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA};
    public Bitmap displayBitmap;   //The bitmap currently drawn to the screen
    /**
     * Holds segments evicted from paths. Only clearAll wipes it, so evicted strokes persist until
     * then.
     */
    public Bitmap committedBitmap; //Drawings committed from the oldest paths
    public Bitmap backBuffer;      //The drawing board

    public Path currentPath;
    public Paint paint;
    /**
     * The previous accepted touch point. It is used as the control point of the next quadratic
     * curve.
     */
    public float lastX, lastY;   //Last X,Y location touched on the display

    public float defaultX = 100;
    public float defaultY = 100;
    public Bitmap background = null;

    public int strokeType;

    public Linedraw(Context context) {
        super(context);
        setup(context);
    }

    public Linedraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public static void enableEraser() {
        eraserMode = true;
    }

    public static void disableEraser() {
        eraserMode = false;
    }

    /**
     * Runs from both constructors, so the lists and bitmaps exist before any touch event arrives.
     */
    public final void setup(Context context) {
        this.context = context;
        paths = new ArrayList<StrokeSegment>();
        redoPaths = new ArrayList<StrokeSegment>();
        Log.d("Check", "Transparent bitmap size " + getWidth() + " , " + getHeight());

        // The context must be an Activity or this cast throws. All three bitmaps take the
        // display's size, not the view's size.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        displayBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);

        committedBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        backBuffer = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);

        setOnTouchListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Log.i("draw", "draw paths " + paths.size());
        if (background != null)
            canvas.drawBitmap(background, 0, 0, null);
        hasDrawn = true;
        canvas.drawBitmap(displayBitmap, 0, 0, null);
    }

    public final void redrawPaths() {
        Canvas backCanvas = new Canvas(backBuffer);
        // Wiping to fully transparent first keeps pixels from earlier frames out of the rebuilt
        // image.
        backCanvas.drawColor(TRANSPARENT, PorterDuff.Mode.CLEAR);
        backCanvas.drawBitmap(committedBitmap, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).draw(backCanvas);
        }
        // After this line displayBitmap and backBuffer are the same bitmap object, so draw shows
        // the freshly rebuilt buffer.
        displayBitmap = backBuffer;
        // keep at most 6 live paths; older ones are baked into the committed bitmap
        if (paths.size() > 6) {
            // The evicted segment is already in backBuffer from the loop above, so moving it into
            // committedBitmap leaves the picture unchanged. For example, with 7 live segments,
            // segment 0 is baked and removed, leaving 6.
            paths.get(0).draw((new Canvas(committedBitmap)));
            paths.remove(0);
        }
        invalidate();

    }

    /**
     * Clears both lists and the committed layer before redrawing, so the rebuilt buffer comes out
     * empty.
     */
    public final void clearAll() {
        hasDrawn = false;
        paths.clear();
        redoPaths.clear();
        Canvas canvas = new Canvas(committedBitmap);
        canvas.drawColor(TRANSPARENT, PorterDuff.Mode.CLEAR);
        redrawPaths();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        Log.d("check", eventX + " " + eventY);
        // Only down, up and move are handled. Other actions just fall through to return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.reset();
                currentPath.moveTo(eventX, eventY);
                lastX = eventX;
                lastY = eventY;

                // Each stroke gets its own Paint, so later colour or size changes do not alter
                // strokes already drawn.
                paint = new Paint();

                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(EditActivity.defaultBrushSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                if (EditActivity.randomColorEnabled) {
                    paint.setColor(colors[new Random().nextInt(colors.length)]);
                    Log.i("tag", colors[new Random().nextInt(colors.length)] + "color selected");
                } else {
                    paint.setColor(EditActivity.selectedColor);
                    Log.i("tag", EditActivity.selectedColor + " color selected");
                }

                // This runs after the colour branch, so eraser mode overrides any chosen colour.
                // The CLEAR transfer mode removes pixels wherever the stroke passes, at a fixed
                // width of 30.
                if (eraserMode) {
                    paint.setColor(TRANSPARENT);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    Log.i("tag", "transparent color selected");
                    paint.setStrokeWidth(30);
                    strokeType = 1;
                } else {
                    strokeType = EditActivity.brushIndex;
                }
                paths.add(new StrokeSegment(currentPath, paint, strokeType));
                // Returning true for the down event consumes it so the view keeps getting this
                // gesture's move events. Every other action returns false.
                return true;
            case MotionEvent.ACTION_UP:
                Log.i("check", "Path added " + paths.size());
                break;
            case MotionEvent.ACTION_MOVE:
                // Points closer than 4 px on both axes are skipped. For example, last (100,100)
                // and event (103,106) give dy 6, which passes, so the curve runs with control
                // point (100,100) to the midpoint (101.5,103).
                float dx = Math.abs(eventX - lastX);
                float dy = Math.abs(eventY - lastY);
                if (dx >= 4 || dy >= 4) {
                    float cX = (eventX + lastX) / 2;
                    float cY = (eventY + lastY) / 2;
                    currentPath.quadTo(lastX, lastY, cX, cY);
                    lastX = eventX;
                    lastY = eventY;
                }
                // The redraw runs even when the point was skipped.
                redrawPaths();
                break;
        }

        return false;
    }

    /**
     * This only stores the bitmap. It appears on the next draw, since nothing here invalidates the
     * view.
     */
    public void setBackground(Bitmap bitmap) {
        this.background = bitmap;
    }



}
