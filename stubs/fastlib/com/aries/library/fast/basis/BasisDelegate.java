// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// what the base activities and fragments share.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Lifecycle events for bindUntilEvent, and the loading dialog.
 */
public final class BasisDelegate {
    private final BehaviorSubject<String> events = BehaviorSubject.create();
    private Dialog progressDialog;

    /** Records that the screen reached a lifecycle event (CREATE, PAUSE, DESTROY, ...). */
    public void emit(String event) {
        events.onNext(event);
    }

    /**
     * Ends the stream (disposing upstream, completing downstream) when the screen reaches the
     * event, matched by its constant name; at once if that was the last event reached.
     */
    public <T> ObservableTransformer<T, T> bindUntilEvent(Object event) {
        String name = event instanceof Enum ? ((Enum<?>) event).name() : String.valueOf(event);
        return upstream -> upstream.takeUntil(events.filter(name::equals));
    }

    /** Shows the loading dialog (the app's LoadingDialog, else a ProgressDialog). */
    public void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            LoadingDialog factory = FastManager.getInstance().getLoadingDialog();
            progressDialog = factory == null ? null : factory.createLoadingDialog(activity);
            if (progressDialog == null) {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("加载中...");
                progressDialog = dialog;
            }
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Registers the screen with EventBus when it has @Subscribe methods (the bases do it for the app). */
    public static void register(Object screen) {
        for (Method method : screen.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(screen);
                return;
            }
        }
    }

    public static void unregister(Object screen) {
        EventBus.getDefault().unregister(screen);
    }
}
