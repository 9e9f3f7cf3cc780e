/*
 * Fetches a pending course notice for a logged-in user and shows it in a dialog, but only when the
 * server reports success and MainActivity is on top. The network callback passes the notice, the
 * caller's source and the context to showMessageDialog. Dialog buttons open the notice link or
 * record a calendar-click event, and every shown dialog records a display event.
 */
package com.garvidor.didi.util.helper;

import android.content.Context;

import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.gsui.request.RedDotRequest;
import com.garvidor.didi.nmodel.NBaiChuanResponse;
import com.garvidor.didi.nmodel.NBaiChuanResponse.NoticeInfo;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.dialog.BaiChuanDialog;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;

public class CourseMessageHelper {

    /**
     * 拉取课程消息
     * @param source 触发此次请求的入口
     */
    public void fetchCourseMessage(final Context context, final String source) {
        // The request is only sent when isLoggedIn returns true; a false result skips the fetch
        // entirely.
        if(AppContextHolder.isLoggedIn()) {
            RedDotRequest redDotRequest = new RedDotRequest();
            redDotRequest.fetchBaiChuanPop(new ResponseListener<NBaiChuanResponse>() {
                @Override
                public void onSuccess(String requestUrl, NBaiChuanResponse response) {
                    // A null response and any nonzero error code are both dropped without output,
                    // and onError below is empty, so a failed fetch shows nothing.
                    if(response == null || response.getErrorCode() !=  0) return ;
                    // Exceptions from building or showing the dialog are caught and printed here
                    // so they stay inside the network callback.
                    try {
                        showMessageDialog(response.mResult, source, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String requestUrl, NBaseResponse response) {
                }
            });
        }
    }

    private void showMessageDialog(final NoticeInfo notice, final String source, final Context context) {
        if(context == null) return;
        // The dialog is built on the passed context, but the check uses whichever activity is on
        // top when the response arrives, so leaving MainActivity before then suppresses the
        // dialog.
        BaseRawActivity rawActivity = RawActivity.getTopActivity();
        if (!(rawActivity instanceof MainActivity)) {
            return;
        }
        if (null == notice) {
            return;
        }
        BaiChuanDialog dialog = new BaiChuanDialog(context);
        dialog.showBaiChuan(notice.msgTitle, notice.msgText, notice.courseName, notice.endTimeStr, new DialogActionListener() {
            @Override
            public void submit() {
                WebUtils.openWebView(context, notice.link, false);
                // 统计
                OmegaEventTracker.trackEduTipsLearnClick();
            }

            @Override
            public void cancel() {
                // 统计
                OmegaEventTracker.trackEduTipsCalendarClick();
            }
        }, source);
        // 统计弹窗展示
        OmegaEventTracker.trackEduTipsSwitch();
    }
}
