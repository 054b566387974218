package rural.housing.Util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A camera photo shrunk as ImageCompress does, returned as Base64 JPEG text ("" if unreadable).
 */
public class ImageUtils {

    public String compressImage(String filePath, Context context) {
        Bitmap bitmap = ImageCompress.decodeScaled(filePath);
        return bitmap == null ? "" : ImageProcess.encode(bitmap);
    }
}
