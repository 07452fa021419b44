/*
 * Shows the picture just saved and offers to send its file to another app.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import allerel.vivopro.selfiecamera.R;

import unnamed.ImageStore;

/**
 * Share screen: shows the saved picture (ImageStore.editedBitmap); Share sends the saved file.
 */
public class ShareNewActivity extends Activity
{
    public ImageView sharedImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_share_new);
        this.sharedImage = this.findViewById(R.id.share_image);
        // The preview comes from memory while Share sends the file at savedImagePath, so both must
        // be set to the same picture before this screen opens.
        this.sharedImage.setImageBitmap(ImageStore.editedBitmap);
    }

    /**
     * Share button: sends the JPEG at ImageStore.savedImagePath through the system chooser.
     */
    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageStore.savedImagePath)));
        // The chooser lists every app accepting image/jpeg and asks each time.
        this.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
