package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Stand-in for the colour-picker library's dialog builder. In place of a wheel the dialog shows a
 * row of `density` swatches (view tagged "swatches", each swatch tagged with its colour) and, with
 * setShowColorEdit, a hex field (tagged "hex"). A tap selects a swatch's colour and calls the
 * OnColorSelectedListener; the positive button hands on the selected colour.
 */
public class ColorPickerBuilder implements View.OnClickListener, TextWatcher {
    public Context context;
    public String title;
    public int selectedColor = Color.WHITE;
    /**
     * Stored but never read: both types draw the same swatches, while the library draws a flower
     * or a circle wheel.
     */
    public ColorWheelView.WheelType wheelType = ColorWheelView.WheelType.FLOWER;
    public int density = 10;
    public OnColorSelectedListener onColorSelectedListener;
    public String positiveText;
    public ColorPickerClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean showColorEdit;
    public int colorEditTextColor = Color.BLACK;
    public LinearLayout swatches;
    public EditText colorEdit;

    public ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public ColorPickerBuilder setWheelType(ColorWheelView.WheelType wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerBuilder setShowColorEdit(boolean show) {
        this.showColorEdit = show;
        return this;
    }

    public ColorPickerBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        int size = (int) (32 * this.context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this.context);
        content.setOrientation(LinearLayout.VERTICAL);
        this.swatches = new LinearLayout(this.context);
        this.swatches.setTag("swatches");
        // Hues spread evenly round the colour circle, fully saturated and opaque.
        for (int i = 0; i < this.density; i++) {
            int color = Color.HSVToColor(new float[]{360f * i / this.density, 1f, 1f});
            View swatch = new View(this.context);
            swatch.setBackgroundColor(color);
            swatch.setTag(Integer.valueOf(color));
            swatch.setClickable(true);
            swatch.setOnClickListener(this);
            this.swatches.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        content.addView(this.swatches);
        if (this.showColorEdit) {
            this.colorEdit = new EditText(this.context);
            this.colorEdit.setTag("hex");
            this.colorEdit.setTextColor(this.colorEditTextColor);
            content.addView(this.colorEdit);
        }
        this.select(this.selectedColor);
        this.showHex();
        if (this.colorEdit != null) {
            this.colorEdit.addTextChangedListener(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        builder.setView(content);
        if (this.positiveText != null) {
            builder.setPositiveButton(this.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ColorPickerBuilder.this.positiveListener.onClick(dialog, ColorPickerBuilder.this.selectedColor, new Integer[]{ColorPickerBuilder.this.selectedColor});
                }
            });
        }
        if (this.negativeText != null) {
            builder.setNegativeButton(this.negativeText, this.negativeListener);
        }
        return builder.create();
    }

    // Marks the swatch of that colour, when there is one.
    public void select(int color) {
        this.selectedColor = color;
        for (int i = 0; i < this.swatches.getChildCount(); i++) {
            View swatch = this.swatches.getChildAt(i);
            swatch.setScaleY(((Integer) swatch.getTag()).intValue() == color ? 1f : 0.7f);
        }
    }

    public void showHex() {
        if (this.colorEdit != null) {
            this.colorEdit.setText(String.format("#%08X", this.selectedColor));
        }
    }

    // A tap on a swatch.
    @Override
    public void onClick(View view) {
        this.select(((Integer) view.getTag()).intValue());
        this.showHex();
        if (this.onColorSelectedListener != null) {
            this.onColorSelectedListener.onColorSelected(this.selectedColor);
        }
    }

    // A hex value typed in the field: a valid one is selected, an invalid one ignored.
    @Override
    public void afterTextChanged(Editable s) {
        try {
            this.select(Color.parseColor(s.toString().trim()));
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}
