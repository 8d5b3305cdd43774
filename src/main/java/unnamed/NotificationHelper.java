/*
 * Keeps one shared instance whose init2 registers the default channel, under CHANNEL_ID, with the
 * system NotificationManager.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the app's notification channel at start (Android 8 and later need one to notify).
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "shiyuan_default";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void init2(Context context) {
        // Channels exist only from API 26, so below it the call does nothing. Creating a channel
        // whose id already exists makes no second channel, so calling it again has no further
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
