package com.britetix.phptoefect.classes;

import android.graphics.Bitmap;

/**
 * Holds what every screen shares.
 */
public class Utility {

    /**
     * The one picture that every screen reads and replaces.
     */
    public static Bitmap original_bitmap;
}
