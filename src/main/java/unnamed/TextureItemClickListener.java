/*
 * Handles a tap in the texture row: looks up the asset path by position, decodes it, and hands the
 * bitmap to the dialog's static applyTextureBitmap.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Texture row: the tapped texture asset is decoded and tiled over the preview's text.
 */
public class TextureItemClickListener implements AdapterView.OnItemClickListener {
    public Edit_activity.TextDailog dialog;

    public TextureItemClickListener(Edit_activity.TextDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Edit_activity activity = (Edit_activity) this.dialog.activity;
        // The position must match the order of TextureAdapter's list. The cast is needed because
        // the list comes back untyped.
        String path = (String) Edit_activity.getTextureAssetPaths(activity).get(position);
        try {
            // An asset that is not an image decodes to null, which is passed on unchanged.
            Edit_activity.TextDailog.applyTextureBitmap(this.dialog, BitmapFactory.decodeStream(activity.getAssets().open(path)));
        } catch (IOException e) {
            // When the asset cannot be opened, nothing is applied and the preview stays as it was.
            e.printStackTrace();
        }
    }
}
