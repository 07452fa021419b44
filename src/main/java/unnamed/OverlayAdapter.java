/*
 * Adapter for the overlay row. Each position's OverlayItem supplies the drawable for an inflated
 * row_image view. OverlayItemClickListener reads the tapped item back through getItem, so the row
 * and the tap handler always see the same list.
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
 * The overlay panel's row: one image per OverlayItem.
 */
public class OverlayAdapter extends BaseAdapter {
    public Edit_activity activity;
    public ArrayList<OverlayItem> items;

    public OverlayAdapter(Edit_activity activity, ArrayList<OverlayItem> items) {
        this.activity = activity;
        // The list is kept by reference, so later changes to it appear once the adapter is
        // notified.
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
        // The position doubles as the id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row. The root of row_image must be
        // an ImageView, or the cast throws ClassCastException.
        ImageView view = (ImageView) this.activity.getLayoutInflater().inflate(R.layout.row_image, parent, false);
        view.setImageResource(this.items.get(position).drawable);
        return view;
    }
}
