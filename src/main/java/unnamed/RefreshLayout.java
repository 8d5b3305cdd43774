package unnamed;

/**
 * The code's name for SmartRefreshLayout's api.RefreshLayout, the layout a refresh listener
 * receives. The callers use five names for it (this one, RefreshController, RefreshableLayout,
 * RefreshLayoutView, yb2); {@link #of} wraps the library's layout in one object that is all five,
 * for the listener interfaces here to hand on.
 */
public interface RefreshLayout extends com.scwang.smartrefresh.layout.api.RefreshLayout {

    /** The layout under every name the callers use. */
    static Any of(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        return new Any(layout);
    }

    /** Passes each call on to the library's layout. */
    final class Any implements RefreshLayout, RefreshController, RefreshableLayout,
            RefreshLayoutView, yb2 {
        private final com.scwang.smartrefresh.layout.api.RefreshLayout layout;

        Any(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public Any s(boolean enabled) {
            layout.s(enabled);
            return this;
        }

        @Override
        public Any h() {
            layout.h();
            return this;
        }

        @Override
        public Any b() {
            layout.b();
            return this;
        }
    }
}
