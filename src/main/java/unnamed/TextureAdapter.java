/*
 * Adapter for the text dialog's texture row. Each getView decodes its texture from assets again.
 * TextureItemClickListener finds the same paths by position through getTextureAssetPaths, so both
 * lists must be in the same order.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Texture row of the text dialog: one square tile per asset path, showing that asset's image.
 */
public class TextureAdapter extends BaseAdapter {
    public ArrayList<String> assetPaths;
    public Edit_activity activity;

    public TextureAdapter(ArrayList<String> assetPaths, Edit_activity activity) {
        this.assetPaths = assetPaths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 48 dp square tiles.
        int size = (int) (48 * this.activity.getResources().getDisplayMetrics().density);
        ImageView tile = new ImageView(this.activity);
        tile.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is given in raw pixels, not dp.
        tile.setPadding(4, 4, 4, 4);
        try {
            // The texture is decoded on every call, with no cache. Data that is not an image
            // decodes to null, which leaves the tile empty.
            tile.setImageBitmap(BitmapFactory.decodeStream(this.activity.getAssets().open(this.assetPaths.get(position))));
        } catch (IOException e) {
            // When the asset cannot be opened, the tile is still returned, empty, so the row keeps
            // one tile per path.
            e.printStackTrace();
        }
        return tile;
    }
}
