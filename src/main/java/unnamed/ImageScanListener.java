/*
 * Media scanner callback: once the saved picture has been scanned, the Uri it was given is stored
 * on the edit activity.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Keeps the Uri the media scanner gave the saved picture.
 */
public class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public Edit_activity activity;

    public ImageScanListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner passes null when the scan failed, and that null is stored as well.
        this.activity.imageUri = uri;
    }
}
