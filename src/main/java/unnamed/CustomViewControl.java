package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;

import com.aries.library.fast.i.DefaultRefreshHeader;
import com.aries.library.fast.i.FastObserverControl;
import com.aries.library.fast.i.FastRecyclerViewControl;
import com.aries.library.fast.i.LoadMoreFoot;
import com.aries.library.fast.i.LoadingDialog;
import com.aries.library.fast.i.MultiStatusView;
import com.aries.library.fast.i.QuitAppControl;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.library.fast.i.ToastControl;
import com.aries.ui.view.title.TitleBarView;

/**
 * The app's UI controls, one instance registered with FastManager in App.onCreate for every UI
 * role: the loading dialog and the title-bar look; the other roles keep the defaults.
 */
public class CustomViewControl implements LoadMoreFoot, FastRecyclerViewControl, MultiStatusView,
        LoadingDialog, DefaultRefreshHeader, TitleBarViewControl, FastObserverControl,
        QuitAppControl, ToastControl {
    /** The application context; the views built here take their activity's context instead. */
    public CustomViewControl(Context context) {
    }

    /** A "loading" ProgressDialog that only the back key closes. */
    @Override
    public Dialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Title bars are white unless a screen sets its own colour. */
    @Override
    public void onTitleBarCreated(TitleBarView titleBar, Class<?> screen) {
        titleBar.setBackgroundColor(Color.WHITE);
    }
}
