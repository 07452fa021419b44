/*
 * Forwards the state of the random-colour switch to EditActivity.
 */
package unnamed;

import android.widget.CompoundButton;

import allerel.vivopro.selfiecamera.Effect.EditActivity;

/**
 * Random line colours follow the switch.
 */
public class RandomColorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public EditActivity activity;

    public RandomColorSwitchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is static, so it holds for every EditActivity instance until the switch changes
        // again or the process ends.
        EditActivity.randomColorEnabled = isChecked;
    }
}
