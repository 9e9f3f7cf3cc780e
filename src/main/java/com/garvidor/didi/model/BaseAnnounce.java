/*
 * Base model for announcements. It holds the shared fields and leaves parsing and serialising to
 * subclasses through parseFromJson and toJson. The constructor calls parseFromJson, which runs
 * before any subclass field initialisers, so an initialised subclass field would overwrite what
 * parsing set. openTarget decides what opening an announcement does: a non-empty portal URL opens
 * a link or web view; otherwise the portal type picks a screen or action. isValidType accepts 0 to
 * 11, 13 to 18 and 1001, rejecting 12 and all others.
 */
package com.garvidor.didi.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.util.HashUtil;
import com.google.gson.Gson;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.DidiMsgActivity;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.TrafficActivity;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.DriverActivity;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.gsui.more.settings.SettingsActivity;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.garvidor.didi.map.DMapNavi;
import com.garvidor.didi.map.OnekeyReportManager;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;

public abstract class BaseAnnounce extends NBaseResponse {

    public String mH5Text;
    public boolean mIsPlaying = false;
    public int mBcType = 0;
    protected long mPushTime;
    protected long mExpireTime;
    protected String mTitle;
    /**
     * Stays -1 until set; sent as the "idx" extra when portal type 8 opens the message screen.
     */
    protected int mIndex = -1;
    /**
     * Default -1 matches no case in openTarget, so without a URL opening does nothing.
     */
    protected int mPortalType = -1;
    public boolean mNeedShow = true;
    protected String mPortalUrl;
    protected int mMsgType = 0;
    protected String mMsgId = "";
    protected boolean mIsPlayed;//是否已经播报
    public boolean mIsRead;   //是否已读
    public String mExtendValue = "";

    /**
     * Null or empty data is handled by the subclass parser; BroadcastAnnounce returns early and
     * keeps these defaults.
     */
    public BaseAnnounce(String data) {
        parseFromJson(data);
    }

    public String getExtendValue() {
        return mExtendValue;
    }

    public void setExtendValue(String mExtendValue) {
        this.mExtendValue = mExtendValue;
    }

    public boolean isNeedShow() {
        return mNeedShow;
    }
    
    public void setNeedShow(boolean needShow) {
        mNeedShow = needShow;
    }

