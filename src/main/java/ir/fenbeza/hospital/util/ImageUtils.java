package ir.fenbeza.hospital.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the Base64 images the server sends into bitmaps.
 */
public class ImageUtils {

    /**
     * Returns null when there is no image or it does not decode.
     */
    public static Bitmap getImageFromBase64(String base64) {
        if (base64 == null || base64.isEmpty())
            return null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
