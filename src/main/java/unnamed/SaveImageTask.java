/*
 * Runs the edit screen's save and then, in order, the steps that must follow it: closing the
 * dialog and deciding the next screen.
 */
package unnamed;

import android.content.Intent;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import allerel.vivopro.selfiecamera.Blur.activity.ShareNewActivity;

/**
 * Saves ImageStore.editedBitmap, closes the progress dialog and, when the file was written, opens
 * the share screen.
 */
public class SaveImageTask implements Runnable {
    public Edit_activity activity;

    public SaveImageTask(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean saved = this.activity.saveImageInCache(ImageStore.editedBitmap);
        // The dialog is dismissed whether or not the save worked, so a failed save never leaves
        // the progress dialog on screen.
        this.activity.saveProgressDialog.dismiss();
        if (saved) {
            // Only a written file leads to the share screen. When nothing was written, the user
            // stays on the edit screen.
            this.activity.startActivity(new Intent(this.activity, ShareNewActivity.class));
        }
    }
}
