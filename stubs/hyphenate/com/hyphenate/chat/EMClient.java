/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMClient. The served hyphenate-chat 3.9.2 needs
 * its Android-only native code and the chat server, so this is a small working replacement in
 * the process: login/logout of the current user, conversations kept in a static store keyed by
 * user, chat rooms with the users in them, and messages delivered to the clients logged in as the
 * receiver (or as a member of the room).
 * Callbacks (EMCallBack, connection and message listeners) run directly on the calling thread,
 * not on a background thread as the real SDK does. Any password is accepted.
 * Hooks for tests: peerClient(user) is another person's client (send as them),
 * loginFromAnotherDevice(user) logs a user out with USER_LOGIN_ANOTHER_DEVICE, resetAll() clears
 * everything (call it after each test: the store and the listeners are static).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String TAG = "EMClient";
    private static final Object LOCK = new Object();
    private static final EMClient DEFAULT = new EMClient();
    private static final Map<String, EMClient> peers = new HashMap<>();
    /** owner user -> (peer or room id -> conversation) */
    private static final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    /** room id -> the users in it */
    private static final Map<String, Set<String>> rooms = new HashMap<>();

    private volatile String currentUser;
    private boolean debugMode;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);

    public static EMClient getInstance() {
        return DEFAULT;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /**
     * Logs user in. Logging in again as the same user succeeds; as another user while logged in
     * fails with USER_ALREADY_LOGIN. Another client logged in as the same user is logged out
     * with USER_LOGIN_ANOTHER_DEVICE.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty()) {
            if (callback != null) {
                callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            }
            return;
        }
        List<EMClient> kicked = new ArrayList<>();
        synchronized (LOCK) {
            if (currentUser != null && !currentUser.equals(user)) {
                if (callback != null) {
                    callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
                }
                return;
            }
            for (EMClient c : clientsOf(user)) {
                if (c != this) {
                    c.currentUser = null;
                    kicked.add(c);
                }
            }
            currentUser = user;
        }
        log("login " + user);
        for (EMClient c : kicked) {
            c.fireDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken) {
        logout(unbindToken, null);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        log("logout " + currentUser);
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void fireDisconnected(int error) {
        log("disconnected " + error);
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(error);
        }
    }

    private void log(String msg) {
        if (debugMode) {
            Log.i(TAG, msg);
        }
    }

    // ---- In-process store ----

    static List<EMClient> clientsOf(String user) {
        List<EMClient> out = new ArrayList<>();
        synchronized (LOCK) {
            if (user == null) {
                return out;
            }
            if (user.equals(DEFAULT.currentUser)) {
                out.add(DEFAULT);
            }
            for (EMClient c : peers.values()) {
                if (user.equals(c.currentUser)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    static EMConversation conversation(String owner, String peer, boolean create) {
        return conversation(owner, peer, EMConversation.EMConversationType.Chat, create);
    }

    static EMConversation conversation(String owner, String peer, EMConversation.EMConversationType type, boolean create) {
        if (owner == null || peer == null) {
            return null;
        }
        synchronized (LOCK) {
            Map<String, EMConversation> mine = store.get(owner);
            if (mine == null) {
                if (!create) {
                    return null;
                }
                mine = new LinkedHashMap<>();
                store.put(owner, mine);
            }
            EMConversation c = mine.get(peer);
            if (c == null && create) {
                c = new EMConversation(peer, type);
                mine.put(peer, c);
            }
            return c;
        }
    }

    static Map<String, EMConversation> conversationsOf(String owner) {
        synchronized (LOCK) {
            Map<String, EMConversation> mine = owner == null ? null : store.get(owner);
            return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
        }
    }

    static void joinRoom(String room, String user) {
        synchronized (LOCK) {
            Set<String> members = rooms.get(room);
            if (members == null) {
                members = new LinkedHashSet<>();
                rooms.put(room, members);
            }
            members.add(user);
        }
    }

    /** The user leaves the room; their conversation with it is deleted. */
    static void leaveRoom(String room, String user) {
        synchronized (LOCK) {
            Set<String> members = rooms.get(room);
            if (members != null) {
                members.remove(user);
            }
            Map<String, EMConversation> mine = store.get(user);
            if (mine != null) {
                mine.remove(room);
            }
        }
    }

    /** The users in the room now. */
    static List<String> roomMembers(String room) {
        synchronized (LOCK) {
            Set<String> members = rooms.get(room);
            return members == null ? new ArrayList<String>() : new ArrayList<>(members);
        }
    }

    // ---- Hooks for tests ----

    /** A client of another person (or device), logged in as user; made once per user. */
    public static EMClient peerClient(String user) {
        EMClient c;
        synchronized (LOCK) {
            c = peers.get(user);
            if (c == null) {
                c = new EMClient();
                peers.put(user, c);
            }
        }
        if (!user.equals(c.currentUser)) {
            c.login(user, "", null);
        }
        return c;
    }

    /** The same user logs in elsewhere: each client logged in as user is logged out and told so. */
    public static void loginFromAnotherDevice(String user) {
        List<EMClient> kicked = clientsOf(user);
        synchronized (LOCK) {
            for (EMClient c : kicked) {
                c.currentUser = null;
            }
        }
        for (EMClient c : kicked) {
            c.fireDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
    }

    /** Clears the store, the peers, the current user and every listener. */
    public static void resetAll() {
        synchronized (LOCK) {
            store.clear();
            rooms.clear();
            peers.clear();
            DEFAULT.currentUser = null;
            DEFAULT.debugMode = false;
            DEFAULT.connectionListeners.clear();
            DEFAULT.chatManager.clearListeners();
        }
    }
}
