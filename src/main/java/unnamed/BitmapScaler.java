package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap的缩放处理
 */
public class BitmapScaler {
    /*** 缩放图片到指定尺寸
     * @param origin 原图
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int targetWidth, int targetHeight) {
        return scaleBitmap(origin, targetWidth, targetHeight, false);
    }

    /*** 缩放图片到指定尺寸
     * @param origin 原图
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param shouldRecycled 是否回收原图
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int targetWidth, int targetHeight, boolean shouldRecycled) {
        // A null or zero-sized bitmap yields null rather than an exception.
        if (isInvalid(origin)) {
            return null;
        }
        // A target width or height of zero or less makes createScaledBitmap throw
        // IllegalArgumentException.
        Bitmap newBM = Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, true);
        // createScaledBitmap can return origin itself when no scaling is needed, and recycling it
        // then would destroy the returned bitmap.
        if (shouldRecycled && newBM != origin && !origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    public static boolean isInvalid(Bitmap origin) {
        return (origin == null || origin.getWidth() == 0 || origin.getHeight() == 0);
    }
}
