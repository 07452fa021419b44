/*
 * Runs once, the first time layout finishes. It sizes the picture's view and its parent to the
 * rectangle where the image matrix actually draws the bitmap. It is registered on the view's tree
 * observer, unregisters itself, measures the drawn rectangle, and writes that size into both
 * views' layout params.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * After the picture's first layout: sizes the picture's view, and the frame around it, to the
 * bitmap as drawn (scaled to fit), so the frame and its captures hold the picture alone.
 */
public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public Edit_activity activity;
    public View view;

    public ImageLayoutListener(Edit_activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs only once. The setLayoutParams calls below
        // trigger another layout pass, which would otherwise call this method again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // By the time this runs, the view must be an ImageView that already holds a drawable.
        ImageView image = (ImageView) this.view;
        // The drawable's bounds mapped through the image matrix: where the bitmap is drawn.
        RectF drawn = new RectF(image.getDrawable().getBounds());
        // Mapping through the image matrix gives the drawn size. For example, a 200x100 bitmap
        // fitted into a 400x400 view maps to 400x200.
        image.getImageMatrix().mapRect(drawn);
        this.setSize(this.view, drawn);
        // The parent must itself be a View. It gets the same size, so a capture of the frame holds
        // only the picture.
        this.setSize((View) this.view.getParent(), drawn);
    }

    public void setSize(View target, RectF size) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Sizes are rounded to whole pixels: a width of 266.67 becomes 267, and 266.4 becomes 266.
        params.width = Math.round(size.width());
        params.height = Math.round(size.height());
        // Setting the changed params back on the view requests a new layout, which applies the new
        // size.
        target.setLayoutParams(params);
    }
}
