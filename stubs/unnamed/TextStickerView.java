package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the sticker view library: a bitmap that a finger drags over the view. In edit it
 * has a border and a delete corner (top right) that removes the view from its parent. Touches
 * beside the bitmap are left to the views below.
 */
public class TextStickerView extends View {
    public static final float CORNER_RADIUS = 24f;

    public Bitmap bitmap;
    // The bitmap's top-left corner in this view.
    public float left, top;
    public boolean inEdit;
    public float lastX, lastY;
    public OperationListener operationListener;
    public Paint borderPaint = new Paint();
    public Paint cornerPaint = new Paint();

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(TextStickerView view);
    }

    public TextStickerView(Context context) {
        super(context);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3f);
        this.borderPaint.setColor(Color.WHITE);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        this.invalidate();
    }

    // Centres the bitmap the first time the view gets its size, if it has not been placed yet.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.bitmap != null && oldw == 0 && oldh == 0 && this.left == 0 && this.top == 0) {
            this.left = (w - this.bitmap.getWidth()) / 2f;
            this.top = (h - this.bitmap.getHeight()) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.left, this.top, null);
        if (this.inEdit) {
            float right = this.left + this.bitmap.getWidth();
            canvas.drawRect(this.left, this.top, right, this.top + this.bitmap.getHeight(), this.borderPaint);
            canvas.drawCircle(right, this.top, CORNER_RADIUS, this.cornerPaint);
            float d = CORNER_RADIUS / 2;
            canvas.drawLine(right - d, this.top - d, right + d, this.top + d, this.borderPaint);
            canvas.drawLine(right - d, this.top + d, right + d, this.top - d, this.borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.bitmap == null) {
                    return false;
                }
                float right = this.left + this.bitmap.getWidth();
                if (this.inEdit && Math.hypot(x - right, y - this.top) <= CORNER_RADIUS) {
                    if (this.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.getParent()).removeView(this);
                    }
                    if (this.operationListener != null) {
                        this.operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (x < this.left || x > right || y < this.top || y > this.top + this.bitmap.getHeight()) {
                    return false;
                }
                if (this.operationListener != null) {
                    this.operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.left += x - this.lastX;
                this.top += y - this.lastY;
                this.invalidate();
                break;
        }
        this.lastX = x;
        this.lastY = y;
        return true;
    }
}