    public void setRead(boolean isRead) {
        this.mIsRead = isRead;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public long getPushTime() {
        return mPushTime;
    }

    public void setPushTime(long push_time) {
        this.mPushTime = push_time;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(long expire_time) {
        this.mExpireTime = expire_time;
    }

    public int getPortalType() {
        return mPortalType;
    }

    public void setPortalType(int portal_type) {
        this.mPortalType = portal_type;
    }

    public String getPortalUrl() {
        return mPortalUrl;
    }

    public void setPortalUrl(String portal_url) {
        this.mPortalUrl = portal_url;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msg_type) {
        this.mMsgType = msg_type;
    }

    /**
     * flag matters only for portal type 8, where false skips opening the message screen.
     */
    public void openTarget(Context ctx, boolean flag) {
        if (!TextUtils.isEmpty(getPortalUrl())) {
            // Type 18 hands the URL to whatever handles ACTION_VIEW. Type 16 adds "t=" with the
            // upper-cased hash of the driver phone when one is known. Any other type opens a plain
            // web view titled with the announcement title.
            if (getPortalType() == 18) {
                Uri uri = Uri.parse(getPortalUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(intent);
            } else {
                if (16 == getPortalType()) {
                    String para = "";
                    if (!TextUtils.isEmpty(ImConfig.getInstance().getDriverPhone())) {
                        para = "t=" + HashUtil.hash(ImConfig.getInstance().getDriverPhone()).toUpperCase();
                    }
                    WebUtils.openWebView(AppContextHolder.getApplication(), getTitle(), getPortalUrl(), para, false);
                } else {
                    WebUtils.openWebView(AppContextHolder.getApplication(), getTitle(), getPortalUrl(), false);
                }
            }

        } else {
            switch (getPortalType()) {
                case 0: {
                    // Only OrderAnnounce acts on type 0; other subclasses return.
                    if (!(this instanceof OrderAnnounce)) {
                        return;
                    }
                    OrderAnnounce orderAnnounce = (OrderAnnounce) this;
                    NOrderInfo cacheInfo = OrderServingClient.getOrderById(orderAnnounce.getOid());
                    // If the order isn't cached or has no id, its detail is fetched by id through
                    // openOrderDetail instead.
                    if (cacheInfo == null || StringUtils.isEmpty(cacheInfo.mOrderId)) {
                        openOrderDetail(ctx, orderAnnounce.getOid());
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("params_oid", cacheInfo.mOrderId);
                    // An order not yet ended fetches its detail with no callback; an ended one
                    // opens the trip-end screen with scene 1.
                    if (!cacheInfo.isEnded()) {
                        OrderServingClient.fetchDetailWithCallback(intent, null);
                    } else {
                        intent.setClass(ctx, TripEndActivity.class);
                        intent.putExtra("params_scene", 1);
                        ctx.startActivity(intent);
                    }
                    break;
                }
                case 8:
                    if (flag) {
                        Intent intent = new Intent(ctx, DidiMsgActivity.class);
                        intent.putExtra("idx", mIndex);
                        ctx.startActivity(intent);
                    }
                    break;
                case 7:
                    Intent intent = new Intent(ctx, SettingsActivity.class);
                    ctx.startActivity(intent);
                    break;
                case 1:
                    ctx.startActivity(new Intent(ctx, DriverActivity.class));
                    break;
                case 14: {
                    // Reuses the intent variable declared in case 7, whose scope is the whole
                    // switch block.
                    intent = new Intent(ctx, TrafficActivity.class);
                    intent.putExtra("bu_source", "1");
                    if (this instanceof TextAnnounce)
                        intent.putExtra("redirect_type",((TextAnnounce) this).getRedirectType());
                    ctx.startActivity(intent);
                    break;
                }
                case 4:
                    ctx.startActivity(new Intent(ctx, TrafficActivity.class));
                    break;
                case 11:
                    String url = ServerConfigAccess.getInstance().getPersonMsgUrl();
                    WebUtils.openWebView(ctx, ctx.getString(R.string.modify_person_info), url, false);
                    break;
                case 15:
                    // A null main activity is skipped.
                    MainActivity main = (MainActivity) RawActivity.getMainActivity();
                    if (main != null) {
                        main.openIovService();
                    }
                    break;
                case 1001:
                    // Type 1001 reopens report history with the TextAnnounce's URL, as set by
                    // OnekeyReportManager.showOneKeyReportAnnounce.
                    if (!(this instanceof TextAnnounce)) {
                        return;
                    }
                    OnekeyReportManager.showReportHistory(((TextAnnounce) this).getUrl());
                    break;
                case 17:
                    try {
                        // Extension JSON gives the destination and dispatch fields. Malformed JSON
                        // is caught and printed. A null result, as Gson returns for an empty
                        // string, skips both the tracking call and navigation.
                        BaseAnnounceExtendValue extendValue = new Gson().fromJson(getExtendValue(), BaseAnnounceExtendValue.class);
                        if(extendValue != null) {
                            OmegaEventTracker.trackNaviProtalClick(getMsgId());
                            LatLng latLng = new LatLng(extendValue.getDestLat(), extendValue.getDestLng());
                            DMapNavi.startNaviWithTitle(RawActivity.getTopActivity(), latLng, 3, extendValue.getDispatchId(), extendValue.getDispatchType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isPlayed() {
        return mIsPlayed;
    }

    public void setPlayed(boolean isPlayed) {
        this.mIsPlayed = isPlayed;
    }

    public void setH5Text(String text) {
        mH5Text = text;
    }

    public String getH5Text() {
        return mH5Text;
    }

    public int getBcType() {
        return mBcType;
    }

    public void setBcType(int type) {
        mBcType = type;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msg_id) {
        this.mMsgId = msg_id;
    }

    /**
     * An empty id does nothing. Otherwise a BaseRawActivity context starts its transition, which
     * stops when the detail callback fires.
     */
    private void openOrderDetail(Context activity, String mOid) {
        if (!StringUtils.isEmpty(mOid)) {
            if (activity instanceof BaseRawActivity) {
                ((BaseRawActivity) activity).startDefaultTransition();
            }
            OrderServingClient.fetchDetailWithCallback(new Intent().putExtra("params_oid", mOid), new IOrderServingCallbacks.OrderDetailCallback() {
                @Override
                public void onGetOrderDetailData() {
                    if (activity instanceof BaseRawActivity) {
                        ((BaseRawActivity) activity).stopTransition();
                    }
                }
            });
        }
    }

    public abstract void parseFromJson(String response);

    public abstract String toJson();

    public static boolean isValidType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 1001:
             return true;
            default:
                return false;
        }
    }
}
