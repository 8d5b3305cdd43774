package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string from the backend with the Alipay SDK (PayTask) on a worker thread and
 * reports the outcome on the main thread. Without the Alipay app the payment is refused at once:
 * nothing is paid and no Alipay host is called.
 */
public class AlipayHelper {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /** resultStatus of a completed payment. */
    public static final String STATUS_PAID = "9000";
    /** resultStatus of a failed payment. */
    public static final String STATUS_FAILED = "4000";

    private final Activity activity;
    private final AlipayCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlipayHelper(Activity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Starts the payment of orderInfo (the signed order string). The callback gets onSuccess on
     * resultStatus 9000, otherwise onFailure(resultStatus, memo).
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status;
                String memo;
                if (!isAlipayInstalled()) {
                    status = STATUS_FAILED;
                    memo = "未安装支付宝";
                } else {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    status = result == null ? null : result.get("resultStatus");
                    memo = result == null ? null : result.get("memo");
                }
                deliver(status == null ? STATUS_FAILED : status, memo == null ? "" : memo);
            }
        }).start();
    }

    private boolean isAlipayInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void deliver(final String status, final String memo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (STATUS_PAID.equals(status)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(status, memo);
                }
            }
        });
    }

    /**
     * Outcome of a payment. Callers override onSuccess/onFailure, or the other names
     * onPaySuccess, onPayFailed, onFail, which the first two hand on to.
     */
    public interface AlipayCallback {
        default void onSuccess() {
            onPaySuccess();
        }

        /** values: resultStatus, memo. */
        default void onFailure(String... values) {
            onPayFailed(values);
            onFail(values);
        }

        default void onPaySuccess() {
        }

        default void onPayFailed(String... values) {
        }

        default void onFail(String... values) {
        }
    }
}
