/*
 * Throttles the editor's ads by an action count kept on the activity.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Counts the editor's actions in adCount and shows the ad, if loaded, on every fifth.
 */
public class EditAdCallback implements AdCallback {
    public Edit_activity activity;

    public EditAdCallback(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.adCount++;
        // For example, counts 5 and 10 show the ad, while 6 to 9 only count.
        if (this.activity.adCount % 5 == 0) {
            this.activity.showAdIfLoaded();
        }
    }
}
