/*
 * Applies a 3x3 convolution to the shared bitmap with the RenderScript Convolve3x3 intrinsic and
 * only displays the result. Three seekbars set the right column of the kernel and a fourth sets
 * its divisor; the other six entries stay fixed. Releasing a seekbar or pressing Sharpen rebuilds
 * the kernel, prints it, and convolves the original again into a new bitmap. The result is not
 * written back to Utility.original_bitmap.
 */
package com.britetix.phptoefect.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

public class SharpenActivity extends AppCompatActivity {

    Button btnSharpen;
    TextView textCoeff;
    SeekBar coeff2, coeff5, coeff8, devBy;
    ImageView image2;

    Bitmap bitmapOriginal, bitmapCoeff;

   /**
    * Row-major kernel with 1 in the centre at index 4; only indexes 2, 5 and 8 are rewritten. With
    * those three at 0, the kernel copies each pixel unchanged.
    */
   float[] matrix = new float[]{0.f, 0.f, 0.f, 0.f, 1.f, 0.f, 0.f, 0.f, 0.f};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharpen);
        coeff2 = findViewById(R.id.coeff2);
        coeff5 = findViewById(R.id.coeff5);
        coeff8 = findViewById(R.id.coeff8);
        devBy = findViewById(R.id.coeffdivby);

        textCoeff = findViewById(R.id.textcoeff);
        btnSharpen = findViewById(R.id.sharpen);
        image2 = findViewById(R.id.image2);
        image2.setImageBitmap(Utility.original_bitmap);
        bitmapOriginal = Utility.original_bitmap;

        coeff2.setOnSeekBarChangeListener(OnCoeffChangeListener);
        coeff5.setOnSeekBarChangeListener(OnCoeffChangeListener);
        coeff8.setOnSeekBarChangeListener(OnCoeffChangeListener);
        devBy.setOnSeekBarChangeListener(OnCoeffChangeListener);



        // The first render uses whatever progress the seekbars start with.
        ReloadImage();

        btnSharpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Preset trace with divisor 1 (progress 0 + 1): right column becomes (10-10)/1 =
                // 0, (9-10)/1 = -1, (10-10)/1 = 0.
                coeff2.setProgress(10);
                coeff5.setProgress(9);
                coeff8.setProgress(10);
                devBy.setProgress(0);
                ReloadImage();
            }
        });
    }

    SeekBar.OnSeekBarChangeListener OnCoeffChangeListener
            = new SeekBar.OnSeekBarChangeListener(){

        // Ignored while dragging, so each gesture costs one convolution, done on release.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ReloadImage();
        }};

    private void ReloadImage(){
        updateMatrix();
        bitmapCoeff = createBitmap_convolve(bitmapOriginal, matrix);
        image2.setImageBitmap(bitmapCoeff);
    }

    private void updateMatrix(){
        // right column of the 3x3 kernel, centred at 10 and scaled by the divisor
        final float devideBy = devBy.getProgress() + 1;
        matrix[2] = (coeff2.getProgress() - 10) / devideBy;
        matrix[5] = (coeff5.getProgress() - 10) / devideBy;
        matrix[8] = (coeff8.getProgress() - 10) / devideBy;

        // Prints all nine entries, three per line, in kernel order.
        textCoeff.setText(
                matrix[0] + " , " + matrix[1] + " , " + matrix[2] + " , \n" +
                        matrix[3] + " , " + matrix[4] + " , " + matrix[5] + " , \n" +
                        matrix[6] + " , " + matrix[7] + " , " + matrix[8]);
    }

    //convolve with 3x3 matrix
    private Bitmap createBitmap_convolve(Bitmap src, float[] coeffs) {
        // Output has the source's size and config, and every call returns a fresh bitmap.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        // Each call creates and destroys its own RenderScript context, so nothing persists between
        // renders.
        RenderScript rs   = RenderScript.create(this);

        Allocation allocIn  = Allocation.createFromBitmap(rs, src);
        Allocation allocOut = Allocation.createFromBitmap(rs, bitmap);
        ScriptIntrinsicConvolve3x3 script = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));
        script.setInput(allocIn);
        script.setCoefficients(coeffs);

        // Runs the kernel for every output cell, reading from allocIn. copyTo must come before
        // rs.destroy() so the pixels reach the bitmap.
        script.forEach(allocOut);

        allocOut.copyTo(bitmap);
        rs.destroy();

        return bitmap;
    }
}
