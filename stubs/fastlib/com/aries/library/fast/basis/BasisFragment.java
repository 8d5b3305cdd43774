// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of the app's fragments.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;

/**
 * The view is getContentLayout() (the title base adds a title bar), bound to this fragment;
 * then the title-bar step of subclasses and initView(). onVisibleChanged() tells when the
 * fragment becomes visible to the user or stops being so (resume/pause, show/hide, pager
 * page changes).
 */
public abstract class BasisFragment extends Fragment {
    /** The host activity, from onAttach. */
    public Activity mContext;
    public String TAG = getClass().getSimpleName();
    private final BasisDelegate delegate = new BasisDelegate();
    private Unbinder unbinder;
    private boolean visible;

    /** Layout resource of the content. */
    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    /** Called with true when the fragment becomes visible to the user, false when it stops. */
    public void onVisibleChanged(boolean isVisible) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
        delegate.emit("ATTACH");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.emit("CREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** The fragment's view; the title base wraps the layout with a title bar. */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getContentLayout(), container, false);
    }

    /** Runs after binding, before initView (the title bar step). */
    protected void onContentViewBound() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewBound();
        initView(savedInstanceState);
        delegate.emit("CREATE_VIEW");
        BasisDelegate.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.emit("START");
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.emit("RESUME");
        updateVisible();
    }

    @Override
    public void onPause() {
        delegate.emit("PAUSE");
        super.onPause();
        updateVisible();
    }

    @Override
    public void onStop() {
        delegate.emit("STOP");
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        delegate.emit("DESTROY_VIEW");
        BasisDelegate.unregister(this);
        delegate.dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.emit("DESTROY");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        delegate.emit("DETACH");
        super.onDetach();
    }

    /**
     * Visible = resumed, not hidden, the current pager page, and inside a visible parent. Calls
     * onVisibleChanged on a change and passes the change on to child fragments.
     */
    @SuppressWarnings("deprecation")
    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean now = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof BasisFragment) || ((BasisFragment) parent).visible);
        if (now != visible) {
            visible = now;
            onVisibleChanged(now);
            if (isAdded()) {
                for (Fragment child : getChildFragmentManager().getFragments()) {
                    if (child instanceof BasisFragment) {
                        ((BasisFragment) child).updateVisible();
                    }
                }
            }
        }
    }

    /** Ends the stream when this fragment reaches the event (an enum such as DESTROY). */
    public <T> ObservableTransformer<T, T> bindUntilEvent(Object event) {
        return delegate.bindUntilEvent(event);
    }

    public void showToast(String message) {
        ToastUtil.show(message);
    }

    public void showProgressDialog() {
        delegate.showProgressDialog(getActivity());
    }

    public void dismissProgressDialog() {
        delegate.dismissProgressDialog();
    }

    /** This fragment when it is a list screen, else null. */
    public IHttpRequestControl getIHttpRequestControl() {
        return this instanceof IHttpRequestControl ? (IHttpRequestControl) this : null;
    }
}
