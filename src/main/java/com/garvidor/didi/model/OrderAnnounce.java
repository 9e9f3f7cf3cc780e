/*
 * Holds an order announcement (order id, order time, from, to and a last-notice flag) and converts
 * it to and from JSON. Both directions use the same ten keys. The inherited timing, title and
 * portal fields are handled as in the other announcement types, and JSON errors are printed rather
 * than rethrown.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAnnounce extends BaseAnnounce {

    public OrderAnnounce(String jsonString) {
        super(jsonString);
        // Runs after the superclass constructor, so any portal type that constructor left behind
        // is replaced by 0. A later parseFromJson call reads portal_type again and can change it.
        mPortalType = 0;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so an unset oid, from or to is absent from the output
            // rather than null.
            json.putOpt("push_time", mPushTime);
            json.putOpt("expire_time", mExpireTime);
            json.putOpt("title", mTitle);
            json.putOpt("portal_type", mPortalType);
            json.putOpt("oid", mOid);
            json.putOpt("order_time", mOrderTime);
            json.putOpt("last_notice", mLastNotice);
            json.putOpt("from", mFrom);
            json.putOpt("to", mTo);
            json.putOpt("need_show", mNeedShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public void parseFromJson(String jsonString) {
        // Null or empty input leaves the fields untouched. Malformed JSON throws in the
        // constructor below, before any field changes.
        if(TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            mPushTime = json.optLong("push_time");
            mExpireTime = json.optLong("expire_time");
            mTitle = json.optString("title");
            mPortalType = json.optInt("portal_type");
            mOid = json.optString("oid");
            mOrderTime = json.optLong("order_time");
            // last_notice defaults to false but need_show to true, so parsing {} gives a notice
            // that is not the last one yet is still shown.
            mLastNotice = json.optBoolean("last_notice", false);
            mFrom = json.optString("from");
            mTo = json.optString("to");
            mNeedShow = json.optBoolean("need_show",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String mOid;
    private long mOrderTime;
    private boolean mLastNotice;
    private String mFrom;
    private String mTo;

    public String getOid() {
        return mOid;
    }

    public void setOid(String oid) {
        this.mOid = oid;
    }

    public long getOrderTime() {
        return mOrderTime;
    }

    public void setOrderTime(long orderTime) {
        this.mOrderTime = orderTime;
    }

    public boolean isLastNotice() {
        return mLastNotice;
    }

    public void setLastNotice(boolean lastNotice) {
        this.mLastNotice = lastNotice;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        this.mTo = to;
    }
}
