package unnamed;

import android.view.KeyEvent;

/**
 * A web page that may take key presses from its host activity, e.g. back to go back in history.
 */
public interface WebKeyHandler {

    /**
     * True when the key was consumed.
     */
    boolean handleKeyDown(int keyCode, KeyEvent event);
}
