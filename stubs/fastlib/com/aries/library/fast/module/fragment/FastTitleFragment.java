// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of fragments with a title bar.
package com.aries.library.fast.module.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.ui.view.title.TitleBarView;

/**
 * A {@link BasisFragment} whose view is a vertical LinearLayout: a {@link TitleBarView} on top,
 * the content layout below. After binding, the app's TitleBarViewControl and then
 * {@link #setTitleBar} set up the title bar.
 */
public abstract class FastTitleFragment extends BasisFragment {
    private TitleBarView titleBar;

    /** Sets up the title bar of this fragment. */
    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(inflater.getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = inflater.inflate(getContentLayout(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void onContentViewBound() {
        TitleBarViewControl control = FastManager.getInstance().getTitleBarViewControl();
        if (control != null) {
            control.onTitleBarCreated(titleBar, getClass());
        }
        setTitleBar(titleBar);
    }
}
