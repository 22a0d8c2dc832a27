/*
 * Robolectric tests cover the saturation screen on a 2x2 picture of rgb(200, 40, 40). They check
 * how the slider changes the image shown and what back stores in the shared
 * Utility.original_bitmap. They also check which screen back opens and that ButterKnife binds and
 * unbinds the seekbar_saturation field.
 */
package com.britetix.phptoefect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaturationActivityTest {

    SaturationActivity activity;

    @Before
    public void setUp() {
        Utility.original_bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Utility.original_bitmap.eraseColor(Color.rgb(200, 40, 40));
        activity = Robolectric.buildActivity(SaturationActivity.class).setup().get();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_saturation)).getDrawable()).getBitmap();
    }

    @Test
    public void sliderSetsSaturationAndBackSharesTheShownCopy() {
        ((SeekBar) activity.findViewById(R.id.seekbar_saturation)).setProgress(0);
        // Progress 0 means no saturation, so red, green and blue must all carry the same grey.
        int grey = shown().getPixel(1, 1);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        activity.onBackPressed();
        // Back shares the very bitmap on display and then starts the hub.
        assertSame(shown(), Utility.original_bitmap);
        assertEquals(FirstFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStraightAwaySharesTheHalfSaturatedPicture() {
        activity.onBackPressed();
        // Half way between rgb(200, 40, 40) and its grey, 0.213 * 200 + 0.787 * 40 = 74.
        int half = Utility.original_bitmap.getPixel(0, 0);
        // That gives red (200 + 74) / 2 = 137 and green (40 + 74) / 2 = 57. The delta of 2 allows
        // for rounding, and alpha stays fully opaque.
        assertEquals(255, Color.alpha(half));
        assertEquals(137, Color.red(half), 2);
        assertEquals(57, Color.green(half), 2);
    }

    @Test
    public void butterKnifeBindsTheSeekBarAndUnbindsOnce() {
        // Nulled first, so the next assert proves that bind itself found the view by its id.
        activity.seekbar_saturation = null;
        Unbinder unbinder = ButterKnife.bind(activity);
        assertSame(activity.findViewById(R.id.seekbar_saturation), activity.seekbar_saturation);
        unbinder.unbind();
        // Unbind clears the bound field, and a second unbind throws IllegalStateException because
        // the bindings are already cleared.
        assertNull(activity.seekbar_saturation);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
