/*
 * Wraps one platform EdgeEffect and forwards size, pull, release, absorb and draw calls to it. The
 * pull and absorb methods return true whatever the effect does. The static onPullCompat picks the
 * pull call that the running API level supports.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

    public EdgeEffect edgeEffect;

    @Deprecated
    public EdgeEffectCompat(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    @Deprecated
    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }

    @Deprecated
    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    /**
     * onRelease starts the effect's fade-out, and the return value tells the caller whether the
     * effect has already ended.
     */
    @Deprecated
    public boolean releaseAndIsFinished() {
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    @Deprecated
    public void finish() {
        edgeEffect.finish();
    }

    @Deprecated
    public boolean onPull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    @Deprecated
    public boolean onPullXY(float deltaDistance, float displacement) {
        onPullCompat(edgeEffect, deltaDistance, displacement);
        return true;
    }

    public static void onPullCompat(
            @NonNull EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // The two-argument onPull exists from API 21 on; displacement is a 0-to-1 fraction along
        // the edge.
        if (Build.VERSION.SDK_INT >= 21) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            // We can't control the horizontal position of the stretch so fall back to onPull()
            edgeEffect.onPull(deltaDistance);
        }
    }

    @Deprecated
    public boolean onAbsorb(int velocity) {
        edgeEffect.onAbsorb(velocity);
        return true;
    }

    @Deprecated
    public boolean draw(Canvas canvas) {
        // True means the effect is still animating and the view should be drawn again.
        return edgeEffect.draw(canvas);
    }
}
