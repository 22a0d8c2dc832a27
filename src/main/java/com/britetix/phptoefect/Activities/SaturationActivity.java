/*
 * Previews a saturation change on the shared bitmap and keeps the result when the user goes back.
 * Each seekbar move redraws the untouched source through a ColorMatrix filter into one reused
 * output bitmap. Because the source is never drawn into, each redraw starts from the original, and
 * settings do not pile up. Back press makes that output the shared bitmap and opens
 * FirstFilterActivity.
 */
package com.britetix.phptoefect.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

public class SaturationActivity extends AppCompatActivity {

    ImageView img_saturation;
    private Paint cmPaint;
    private Bitmap imgBitmap;
    /**
     * Same width and height as the source, in ARGB_8888; cv draws into it and it is reused for
     * every redraw.
     */
    private Bitmap canvasBitmap;
    private Canvas cv;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter cmFilter;

    @BindView(R.id.seekbar_saturation)
    SeekBar seekbar_saturation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saturation);
        ButterKnife.bind(this);
        img_saturation = findViewById(R.id.img_saturation);
        img_saturation.setImageBitmap(Utility.original_bitmap);
        seekbar_saturation = findViewById(R.id.seekbar_saturation);
        colorMatrix = new ColorMatrix();
        cmFilter = new ColorMatrixColorFilter(colorMatrix);
        cmPaint = new Paint();
        cmPaint.setColorFilter(cmFilter);
        imgBitmap =Utility.original_bitmap;
        canvasBitmap = Bitmap.createBitmap(imgBitmap.getWidth(), imgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        cv = new Canvas(canvasBitmap);
        seekbar_saturation.setMax(100);
        seekbar_saturation.setKeyProgressIncrement(1);
        // Progress 0 to 100 maps to saturation 0.0 to 1.0: 0 is greyscale, 100 leaves colours
        // unchanged, 50 gives 0.5. The listener is attached before the starting setProgress(50), so
        // the starting value draws into canvasBitmap.
        seekbar_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                colorMatrix.setSaturation((float) progress / 100);
                // ColorMatrixColorFilter copies the matrix when it is built, so a new filter is
                // needed for each new saturation to take effect.
                cmFilter = new ColorMatrixColorFilter(colorMatrix);
                cmPaint.setColorFilter(cmFilter);
                // The source is redrawn, not the previous output, so 30 then 70 gives the same
                // image as 70 alone.
                cv.drawBitmap(imgBitmap, 0, 0, cmPaint);
                img_saturation.setImageBitmap(canvasBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        seekbar_saturation.setProgress(50);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), FirstFilterActivity.class);
        // The saturation at the last seekbar position is kept: 50 if the user never moved it.
        // super.onBackPressed is not called, so this activity is not finished here.
        Utility.original_bitmap = canvasBitmap;
        startActivity(intent);
    }
}
