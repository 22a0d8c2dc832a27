/*
 * Robolectric tests drive the rotate and flip screen through its buttons on a white 4x2 picture
 * with one red pixel at top right. Each turn or mirror is traced by where that red pixel lands.
 * Rotation is checked on the shared Utility.original_bitmap itself and flipping on the image
 * shown. For done and back, the tests check what is shared and which screen opens.
 */
package com.britetix.phptoefect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateAndFlipActiityTest {

    RotateAndFlipActiity activity;

    /** A white 4x2 picture whose top right pixel is red. */
    @Before
    public void setUp() {
        // Set before the activity is built, so it is in place when the screen is created.
        Utility.original_bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        Utility.original_bitmap.eraseColor(Color.WHITE);
        Utility.original_bitmap.setPixel(3, 0, Color.RED);
        activity = Robolectric.buildActivity(RotateAndFlipActiity.class).setup().get();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_rotate)).getDrawable()).getBitmap();
    }

    @Test
    public void rotateTurnsTheSharedPictureClockwise() {
        activity.findViewById(R.id.btn_rotation).performClick();
        // A clockwise quarter turn of 4x2 gives 2x4, with (x, y) going to (height - 1 - y, x). The
        // red pixel at (3, 0) lands at (1, 3), and the old top left (0, 0) goes to (1, 0) and
        // stays white.
        assertEquals(2, Utility.original_bitmap.getWidth());
        assertEquals(4, Utility.original_bitmap.getHeight());
        assertEquals(Color.RED, Utility.original_bitmap.getPixel(1, 3));
        assertEquals(Color.WHITE, Utility.original_bitmap.getPixel(1, 0));
        // assertSame means the screen displays the very bitmap it stored as the shared one.
        assertSame(Utility.original_bitmap, shown());
    }

    @Test
    public void flipTogglesTheMirrorAndDoneSharesWhatIsShown() {
        activity.findViewById(R.id.brn_flip).performClick();
        // Mirroring left to right moves the red pixel from (3, 0) to (0, 0).
        assertEquals(Color.RED, shown().getPixel(0, 0));
        activity.findViewById(R.id.brn_flip).performClick();
        // A second flip brings back the shared bitmap object itself, so flips toggle rather than
        // stack.
        assertSame(Utility.original_bitmap, shown());
        activity.findViewById(R.id.brn_flip).performClick();
        // After a third flip, done stores the mirrored bitmap as the shared one, which is why red
        // now reads at (0, 0), and it starts the hub.
        activity.findViewById(R.id.done).performClick();
        assertSame(shown(), Utility.original_bitmap);
        assertEquals(Color.RED, Utility.original_bitmap.getPixel(0, 0));
        assertEquals(FirstFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_bck).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flipAfterRotateShowsTheMirrorOfTheRotatedPicture() {
        activity.findViewById(R.id.brn_flip).performClick();
        activity.findViewById(R.id.btn_rotation).performClick();
        activity.findViewById(R.id.brn_flip).performClick();
        // Rotation works on the unmirrored shared picture, putting red at (1, 3) of the 2x4
        // result. The flip after it mirrors that result, x going to 1 - x, so red shows at (0, 3)
        // and (1, 3) is white.
        assertEquals(Color.RED, shown().getPixel(0, 3));
        assertEquals(Color.WHITE, shown().getPixel(1, 3));
    }
}
