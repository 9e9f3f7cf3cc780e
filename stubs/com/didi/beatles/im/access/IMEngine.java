// Stand-in for the Beatles IM SDK engine: sessions and unread counts kept in memory; a push handed in through the
// app's channel ("{"sid":..,"content":..}") counts as an unread message and tells the listeners. There is no chat UI.
package com.didi.beatles.im.access;

import android.content.Context;
import android.util.SparseArray;

import com.didi.beatles.im.access.core.IMMessageListener;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didi.beatles.im.resource.IMResource;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMEngine {

    private static IMEngine instance;
    private static final SparseArray<IMBusinessConfig> BUSINESS = new SparseArray<>();
    private static final SparseArray<IMBusinessConfig> GROUP = new SparseArray<>();
    private static final SparseArray<IMBusinessConfig> DRIVER_SESSION = new SparseArray<>();

    private final Context context;
    private final List<IMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Integer> unread = new HashMap<>();
    private IMContext imContext;
    private volatile boolean initialized;
    private IMBusinessParam lastChat;

    private IMEngine(Context context) {
        this.context = context;
    }

    public static synchronized IMEngine getInstance(Context context) {
        if (instance == null) {
            instance = new IMEngine(context);
            if (context != null) {
                IMResource.init(context);
            }
        }
        return instance;
    }

    public static void registerBusinessConfig(Context context, int productId, IMBusinessConfig config) {
        synchronized (BUSINESS) {
            BUSINESS.put(productId, config);
        }
    }

    public static void registerGroupBusinessConfig(Context context, int productId, IMBusinessConfig config) {
        synchronized (GROUP) {
            GROUP.put(productId, config);
        }
    }

    public static void registerDriverSessionBusinessConfig(Context context, int productId, IMBusinessConfig config) {
        synchronized (DRIVER_SESSION) {
            DRIVER_SESSION.put(productId, config);
        }
    }

    public static IMBusinessConfig getBusinessConfig(int productId) {
        synchronized (BUSINESS) {
            return BUSINESS.get(productId);
        }
    }

    public void initIMEngine(IMContext ctx, IMAssister assister) {
        if (ctx == null) {
            throw new IllegalArgumentException("IMContext is null");
        }
        imContext = ctx;
        if (assister != null) {
            assister.createPushChannel(new IMNotifyLister() {
                @Override
                public void onPushArrive(String pushData, int type) {
                    onPush(pushData);
                }
            });
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void onPush(String pushData) {
        long sid = 0;
        try {
            sid = new JSONObject(pushData).optLong("sid");
        } catch (Exception ignored) {
        }
        synchronized (unread) {
            Integer n = unread.get(sid);
            unread.put(sid, n == null ? 1 : n + 1);
        }
        for (IMMessageListener l : listeners) {
            l.onMessageArrive();
        }
    }

    /** Session id from business and peer; a driver-to-driver session is told apart by the sign. */
    public long generateSessionId(int businessId, long peerId, boolean isDriverSession) {
        long id = ((long) businessId << 40) ^ peerId;
        return isDriverSession ? -Math.abs(id) : Math.abs(id);
    }

    public void startChatDetailActivity(Context context, IMBusinessParam param) {
        lastChat = param;
        synchronized (unread) {
            unread.remove(param.getSessionId());
        }
    }

    public IMBusinessParam getLastChat() {
        return lastChat;
    }

    public void startChatListActivity(Context context, int source) {
    }

    public void closeSession(long sessionId) {
        synchronized (unread) {
            unread.remove(sessionId);
        }
    }

    public void pullMessagesSync() {
    }

    public String getIMDataVersion() {
        return "1";
    }

    public void destroyIMEngine() {
        initialized = false;
        listeners.clear();
        synchronized (unread) {
            unread.clear();
        }
    }

    public void addMessageListener(IMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(IMMessageListener listener) {
        listeners.remove(listener);
    }

    public void getAllUnreadMessageCount(IMSessionUnreadCallback callback) {
        int total = 0;
        synchronized (unread) {
            for (Integer n : unread.values()) {
                total += n;
            }
        }
        if (callback != null) {
            callback.unReadCount(total);
        }
    }
}
