// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of activities with a title bar.
package com.aries.library.fast.module.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.ui.view.title.TitleBarView;

/**
 * A {@link BasisActivity} whose content is a vertical LinearLayout: a {@link TitleBarView} on
 * top, the content layout below. After binding, the app's TitleBarViewControl styles the title
 * bar; after initView, {@link #setTitleBar} sets it up; its back button finishes the activity.
 */
public abstract class FastTitleActivity extends BasisActivity {
    private TitleBarView titleBar;

    /** Sets up the title bar of this screen. */
    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createContent(root), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** The view below the title bar: the content layout. */
    protected View createContent(ViewGroup root) {
        return getLayoutInflater().inflate(getContentLayout(), root, false);
    }

    @Override
    protected void onContentViewBound() {
        TitleBarViewControl control = FastManager.getInstance().getTitleBarViewControl();
        if (control != null) {
            control.onTitleBarCreated(titleBar, getClass());
        }
    }

    /** The screen sets up its title bar once initView has read its extras (BureauCreaterActivity builds its tabs from them). */
    @Override
    protected void onViewInitialized() {
        setTitleBar(titleBar);
    }
}
