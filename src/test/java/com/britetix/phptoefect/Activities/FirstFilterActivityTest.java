/*
 * Robolectric tests drive the hub through a full picker round trip. pick clears the shared
 * picture, builds the activity and checks that it asked for any image through ACTION_GET_CONTENT.
 * It then delivers a file URI as the result between a pause and a resume. One test writes a real
 * 3x2 PNG, checks that it is shown and checks that each button starts its own screen. The other
 * checks that an undecodable file or a cancel closes the hub.
 */
package com.britetix.phptoefect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: run it by `mvn test -Dtest=FirstFilterActivityTest`. */
@RunWith(RobolectricTestRunner.class)
public class FirstFilterActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Launches the hub with no shared picture and answers its request for one with file. */
    private ActivityController<FirstFilterActivity> pick(int resultCode, File file) {
        // Cleared first because the static field outlives each test, and a picture left over from
        // another test would skip the picker.
        Utility.original_bitmap = null;
        ActivityController<FirstFilterActivity> controller = Robolectric.buildActivity(FirstFilterActivity.class).setup();
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // Pausing before the result and resuming after it follows the real order, so onResume runs
        // after onActivityResult and shows the decoded picture.
        controller.pause();
        shadowOf(controller.get()).receiveResult(request, resultCode, new Intent().setData(Uri.fromFile(file)));
        return controller.resume();
    }

    @Test
    public void showsThePickedPictureAndOpensEachEffectScreen() throws Exception {
        File png = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Compressing writes a real PNG that BitmapFactory can decode through the content
            // resolver. Width 3 and height 2 differ, so a swapped or rotated picture would fail
            // the asserts below.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FirstFilterActivity activity = pick(Activity.RESULT_OK, png).get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_first)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
        int[] buttons = {R.id.btn_rotate_flip, R.id.btn_saturation, R.id.btn_sharpen};
        Class<?>[] screens = {RotateAndFlipActiity.class, SaturationActivity.class, SharpenActivity.class};
        // buttons[i] and screens[i] pair by index, and each click is checked right after it is
        // made.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void finishesWhenNoPictureIsPicked() throws Exception {
        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), "no picture".getBytes());
        // The text file opens but decodes to null, so even RESULT_OK finishes the hub. Each pick
        // call builds a fresh activity, so the two asserts don't affect each other.
        assertTrue(pick(Activity.RESULT_OK, text).get().isFinishing());
        // With RESULT_CANCELED nothing is decoded, so the picture that pick cleared stays null.
        assertTrue(pick(Activity.RESULT_CANCELED, text).get().isFinishing());
    }
}
