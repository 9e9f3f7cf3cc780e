package com.garvidor.didi.ui.imview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didichuxing.driver.sdk.im.IMUtils;

/**
 * Badge with the number of unread IM messages of the current order's chat.
 */
public class IMMessageView extends TextView {

    private long sessionId;

    public IMMessageView(Context context) {
        super(context);
    }

    public IMMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        IMUtils.fetchUnreadCount(new IMUtils.UnreadCountListener() {
            @Override
            public void updateCount(int count) {
                showCount(count);
            }
        });
    }

    public long getSessionId() {
        return sessionId;
    }

    public void clearMessage() {
        showCount(0);
    }

    private void showCount(int count) {
        if (count > 0) {
            setText(IMUtils.formatBadgeCount(count));
            setVisibility(VISIBLE);
        } else {
            setText("");
            setVisibility(GONE);
        }
    }
}
