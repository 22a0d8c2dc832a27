/*
 * Shows the shared Utility.original_bitmap and lets the user rotate it or mirror it, then hands
 * the result to FirstFilterActivity. A rotate press replaces the shared bitmap at once, but a flip
 * press only changes what the view shows. count records whether the view holds the mirrored copy.
 * Done reads the displayed bitmap back into Utility.original_bitmap before starting
 * FirstFilterActivity, so a mirror is only kept if it is on screen at that moment.
 */
package com.britetix.phptoefect.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

public class RotateAndFlipActiity extends AppCompatActivity {


    Button btn_rotation;
    Button brn_flip;
    ImageView imageview_rotate;
    /**
     * 0 while the view shows Utility.original_bitmap itself, 1 while it shows a mirrored copy;
     * flip toggles it and rotate resets it.
     */
    int count = 0;
    Button done;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_and_flip_actiity);
         imageview_rotate = findViewById(R.id.imageview_rotate);
        imageview_rotate.setImageBitmap(Utility.original_bitmap);

        btn_rotation = findViewById(R.id.btn_rotation);
        brn_flip = findViewById(R.id.brn_flip);
        btn_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        brn_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror is always built from the unflipped shared bitmap, so two presses
                // bring the view back to where it started without touching the shared bitmap.
                if (count == 0){
                    imageview_rotate.setImageBitmap(FlipHorizontally(Utility.original_bitmap));
                    count = count + 1;
                }else {

                    imageview_rotate.setImageBitmap(Utility.original_bitmap);
                    count = count - 1;
                }

                FlipHorizontally(Utility.original_bitmap);
            }
        });
        done = findViewById(R.id.done);
        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setImageBitmap wraps its bitmap in a BitmapDrawable, so this cast gets back
                // whichever bitmap the view shows, mirrored or not.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageview_rotate.getDrawable();
                Utility.original_bitmap = bitmapDrawable.getBitmap();
                Intent intent = new Intent(getApplicationContext(),FirstFilterActivity.class);
                startActivity(intent);
            }
        });
    }



    /**
     * preScale(-1, 1) negates x, and createBitmap with that matrix returns a new bitmap of the
     * same size holding the mirror image. For example, a 100x50 source gives a 100x50 result. The
     * method returns dst, not the side-by-side comboImage.
     */
    public Bitmap FlipHorizontally(Bitmap d)
    {
        int width=d.getWidth();
        int height=d.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale( -1,1);
        Bitmap dst = Bitmap.createBitmap(d, 0, 0, width, height, matrix, true);

        Bitmap comboImage = Bitmap.createBitmap(width+width+4, height, Bitmap.Config.ARGB_8888);
        Canvas comboImageCanvas = new Canvas(comboImage);
        comboImageCanvas.drawBitmap(d, 0f, 0f, null);
        comboImageCanvas.drawBitmap(dst, width+4, 0f, null);
        return dst;
    }
    private  void rotate(){



        Matrix matrix = new Matrix();
        // createBitmap shifts the mapped bounds back to the origin, so the result has the rotated
        // size: a 100x50 bitmap becomes 50x100.
        matrix.postRotate(90, imageview_rotate.getDrawable().getBounds().width() / 2 , imageview_rotate.getDrawable().getBounds().height() / 2 );
        Bitmap rotatedBitmap = Bitmap.createBitmap(Utility.original_bitmap, 0, 0, Utility.original_bitmap.getWidth(), Utility.original_bitmap.getHeight(), matrix, true);
        // Rotation changes the shared bitmap at once, unlike flip. The old bitmap is recycled only
        // after the rotated copy exists, and the view is switched to the new one straight after.
        // Any mirror on screen is replaced by the unflipped result, so count goes back to 0.
        Utility.original_bitmap.recycle();
        Utility.original_bitmap = rotatedBitmap;
        imageview_rotate.setImageBitmap(Utility.original_bitmap );
        count = 0;

    }
}
