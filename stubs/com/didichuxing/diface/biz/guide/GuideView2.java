// Stand-in for the DiFace face-verification SDK: the guide screen, as its presenter sees it.
package com.didichuxing.diface.biz.guide;

import android.content.Context;

import java.util.List;

public interface GuideView2 {

    Context getContext();

    void showGuide();

    void showUserName(String name);

    void showAppealDialog(String message, String offlineLink, List<String> highlightKeys);
}
