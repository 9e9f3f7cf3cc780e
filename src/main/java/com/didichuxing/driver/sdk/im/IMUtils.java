package com.didichuxing.driver.sdk.im;

import android.content.Context;

import com.didi.beatles.im.access.core.IMMessageListener;
import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * IM相关工具类
 */
public final class IMUtils {

    static boolean enabled = true;

    public static void initIM() {
        IMBootstrap.initEngineIfLoggedIn();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 进入乘客会话
     */
    public static void startOrderChat(final Context activity, final NOrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        final long selfUid = SessionInfoFacade.getInstance().getDriverIdNumber();
        IMBusinessParam businessParam = new IMBusinessParam();
        if (orderInfo.mSid == 258) {
            orderInfo.strive_car_level = "000";
        }

        String sceneKey = orderInfo.mSid + orderInfo.strive_car_level + orderInfo.mIsCarPool + orderInfo.mStatus;
        Logger.getInstance().info("IM --startDriverChatDetailActivity(): sceneKey = " + sceneKey);
        businessParam.setSceneKey(sceneKey);
        businessParam.setSessionId(getSessionId(orderInfo.business_id, orderInfo.passenger_id));
        businessParam.setBusinessId(orderInfo.business_id);
        businessParam.setSelfUid(selfUid);
        businessParam.setPeerUid(orderInfo.passenger_id);

        if (orderInfo.mStatus <= 5) {
            businessParam.setSecret(orderInfo.im_key);
        } else {
            closeSession(orderInfo.business_id, orderInfo.passenger_id);
        }

        TrackingSnapshot snapshot = SessionInfoFacade.getInstance().getTrackingSnapshot();

        String selfUserName = "";

        if (snapshot != null) {
            selfUserName = snapshot.sid;
        }

        if (!StringUtils.isEmpty(selfUserName) && RegionUtils.isNotHongKong("latin")
                && RegionUtils.isNotHongKong("australia") &&
                RegionUtils.isNotHongKong("japan")) {
            selfUserName = StringUtils.getString(activity, R.string.driver_sdk_im_init_driver_name, selfUserName.substring(0, 1));
        }

        businessParam.setSelfUserName(selfUserName);

        NOrderInfo mOrder = OrderCache.getInstance().getCurrentOrder();
        String avatarUrl = "";
        if (mOrder != null && !StringUtils.isEmpty(mOrder.imDriverAvatarUrl)) {
            avatarUrl = mOrder.imDriverAvatarUrl;
        } else if (snapshot != null) {
            avatarUrl = snapshot.url;
        }

        businessParam.setSelfUserAvatar(avatarUrl);
        businessParam.setPeerUserName(orderInfo.mCarPoolPsgNickName);
        businessParam.setPeerUserAvatar(orderInfo.mCarPoolPsgHeadUrl);
        businessParam.setCityID(orderInfo.area);
        businessParam.setsOrderId(orderInfo.mOrderId);
        businessParam.setBottomInputConfig(2);

        IMBootstrap.imEngine.startChatDetailActivity(activity, businessParam);
        Logger.getInstance()
                .debug("IM---Passenger---->>  " +
                        "SessionId=" + businessParam.getSessionId() +
                        "; SelUid=" + businessParam.getSelfUid() +
                        "; PeerUid=" + businessParam.getPeerUid() +
                        "; BusinessId=" + businessParam.getBusinessId() +
                        "; Secret=" + (businessParam.getSecret() != null ? "***" : null) +
                        "; setSelfUserName=" + businessParam.getSelfUserName() +
                        "; PeerUserName=" + businessParam.getPeerUserName()
                );
    }

    /**
     * 进入司机会话
     */

    public static void startDriverChat(Context activity, Long peerUid, String secret) {
        int businessId = SessionInfoFacade.getInstance().getTrackingSnapshot().priority;
        long selfUid = SessionInfoFacade.getInstance().getDriverIdNumber();
        IMBusinessParam businessParam = new IMBusinessParam();
        businessParam.setSessionId(getDriverSessionId(businessId, peerUid));
        businessParam.setSessionType(16);
        businessParam.setBusinessId(businessId);
        businessParam.setSelfUid(selfUid);
        businessParam.setPeerUid(peerUid);
        businessParam.setSecret(secret);
        IMBootstrap.imEngine.startChatDetailActivity(activity, businessParam);

        Logger.getInstance()
                .debug("IM----Driver--->>  " +
                        "SessionId=" + businessParam.getSessionId() +
                        "; SelUid=" + businessParam.getSelfUid() +
                        "; PeerUid=" + businessParam.getPeerUid() +
                        "; BusinessId=" + businessParam.getBusinessId() +
                        "; Secret=" + (businessParam.getSecret() != null ? "***" : null)
                );
    }

    /**
     * 打开会话列表页面入口
     */
    public static void startChatList(Context activity) {
        IMBootstrap.imEngine.startChatListActivity(activity, 18);
    }

    /**
     * 根据群id进入群聊页面
     */
    public static void startGroupChat(Context activity, long groupId) {
        int businessId = SessionInfoFacade.getInstance().getTrackingSnapshot().priority;
        long selfUid = SessionInfoFacade.getInstance().getDriverIdNumber();
        IMBusinessParam businessParam = new IMBusinessParam();
        businessParam.setSessionId(groupId);
        businessParam.setSessionType(2);
        businessParam.setBusinessId(businessId);
        businessParam.setSelfUid(selfUid);
        IMBootstrap.imEngine.startChatDetailActivity(activity, businessParam);

        Logger.getInstance()
                .debug("IM-----Group-->>  " +
                        "SessionId=" + businessParam.getSessionId() +
                        "; BusinessId=" + businessParam.getBusinessId()
                );
    }

    public static long getSessionId(int businessId, long peerId) {
        Logger.getInstance().debug("getSessionId() -->>  productId = " + businessId);
        return IMBootstrap.imEngine.generateSessionId(businessId, peerId, false);
    }

    public static long getDriverSessionId(int businessId, long peerId) {
        Logger.getInstance().debug("getDriverSessionId() -->>  productId = " + businessId);
        return IMBootstrap.imEngine.generateSessionId(businessId, peerId, true);
    }

    public static void postSessionEvent(int businessId, long peerId) {
        EventBus.getDefault().post(new SessionEvent(getSessionId(businessId, peerId)));
    }

    public static void closeSession(int businessId, long peerId) {

        Logger.getInstance().info("IMUtils CloseIM oid= " + businessId);
        long sessionId = getSessionId(businessId, peerId);
        IMBootstrap.imEngine.closeSession(sessionId);
    }

    public static void pullMessages() {
        IMBootstrap.imEngine.pullMessagesSync();
    }

    public static String getDataVersion() {
        return IMBootstrap.imEngine.getIMDataVersion();
    }

    public static void destroyIM() {
        if (IMBootstrap.imEngine != null) {
            IMBootstrap.imEngine.destroyIMEngine();
        }
    }

    public static String formatBadgeCount(int badgeCount) {
        return badgeCount > 99 ? "···" : "" + badgeCount;
    }

    // 未读数
    static IMMessageListener messageListener;

    public static void registerMessageListener(final UnreadCountListener unreadListener) {
        messageListener = new IMMessageListener() {
            @Override
            public void onMessageArrive() {
                if (unreadListener != null) {
                    fetchUnreadCount(unreadListener);
                }
            }
        };
        IMBootstrap.imEngine.addMessageListener(messageListener);
    }

    /**
     * 未读数监听接口
     */
    public interface UnreadCountListener {
        void updateCount(int count);
    }

    public static void fetchUnreadCount(final UnreadCountListener unreadListener) {
        IMBootstrap.imEngine.getAllUnreadMessageCount(new IMSessionUnreadCallback() {
            @Override
            public void unReadCount(int i) {
                unreadListener.updateCount(i);
            }
        });
    }

    public static void unregisterMessageListener() {
        if (messageListener != null) {
            IMBootstrap.imEngine.removeMessageListener(messageListener);
        }
    }

    public static void addMessageListener(IMMessageListener messageListener) {
        if (messageListener != null) {
            IMBootstrap.imEngine.addMessageListener(messageListener);
        }
    }

    public static void removeMessageListener(IMMessageListener messageListener) {
        if (messageListener != null) {
            IMBootstrap.imEngine.removeMessageListener(messageListener);
        }
    }

    public static void pushArrive(String content) {
        IMBootstrap.onPushArrive(content);
    }

}
