/*
 * Draws the view with its four corners cut away as quarter-ellipses, leaving those corners
 * transparent. draw renders the normal image view into an offscreen bitmap, then erases each
 * corner from that bitmap with an erasing paint, then copies the result onto the real canvas. The
 * corner radii come from XML attributes or, for views built in code, from density-scaled defaults.
 * They are read once in init and shared by the four corner helpers.
 */
package com.brarevo.shiyuan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarevo.shiyuan.R;

/*
 * 四角为圆角的图片控件
 */
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Horizontal radius of each corner, in pixels. When attributes are given but this one is not
     * set, the default of 10 is kept as raw pixels rather than scaled by density.
     */
    public int cornerWidth = 10;

    /**
     * Vertical radius of each corner, handled like cornerWidth; giving the two different values
     * makes the corners elliptical.
     */
    public int cornerHeight = 10;

    public Paint bitmapPaint;

    public Paint cornerPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // For a view inflated from XML, getDimensionPixelSize has already converted the dimensions
        // to pixels.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // 索引1为圆角宽度，索引0为圆角高度
            cornerWidth = a.getDimensionPixelSize(1, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(0, cornerHeight);
            // The TypedArray must be recycled after use; the values have already been copied into
            // the fields.
            a.recycle();
        } else {
            // For a view built in code, the default 10 is treated as dp; for example, density 3
            // gives 30 px.
            float density = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int)(cornerWidth * density);
            cornerHeight = (int)(cornerHeight * density);
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);//使用抗锯齿功能
        // DST_OUT removes destination pixels wherever the shape is drawn, so the fully opaque
        // paint erases them completely and the white color itself never shows.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A null xfermode gives normal source-over drawing, so the cleared corners show whatever
        // lies behind the view.
        bitmapPaint.setXfermode(null);
    }

    @Override public void draw(Canvas canvas) {
        // Drawing into a private bitmap means the erasing touches only this view's own pixels.
        // Bitmap.createBitmap rejects a zero width or height, so this needs a laid-out view with a
        // nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas tempCanvas = new Canvas(bitmap);

        super.draw(tempCanvas);

        // The corners are cut only after super.draw; otherwise the image drawn afterwards would
        // cover the erased areas again.
        drawTopLeftCorner(tempCanvas);
        drawBottomLeftCorner(tempCanvas);
        drawTopRightCorner(tempCanvas);
        drawBottomRightCorner(tempCanvas);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Frees the pixel memory right away, because a new bitmap is allocated on every draw.
        bitmap.recycle();
    }

    /**
     * 绘制左下角的圆角效果
     * @param canvas 画布
     */
    private void drawBottomLeftCorner(Canvas canvas) {

        Path path = new Path();

        path.moveTo(0, getHeight() - cornerHeight);

        path.lineTo(0, getHeight());

        path.lineTo(cornerWidth, getHeight());

        // The bounding box of a full ellipse with radii cornerWidth and cornerHeight, placed in
        // the bottom-left. For example, with 30 and 30 on a 200-high view the box is 0,140,60,200,
        // and the arc runs from (30,200) to (0,170), matching the path's ends.
        RectF rectF = new RectF(0, (getHeight() - cornerHeight * 2), cornerWidth * 2, getHeight());

        // 起始角度0为圆的最右边，即时钟3点钟方向，360度为一圈
        // 这里从90度（6点钟方向）开始，顺时针扫过90度到9点钟方向
        path.arcTo(rectF, 90, 90);

        path.close();// 形成封闭曲线
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制左上角的圆角效果
     * @param canvas 画布
     */
    private void drawTopLeftCorner(Canvas canvas) {

        Path path = new Path();

        // Traced with 30 for both radii: the path runs (0,30) to (0,0) to (30,0), then the arc in
        // box 0,0,60,60 runs from its top point (30,0) back to (0,30), enclosing the wedge outside
        // the curve.
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        RectF rectF = new RectF(0, 0, (cornerWidth * 2), cornerHeight * 2);
        //  扫过的角度，顺时针为正，这里为负即逆时针
        path.arcTo(rectF,  -90,  -90);
        path.close();// 形成封闭曲线
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右下角的圆角效果
     * @param canvas 画布
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        RectF rectF = new RectF(getWidth() - (cornerWidth * 2), getHeight() - (cornerHeight * 2),
            getWidth(), getHeight());
        // Starting at angle 0, the box's right-most point (w, h - cornerHeight), the arc sweeps
        // clockwise to the bottom point (w - cornerWidth, h), where the path began.
        path.arcTo(rectF, 0, 90);
        path.close();// 形成封闭曲线
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右上角的圆角效果
     * @param canvas 画布
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        RectF rectF = new RectF(getWidth() - (cornerWidth * 2), 0,
            getWidth(), 0 + (cornerHeight * 2));
        // Starting at -90, the top point (w - cornerWidth, 0) where the lines ended, the arc
        // sweeps clockwise to 0, the right point (w, cornerHeight), which is the path's start.
        path.arcTo(rectF, -90, 90);
        path.close();// 形成封闭曲线
        canvas.drawPath(path, cornerPaint);
    }
}
