/*
 * Declares what a task card presenter can ask of its view: adding and removing global layout
 * listeners on the list, setting its adapter and header, showing and sizing the empty view, and
 * requesting a new layout pass.
 */
package com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;

import com.didichuxing.driver.sdk.mvp.MvpView;
import com.garvidor.didi.model.BaseAnnounce;

public interface TaskCardMvpView extends MvpView {

    void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    void setAdapter(ArrayAdapter<BaseAnnounce> adapter);

    void setEmptyViewVisible(int visible);

    void updateEmptyViewHeight(int cityPickerTopHeight, int withListViewBottomViewHeight);

    void refreshLayout();

    void addHeaderView(View view);
}
