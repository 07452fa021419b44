package com.flask.colorpicker;

/**
 * Stand-in for the colour-picker library's listener: called with the colour a tap selects.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
