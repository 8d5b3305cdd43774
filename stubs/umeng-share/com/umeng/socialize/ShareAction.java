/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize), which is not served; sharing
 * needs QQ/WeChat on a device. share() reports the share as done on the main thread (onStart,
 * then onResult) and records it (getLastShare). open() shows no board: it records the board
 * (getOpenBoard) and a test picks a platform with pickOnBoard, which calls the board's listener
 * as a tap would.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private static final String TAG = "ShareAction";

    /** One finished share. */
    public static class Record {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;
        public final String description;

        Record(SHARE_MEDIA platform, UMWeb web) {
            this.platform = platform;
            this.url = web == null ? null : web.toUrl();
            this.title = web == null ? null : web.getTitle();
            this.description = web == null ? null : web.getDescription();
        }
    }

    private static final List<Record> shares = new ArrayList<>();
    private static ShareAction openBoard;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;
    private List<SHARE_MEDIA> displayList = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = new ArrayList<>(Arrays.asList(list));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Opens the share board: recorded until a test picks a platform. */
    public void open() {
        synchronized (ShareAction.class) {
            openBoard = this;
        }
        Log.i(TAG, "share board open: " + displayList);
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = callback;
        if (p != null) {
            synchronized (ShareAction.class) {
                shares.add(new Record(p, web));
            }
            Log.i(TAG, "share " + p + " " + (web == null ? "" : web.toUrl()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (p == null) {
                    l.onError(null, new IllegalStateException("no platform set"));
                    return;
                }
                l.onStart(p);
                l.onResult(p);
            }
        });
    }

    // ---- Static hooks for tests ----

    /** The board opened last and not yet picked, or null. */
    public static synchronized ShareAction getOpenBoard() {
        return openBoard;
    }

    /**
     * Picks a platform on the open board, as a tap would: closes the board and calls its
     * listener. Returns false when no board is open or the platform is not on it.
     */
    public static boolean pickOnBoard(SHARE_MEDIA media) {
        ShareAction board;
        synchronized (ShareAction.class) {
            board = openBoard;
            if (board == null || !board.displayList.contains(media)) {
                return false;
            }
            openBoard = null;
        }
        if (board.boardListener != null) {
            board.boardListener.onclick(new SnsPlatform(media), media);
        }
        return true;
    }

    /** The last finished share, or null. */
    public static synchronized Record getLastShare() {
        return shares.isEmpty() ? null : shares.get(shares.size() - 1);
    }

    public static synchronized void reset() {
        shares.clear();
        openBoard = null;
    }
}
