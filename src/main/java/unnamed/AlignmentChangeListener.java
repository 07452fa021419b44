/*
 * Maps the checked alignment button to a gravity on the text preview of the dialog's activity.
 */
package unnamed;

import android.view.Gravity;
import android.widget.RadioGroup;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Alignment buttons: the group's first, second and third button align the preview's text left,
 * centre and right.
 */
public class AlignmentChangeListener implements RadioGroup.OnCheckedChangeListener {
    public static final int[] GRAVITIES = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
    public Edit_activity.TextDailog dialog;

    public AlignmentChangeListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is a view id, so it is turned into a child position; for example, the second
        // button gives index 1, CENTER_HORIZONTAL. The buttons must be direct children in left,
        // centre, right order.
        int index = group.indexOfChild(group.findViewById(checkedId));
        Edit_activity.getTextPreview((Edit_activity) this.dialog.activity).setGravity(GRAVITIES[index]);
    }
}
