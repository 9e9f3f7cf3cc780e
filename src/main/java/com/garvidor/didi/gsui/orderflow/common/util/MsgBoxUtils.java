package com.garvidor.didi.gsui.orderflow.common.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.view.MsgBoxView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 服务中消息条：消息文本与优先级标签轮流展示
 */
public class MsgBoxUtils {

    /** 展示标签 */
    private static final int MSG_SHOW_TAG = 16;
    /** 展示文本 */
    private static final int MSG_SHOW_TEXT = 17;
    private static final int SWITCH_DELAY_MS = 3000;

    public static boolean hasPriorityTag(List<PriorityTagInfo> tags) {
        if (tags == null) {
            return false;
        }
        for (PriorityTagInfo tag : tags) {
            if (tag != null && !TextUtils.isEmpty(tag.content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 标签用空格连接，style非0的标签用高亮色
     */
    public static SpannableString buildSpannable(List<PriorityTagInfo> tags, Resources resources) {
        if (!hasPriorityTag(tags)) {
            return new SpannableString("");
        }
        StringBuilder sb = new StringBuilder();
        for (PriorityTagInfo tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.content)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(tag.content);
        }
        SpannableString spannable = new SpannableString(sb.toString());
        int start = 0;
        for (PriorityTagInfo tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.content)) {
                continue;
            }
            int index = sb.indexOf(tag.content, start);
            if (tag.style != 0 && index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(resources.getColor(R.color.order_card_view_priority_tag_text)),
                        index, index + tag.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = index >= 0 ? index + tag.content.length() : start;
        }
        return spannable;
    }

    public static int getDelay() {
        return SWITCH_DELAY_MS;
    }

    /**
     * @param param "msg_text"与"priority_tag_text"两段文本
     */
    public static Message buildMessage(int what, Map param, int delay) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = param;
        message.arg1 = delay;
        return message;
    }

    public static class MsgHandler extends Handler {

        private final WeakReference<MsgBoxView> viewRef;

        public MsgHandler(MsgBoxView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MsgBoxView view = viewRef.get();
            if (view == null || !(msg.obj instanceof Map)) {
                return;
            }
            Map param = (Map) msg.obj;
            int next;
            if (msg.what == MSG_SHOW_TAG) {
                view.setMsgBoxText((CharSequence) param.get("priority_tag_text"));
                next = MSG_SHOW_TEXT;
            } else if (msg.what == MSG_SHOW_TEXT) {
                view.setMsgBoxText((CharSequence) param.get("msg_text"));
                next = MSG_SHOW_TAG;
            } else {
                return;
            }
            sendMessageDelayed(buildMessage(next, param, msg.arg1), msg.arg1);
        }
    }
}
