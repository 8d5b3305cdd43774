package unnamed;

/**
 * The code's name for SmartRefreshLayout's api.RefreshLayout, the layout a refresh listener
 * receives; see {@link RefreshLayout#of} for how the listeners get one.
 */
public interface RefreshController extends com.scwang.smartrefresh.layout.api.RefreshLayout {
}
