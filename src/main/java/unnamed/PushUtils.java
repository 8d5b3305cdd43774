/*
 * Static helpers around push messaging and device state. Two methods build a
 * PushManager.PushRequest and send it with the application instance and a freshly incremented
 * PushManager.requestCount. One reports whether an active network is connected, and one shows a
 * toast from any thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarevo.shiyuan.App;

/**
 * 推送助手
 */
public class PushUtils {

	public static final String PUSH_TAG = "JPush";
	public static final String MSG_TAG = "JpushMsg";	//推送消息
	/**
	 * 发推送消息
	 * @param message
	 */
	public static void sendPushMessage(String message){
		// An empty message sends nothing; message must not be null, because equals is called on
		// it.
		if(!message.equals("")){
			final App application = App.getInstance();
			final PushManager.PushRequest pushRequest = new PushManager.PushRequest();
			pushRequest.type = 2;
			pushRequest.content = message;
			pushRequest.enabled = true;
			// Incremented before send, so each request carries a new number.
			PushManager.requestCount++;
			PushManager.getInstance().send(application, PushManager.requestCount,pushRequest);
		}

	}
	/**
	 * 发提请式信息
	 */
	public static void sendPushAlert(){
		final App application = App.getInstance();
		final PushManager.PushRequest request = new PushManager.PushRequest();
		request.type = 3;
		request.content = null;
		request.enabled = true;
		PushManager.requestCount++;
		PushManager.getInstance().send(application, PushManager.requestCount,request);
	}

	/**
	 * 判断网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// disconnected.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null
				&& networkInfo.isConnected();
	}

	public static void showToast(final String toast, final Context context) {
		// Posting to the main looper lets callers on background threads show the toast.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Toast needs a Looper on its thread; the main looper processes the toast's messages.
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
