/*
 * Adapter for the sticker row, built from a list of drawable ids. StickerItemClickListener looks
 * ids up by position in activity.stickerResIds, so both lists must be in the same order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import allerel.vivopro.selfiecamera.R;

/**
 * The sticker panel's row: one image per sticker resource.
 */
public class StickerAdapter extends BaseAdapter {
    public Edit_activity activity;
    public ArrayList<Integer> items;

    public StickerAdapter(Edit_activity activity, ArrayList<Integer> items) {
        this.activity = activity;
        // The list is kept by reference, not copied.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row. The root of row_image must be
        // an ImageView.
        ImageView view = (ImageView) this.activity.getLayoutInflater().inflate(R.layout.row_image, parent, false);
        // intValue unboxes the stored id, so a null entry throws NullPointerException.
        view.setImageResource(this.items.get(position).intValue());
        return view;
    }
}
