package rural.housing.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a camera photo (longest side at most MAX_SIZE pixels) into a JPEG copy.
 */
public class ImageCompress {

    private static final int MAX_SIZE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Writes the shrunk copy to the cache folder and returns its file URI as text; the caller
     * deletes it. If the photo cannot be read or the copy cannot be written, the URI of the
     * original file is returned.
     */
    public static String compressImage(String filePath, Context context) {
        Bitmap bitmap = decodeScaled(filePath);
        if (bitmap == null)
            return Uri.fromFile(new File(filePath)).toString();
        File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out))
                throw new IOException("JPEG write failed");
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return Uri.fromFile(new File(filePath)).toString();
        }
        return Uri.fromFile(file).toString();
    }

    /** The photo decoded at a power-of-two sample size that keeps it within MAX_SIZE. */
    static Bitmap decodeScaled(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
