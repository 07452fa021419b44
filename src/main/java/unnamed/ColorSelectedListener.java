/*
 * Kept as the colour picker's selection callback; it acts on no tap.
 */
package unnamed;

import android.view.View;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Told of each swatch picked in EditActivity's colour picker. It is handed the colour button's
 * click listener; the colour is only taken when OK is pressed.
 */
public class ColorSelectedListener implements OnColorSelectedListener {
    public View.OnClickListener listener;

    public ColorSelectedListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Browsing swatches therefore changes nothing; only the OK handling applies a colour.
     */
    @Override
    public void onColorSelected(int color) {
    }
}
