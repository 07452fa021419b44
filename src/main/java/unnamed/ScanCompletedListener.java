/*
 * Media scanner callback for EditActivity: once the scan is done, the Uri of the saved file is
 * stored on that activity.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import allerel.vivopro.selfiecamera.Effect.EditActivity;

/**
 * Keeps the media scanner's Uri of the image EditActivity saved.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public EditActivity activity;

    public ScanCompletedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner passes null when the scan failed, and that null is stored as well.
        activity.imageUri = uri;
    }
}
