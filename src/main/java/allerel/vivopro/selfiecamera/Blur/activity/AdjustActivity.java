/*
 * Lets the user tune brightness, contrast and saturation of the shared edited picture. Every move
 * of any of the three sliders rebuilds one colour matrix from all three and shows it as a filter
 * on the preview, without touching the pixels. Only Done renders the matrix into a new bitmap,
 * hands it over in ImageStore.originalBitmap and returns RESULT_OK. Leaving any other way changes
 * nothing in ImageStore.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import allerel.vivopro.selfiecamera.R;

import unnamed.ImageEffects;
import unnamed.ImageStore;

/**
 * Adjust screen (started for result 1): brightness, contrast and saturation of
 * ImageStore.editedBitmap, previewed as a colour filter. Done stores the result in
 * ImageStore.originalBitmap, where the editor picks it up.
 */
public class AdjustActivity extends Activity implements SeekBar.OnSeekBarChangeListener
{
    public ImageView adjustImage;
    public SeekBar brightnessBar;
    public SeekBar contrastBar;
    public SeekBar saturationBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_adjust);
        this.adjustImage = this.findViewById(R.id.adjust_image);
        this.adjustImage.setImageBitmap(ImageStore.editedBitmap);
        this.brightnessBar = this.findViewById(R.id.brightness);
        this.contrastBar = this.findViewById(R.id.contrast);
        this.saturationBar = this.findViewById(R.id.saturation);
        this.brightnessBar.setOnSeekBarChangeListener(this);
        this.contrastBar.setOnSeekBarChangeListener(this);
        this.saturationBar.setOnSeekBarChangeListener(this);
    }

    /**
     * All three bars run 0..200 and start at 100 (no change): brightness adds -100..100 to each
     * channel, contrast scales 0..2 around mid grey, saturation 0..2.
     */
    public ColorMatrix buildMatrix() {
        float contrast = this.contrastBar.getProgress() / 100f;
        // The (1 - contrast) * 128 term keeps mid grey fixed, since 128 * contrast + (1 -
        // contrast) * 128 = 128. For example, contrast bar 150 and brightness bar 120 give
        // contrast 1.5 and offset -64 + 20 = -44.
        float offset = (1f - contrast) * 128f + this.brightnessBar.getProgress() - 100f;
        return ImageEffects.matrix(this.saturationBar.getProgress() / 100f, contrast, contrast, contrast, offset);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Which bar moved and its value are ignored; reading all three bars keeps the preview
        // matching what Done will render.
        this.adjustImage.setColorFilter(new ColorMatrixColorFilter(this.buildMatrix()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Done button: draws the picture through the filter into a new bitmap for the editor.
     */
    public void adjustDone(View view) {
        Bitmap source = ImageStore.editedBitmap;
        // The source keeps its pixels; the filtered copy is drawn into a fresh ARGB_8888 bitmap of
        // the same size.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.buildMatrix()));
        new Canvas(result).drawBitmap(source, 0f, 0f, paint);
        ImageStore.originalBitmap = result;
        this.setResult(RESULT_OK);
        this.finish();
    }
}
