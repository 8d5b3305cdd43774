package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Carries out push requests: type 2 sets the alias that the push service delivers to, type 3
 * clears it. requestCount numbers the requests.
 */
public class PushManager {
    public static final int ACTION_SET_ALIAS = 2;
    public static final int ACTION_DELETE_ALIAS = 3;
    public static int requestCount = 0;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void send(Context context, int sequence, PushRequest request) {
        if (request == null || !request.enabled) {
            return;
        }
        if (request.type == ACTION_SET_ALIAS) {
            JPushInterface.setAlias(context, sequence, request.content);
        } else if (request.type == ACTION_DELETE_ALIAS) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    /**
     * One push request: its type, the alias it carries, and whether it is an alias action.
     */
    public static class PushRequest {
        public int type;
        public String content;
        public boolean enabled;
    }
}
