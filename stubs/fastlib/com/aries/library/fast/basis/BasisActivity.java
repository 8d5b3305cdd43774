// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of the app's activities.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;

/**
 * onCreate: beforeSetContentView(), the content (getContentLayout()), view binding, the
 * title-bar look of subclasses, the navigation bar (INavigationBar), initView(), then the
 * screen's own title bar step (onViewInitialized).
 */
public abstract class BasisActivity extends AppCompatActivity {
    /** This activity. */
    public Activity mContext;
    public String TAG = getClass().getSimpleName();
    private final BasisDelegate delegate = new BasisDelegate();
    private Unbinder unbinder;

    /** Layout resource of the content. */
    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    /** Runs before the content is set. */
    public void beforeSetContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FastStackUtil.getInstance().push(this);
        beforeSetContentView();
        setContentView(createContentView());
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        onContentViewBound();
        if (this instanceof INavigationBar) {
            View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            NavigationViewHelper helper = new NavigationViewHelper(this);
            if (((INavigationBar) this).setNavigationBar(this, helper, content)) {
                helper.apply();
            }
        }
        initView(savedInstanceState);
        onViewInitialized();
        delegate.emit("CREATE");
        BasisDelegate.register(this);
    }

    /** The view set as content; the title base wraps the layout with a title bar. */
    protected View createContentView() {
        ViewGroup parent = findViewById(android.R.id.content);
        return getLayoutInflater().inflate(getContentLayout(), parent, false);
    }

    /** Runs after binding, before the navigation bar and initView (the title bar's look). */
    protected void onContentViewBound() {
    }

    /** Runs after initView (the screen's own title bar step, as FastLib does it once created). */
    protected void onViewInitialized() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.emit("START");
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.emit("RESUME");
    }

    @Override
    protected void onPause() {
        delegate.emit("PAUSE");
        super.onPause();
    }

    @Override
    protected void onStop() {
        delegate.emit("STOP");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        delegate.emit("DESTROY");
        BasisDelegate.unregister(this);
        delegate.dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        FastStackUtil.getInstance().pop(this);
        super.onDestroy();
    }

    /** Ends the stream when this activity reaches the event (an enum such as DESTROY). */
    public <T> ObservableTransformer<T, T> bindUntilEvent(Object event) {
        return delegate.bindUntilEvent(event);
    }

    public void showToast(String message) {
        ToastUtil.show(message);
    }

    public void showProgressDialog() {
        delegate.showProgressDialog(this);
    }

    public void dismissProgressDialog() {
        delegate.dismissProgressDialog();
    }

    /** This activity when it is a list screen, else null. */
    public IHttpRequestControl getIHttpRequestControl() {
        return this instanceof IHttpRequestControl ? (IHttpRequestControl) this : null;
    }
}
