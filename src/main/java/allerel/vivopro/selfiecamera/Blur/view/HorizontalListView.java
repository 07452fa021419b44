/*
 * Lays an adapter's item views side by side in one scrollable row and reports taps by item
 * position.
 */
package allerel.vivopro.selfiecamera.Blur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. A tap on a view calls the item click
 * listener with its position; the parent passed to it is null, as this is no AdapterView.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener
{
    public LinearLayout row;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.row = new LinearLayout(context);
        // The row is the scroll view's single child; every item view goes into it.
        this.addView(this.row);
    }

    /**
     * Replaces the row with one view per adapter item.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        this.row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is recycled: each item gets a fresh view, and all of them are built at once.
            View view = adapter.getView(i, null, this.row);
            view.setOnClickListener(this);
            this.row.addView(view);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The child index equals the adapter position because items are added in adapter order and
        // nothing else enters the row. A listener must be set before any tap.
        int position = this.row.indexOfChild(view);
        this.itemClickListener.onItemClick(null, view, position, this.adapter.getItemId(position));
    }
}
