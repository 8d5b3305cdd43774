package unnamed;

/**
 * The pager adapter that WelcomeActivity's guide pages extend: androidx's PagerAdapter.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
