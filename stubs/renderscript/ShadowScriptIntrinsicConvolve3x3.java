/*
 * The shadow always reads four bytes per pixel from the bitmaps behind the allocations.
 * RenderScript's own intrinsic also accepts one-, two- and three-channel and float elements.
 */
package renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;

/**
 * A stand-in for RenderScript's driver, which Robolectric lacks: forEach convolves the input
 * allocation's bitmap with the nine coefficients into the output allocation's bitmap, each 8-bit
 * channel on its own, a neighbour past the border taken from the nearest edge pixel.
 */
@Implements(ScriptIntrinsicConvolve3x3.class)
public class ShadowScriptIntrinsicConvolve3x3 {

    @RealObject
    ScriptIntrinsicConvolve3x3 script;

    @Implementation
    protected void forEach(Allocation aout) {
        Object input = ReflectionHelpers.getField(script, "mInput");
        Bitmap in = ReflectionHelpers.getField(input, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        float[] coefficients = ReflectionHelpers.getField(script, "mValues");
        int width = in.getWidth();
        int height = in.getHeight();
        byte[] src = new byte[width * height * 4];
        byte[] dst = new byte[src.length];
        in.copyPixelsToBuffer(ByteBuffer.wrap(src));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int channel = 0; channel < 4; channel++) {
                    float sum = 0.5f;
                    for (int i = 0; i < 9; i++) {
                        int row = Math.min(Math.max(y + i / 3 - 1, 0), height - 1);
                        int column = Math.min(Math.max(x + i % 3 - 1, 0), width - 1);
                        sum += coefficients[i] * (src[(row * width + column) * 4 + channel] & 0xff);
                    }
                    dst[(y * width + x) * 4 + channel] = (byte) Math.min(Math.max((int) sum, 0), 255);
                }
            }
        }
        out.copyPixelsFromBuffer(ByteBuffer.wrap(dst));
    }
}
