/*
 * Copies the size slider's value into EditActivity's brush size as the slider moves.
 */
package unnamed;

import android.widget.SeekBar;

import allerel.vivopro.selfiecamera.Effect.EditActivity;

/**
 * The line width follows the size slider.
 */
public class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public EditActivity activity;

    public BrushSizeSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is a static field, so the size is shared by every EditActivity and outlives the
        // screen. Progress is taken as is, so 0 is possible.
        EditActivity.defaultBrushSize = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
