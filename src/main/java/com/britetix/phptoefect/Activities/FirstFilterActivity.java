/*
 * Lets the user pick one picture into the shared Utility.original_bitmap and serves as the hub
 * from which the rotate and flip, saturation and sharpen screens open. onCreate wires the three
 * buttons and, only while no picture is shared, asks a content picker for any image type.
 * onActivityResult stores the decoded result. The onResume that Android runs after it then shows
 * whatever is shared at that moment, so a screen that returns here shows its edit.
 */
package com.britetix.phptoefect.Activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.britetix.phptoefect.R;
import com.britetix.phptoefect.classes.Utility;

import java.io.FileNotFoundException;

/**
 * The start: asks for a picture while there is no shared Utility.original_bitmap, shows it and
 * opens each effect screen.
 */
public class FirstFilterActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which always runs before the onResume that reads it.
     */
    ImageView img_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_filter);
        img_first = findViewById(R.id.img_first);
        findViewById(R.id.btn_rotate_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RotateAndFlipActiity.class));
            }
        });
        findViewById(R.id.btn_saturation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SaturationActivity.class));
            }
        });
        findViewById(R.id.btn_sharpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SharpenActivity.class));
            }
        });
        // Coming back from an effect screen, or recreating the activity, skips the picker because
        // a picture is already shared. onActivityResult never checks request code 0, so this is
        // the only request it expects.
        if (Utility.original_bitmap == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The effect screens replace the shared bitmap, and Rotate recycles the old one.
        img_first.setImageBitmap(Utility.original_bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick skips decoding and leaves the shared picture null, so the check below
        // finishes the hub.
        if (resultCode == RESULT_OK) {
            try {
                // A file that is no picture decodes to null.
                Utility.original_bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                // A missing file is only logged, and the null picture then closes the screen
                // below.
                e.printStackTrace();
            }
        }
        // No effect screen opens without a picture.
        if (Utility.original_bitmap == null) {
            finish();
        }
    }
}
