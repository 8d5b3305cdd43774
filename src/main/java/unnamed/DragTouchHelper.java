/*
 * Starts drags from a view either by a long press or by moving a mouse with its primary button
 * held. attach installs both listeners and detach removes them. The listeners forward to
 * onLongPress and onTouchEvent, which ask the DragCallback whether a drag began. The last recorded
 * point stays in lastX and lastY for copyPosition.
 */
package unnamed;

import android.graphics.Point;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public class DragTouchHelper {
    public final View view;
    public final DragCallback callback;
    public int lastX;
    public int lastY;
    /**
     * Set from the callback's answer to a mouse move and cleared on up or cancel, so one press
     * starts at most one accepted mouse drag.
     */
    public boolean dragging;

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return onLongPress(view);
        }
    };
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return onTouchEvent(view, event);
        }
    };

    public DragTouchHelper(View view, DragCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public void attach() {
        view.setOnLongClickListener(longClickListener);
        view.setOnTouchListener(touchListener);
    }

    public void detach() {
        view.setOnLongClickListener(null);
        view.setOnTouchListener(null);
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        final int touchX = (int) event.getX();
        final int touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = touchX;
                lastY = touchY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Touch moves fall through and return false, which leaves long-press detection to
                // the view.
                if (MotionEventCompat.isFromSource(event, InputDevice.SOURCE_MOUSE)) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                        // Example: down at (10, 10), then a move to (12, 10) with the button held.
                        // The new point differs from the last one, so it is stored and the
                        // callback runs.
                        if (!dragging && (lastX != touchX || lastY != touchY)) {
                            lastX = touchX;
                            lastY = touchY;
                            dragging = callback.onDrag(view, this);
                            return dragging;
                        }
                    }
                    return false;
                }
                break;

            default:
                return false;
        }

        return false;
    }

    /**
     * Unlike the mouse path, a long press asks the callback without checking dragging or movement.
     */
    public boolean onLongPress(View view) {
        return callback.onDrag(view, this);
    }

    public void copyPosition(Point out) {
        out.set(lastX, lastY);
    }

    public interface DragCallback {

        boolean onDrag(View view, DragTouchHelper helper);
    }
}
