/*
 * Slider listener that resizes the text in the dialog's preview.
 */
package unnamed;

import android.widget.SeekBar;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Size slider: the preview's text size in sp is the slider's progress.
 */
public class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public Edit_activity.TextDailog dialog;

    public TextSizeChangeListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setTextSize(float) takes sp, so a progress of 24 gives 24 sp text. A progress of 0 makes
        // the text vanish. Progress set from code also triggers this.
        Edit_activity.getTextPreview((Edit_activity) this.dialog.activity).setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
