/*
 * Applies the spinner's chosen font to the text dialog's preview as soon as it is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Font spinner: the chosen typeface goes to the text preview.
 */
public class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    public Edit_activity.TextDailog dialog;

    public FontSelectedListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Edit_activity activity = (Edit_activity) this.dialog.activity;
        // position indexes the activity's fontList, so the spinner must list fonts in that list's
        // order.
        Edit_activity.getTextPreview(activity).setTypeface(activity.fontList.get(position));
    }

    /**
     * Nothing is changed when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
