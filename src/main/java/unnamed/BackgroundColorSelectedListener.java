package unnamed;

import com.flask.colorpicker.OnColorSelectedListener;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Background colour picker: a tapped colour shows behind the preview's text at once and is
 * remembered.
 */
public class BackgroundColorSelectedListener implements OnColorSelectedListener {
    public Edit_activity.TextDailog dialog;

    public BackgroundColorSelectedListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int color) {
        Edit_activity activity = (Edit_activity) this.dialog.activity;
        Edit_activity.getTextPreview(activity).setBackgroundColor(color);
        Edit_activity.setSelectedColor(activity, color);
    }
}
