/*
 * A GradientDrawable that draws its gradient and then erases holeRect from it, leaving a
 * transparent hole. Before the erase, draw isolates the gradient in its own layer: a hardware
 * layer when the callback is a View, otherwise a canvas saveLayer. It then draws the gradient,
 * clears the rectangle and restores only a layer it saved itself. setHole invalidates only when a
 * coordinate changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 自定义Drawable
 * 在GradientDrawable上挖出一块透明的hole区域
 */
public class HoleMaskDrawable extends GradientDrawable {
    /**
     * DST_OUT keeps the destination only where this paint is transparent, so the opaque white fill
     * removes the gradient under holeRect and the white itself never shows.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF holeRect;
    /**
     * Only meaningful after saveLayer has run in the same draw pass; restoreLayer reads it only on
     * that same non-View branch.
     */
    public int saveLayerId;

    public HoleMaskDrawable() {
        initPaint();
        holeRect = new RectF();
    }

    /**
     * 初始化Xfermode为图像混合模式
     */
    private void initPaint() {
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(Color.WHITE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * 是否有hole （非0的空白区域）
     */
    public boolean hasHole() {
        // An empty rectangle, such as the all-zero one that clearHole sets, means no hole; RectF
        // treats a zero or negative width or height as empty.
        return !holeRect.isEmpty();
    }

    /**
     * 清除hole （全0区域）
     */
    public void clearHole() {
        setHole(0, 0, 0, 0);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The layer must exist before the gradient is drawn; without it, DST_OUT would also erase
        // whatever lies beneath the drawable.
        applyLayer(canvas);
        super.draw(canvas);
        canvas.drawRect(holeRect, clearPaint);
        restoreLayer(canvas);
    }

    /**
     * 用Layer重置GradientDrawable的处理范围
     */
    private void applyLayer(@NonNull Canvas canvas) {
        Callback callback = getCallback();
        // 如果是view callback,则给view开启硬件层
        if (isViewCallback(callback)) {
            ((View) callback).setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // 否则在canvas上保存一个新的图层
        } else {
            saveLayer(canvas);
        }
    }

    /**
     * 定义hole的区域
     */
    public void setHole(float left, float top, float right, float bottom) {
        // Setting the same coordinates again causes no invalidate, so repeated identical calls
        // trigger no redraw.
        if (left != holeRect.left
                || top != holeRect.top
                || right != holeRect.right
                || bottom != holeRect.bottom) {
            holeRect.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    /**
     * 保存Save一个新的空白的Canvas以重绘GradientDrawable
     */
    private void saveLayer(@NonNull Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveLayerId =
                    canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        } else {
            //noinspection deprecation
            saveLayerId =
                    canvas.saveLayer(
                            0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
    }

    /**
     * 定义hole的区域
     */
    public void setHole(RectF holeRect) {
        setHole(holeRect.left, holeRect.top, holeRect.right, holeRect.bottom);
    }

    /**
     * 恢复Layer
     */
    private void restoreLayer(@NonNull Canvas canvas) {
        if (!isViewCallback(getCallback())) {
            canvas.restoreToCount(saveLayerId);
        }
    }

    private boolean isViewCallback(Drawable.Callback callback) {
        return callback instanceof View;
    }
}
