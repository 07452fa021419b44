/*
 * Each row is a TextView showing the same sample text in the typeface at that position of the
 * list.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the font spinner: the sample word drawn in each typeface, in list order.
 */
public class FontAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<Typeface> fonts;
    public String sample;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String sample) {
        this.activity = activity;
        this.fonts = fonts;
        this.sample = sample;
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to be one of these TextViews, so the styling below is applied
        // only once, while text and typeface are set on every bind.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(this.activity);
            row.setPadding(16, 16, 16, 16);
            // 20 is in sp, so it scales with the user's font size; padding is in raw pixels.
            row.setTextSize(20);
            row.setTextColor(0xFFFFFFFF);
            row.setBackgroundColor(0xFF333333);
        }
        row.setText(this.sample);
        row.setTypeface(this.fonts.get(position));
        return row;
    }
}
