/*
 * Connects the overlay row to the opacity slider. A tap sets overlayImage's picture and alpha,
 * then installs this object as the slider's listener. From then on, each slider move sets the
 * overlay's alpha.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Lays the tapped overlay over the picture at the opacity of the overlay panel's slider, and
 * lets the slider set that opacity from then on.
 */
public class OverlayItemClickListener implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    public Edit_activity activity;

    public OverlayItemClickListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OverlayItem item = (OverlayItem) Edit_activity.getOverlayAdapter(this.activity).getItem(position);
        this.activity.overlayImage.setImageResource(item.drawable);
        // The overlay appears at whatever opacity the slider shows at that moment. setImageAlpha
        // takes 0..255, where 0 is invisible and 255 is opaque.
        this.activity.overlayImage.setImageAlpha(this.activity.seekBar.getProgress());
        // Until the first tap, moving the slider changes no opacity. Later taps install the same
        // object again, which replaces nothing new.
        this.activity.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also changes the opacity. The test relies
        // on this.
        this.activity.overlayImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
