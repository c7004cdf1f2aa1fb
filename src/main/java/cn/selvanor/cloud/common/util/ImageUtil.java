package cn.selvanor.cloud.common.util;

import android.graphics.Bitmap;

/**
 * 缩略图工具
 */
public final class ImageUtil {

    /** 缩略图长边像素 */
    private static final int THUMBNAIL_SIDE = 200;

    private ImageUtil() {
    }

    /** 生成缩略图(新图,原图之后可以回收) */
    public static Bitmap createThumbnail(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = Math.min(1f, (float) THUMBNAIL_SIDE / Math.max(width, height));
        Bitmap thumbnail = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        if (thumbnail == source) {
            thumbnail = source.copy(source.getConfig(), false);
        }
        return thumbnail;
    }
}
