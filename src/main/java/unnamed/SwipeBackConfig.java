package unnamed;

import com.aries.library.fast.i.SwipeBackControl;

/**
 * The app's swipe-back settings, registered with FastManager in App.onCreate: the defaults.
 */
public class SwipeBackConfig implements SwipeBackControl {
}
