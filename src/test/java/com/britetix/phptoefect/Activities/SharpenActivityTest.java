/*
 * Robolectric tests cover the sharpen screen on a 3x2 grey picture, checking the coefficient text
 * and the convolved image shown in image2. One test sets four sliders and releases each one. The
 * other presses the sharpen preset. Expected pixels are traced through a 3x3 convolution in which
 * neighbours past the border repeat the nearest edge pixel, as the Convolve3x3 shadow computes it.
 */
package com.britetix.phptoefect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharpenActivityTest {

    SharpenActivity activity;

    /** Greys 90, 50, 10 over 200, 60, 30. */
    @Before
    public void setUp() {
        int[] greys = {90, 50, 10, 200, 60, 30};
        int[] colors = new int[greys.length];
        for (int i = 0; i < greys.length; i++) {
            colors[i] = Color.rgb(greys[i], greys[i], greys[i]);
        }
        // Row 0 holds 90, 50, 10 and row 1 holds 200, 60, 30, with every pixel fully opaque.
        Utility.original_bitmap = Bitmap.createBitmap(colors, 3, 2, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(SharpenActivity.class).setup().get();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image2)).getDrawable()).getBitmap();
    }

    private void release(int id, int progress) {
        SeekBar seekBar = activity.findViewById(id);
        seekBar.setProgress(progress);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand to
        // stand for lifting the finger.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void releasingASliderConvolvesWithTheRightColumn() {
        // Before any change, the shown image matches the shared one pixel for pixel.
        assertTrue(Utility.original_bitmap.sameAs(shown()));
        release(R.id.coeff2, 12);
        release(R.id.coeff5, 8);
        release(R.id.coeff8, 10);
        release(R.id.coeffdivby, 1);
        // coeffN sets entry N of the matrix, counting row by row from 0. Progress 12, 8 and 10 end
        // up as 1, -1 and 0 at entries 2, 5 and 8, and the untouched centre stays 1, with divisor
        // 1.
        assertEquals("0.0 , 0.0 , 1.0 , \n0.0 , 1.0 , -1.0 , \n0.0 , 0.0 , 0.0",
                ((TextView) activity.findViewById(R.id.textcoeff)).getText().toString());
        // centre + top right - right: 200 + 50 - 60, 60 + 10 - 30, and at the border 30 + 10 - 30.
        assertEquals(Color.rgb(190, 190, 190), shown().getPixel(0, 1));
        assertEquals(Color.rgb(40, 40, 40), shown().getPixel(1, 1));
        assertEquals(Color.rgb(10, 10, 10), shown().getPixel(2, 1));
    }

    @Test
    public void sharpenSubtractsTheRightNeighbour() {
        activity.findViewById(R.id.sharpen).performClick();
        assertEquals("0.0 , 0.0 , 0.0 , \n0.0 , 1.0 , -1.0 , \n0.0 , 0.0 , 0.0",
                ((TextView) activity.findViewById(R.id.textcoeff)).getText().toString());
        // Centre minus right neighbour, alpha too: 255 - 255 leaves every pixel transparent, so
        // the raw bytes are read.
        ByteBuffer raw = ByteBuffer.allocate(shown().getByteCount());
        shown().copyPixelsToBuffer(raw);
        // Row by row this is 90 - 50, 50 - 10, and 10 - 10 at the edge, where the right neighbour
        // is the pixel itself; then 200 - 60, 60 - 30 and 30 - 30.
        int[] greys = {40, 40, 0, 140, 30, 0};
        for (int i = 0; i < greys.length; i++) {
            // In the buffer, byte 0 of each four is red and byte 3 is alpha, and & 0xff turns the
            // signed byte back into 0 to 255.
            assertEquals(greys[i], raw.get(i * 4) & 0xff);
            assertEquals(0, raw.get(i * 4 + 3));
        }
    }
}
