/*
 * Colour picker callback of the text dialog.
 */
package unnamed;

import com.flask.colorpicker.OnColorSelectedListener;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Text colour picker: a tapped colour is only remembered; OK puts it on the preview's text, and
 * Cancel leaves the preview as it was.
 */
public class TextColorSelectedListener implements OnColorSelectedListener {
    public Edit_activity.TextDailog dialog;

    public TextColorSelectedListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int color) {
        // The colour is stored on the activity, not applied to the preview. dialog.activity must
        // be an Edit_activity, or the cast throws ClassCastException.
        Edit_activity.setSelectedColor((Edit_activity) this.dialog.activity, color);
    }
}
