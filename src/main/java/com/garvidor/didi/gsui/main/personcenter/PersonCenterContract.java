/*
 * Pairs a presenter interface with a view interface. The presenter receives back, refresh,
 * item-click and resume events. Through the view interface, the presenter fills in the personal
 * center screen: profile text, progress and badge values, menu items, info items, click listeners,
 * and loading, error and empty states.
 */
package com.garvidor.didi.gsui.main.personcenter;

import android.app.Activity;
import android.view.View;

import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;
import com.garvidor.didi.gsui.orderflow.common.view.BaseView;

import java.util.List;

public interface PersonCenterContract {

    interface Presenter {

        void onBackClick();

        void onRefresh();

        void onItemClick();

        void onResume();
    }

    /**
     * Extends BaseView with this contract's Presenter as its type argument, tying each view to
     * this presenter type.
     */
    interface PersonCenterView extends BaseView<Presenter> {

        void setFooterClickListener(View.OnClickListener v);

        void setHeaderClickListener(View.OnClickListener v);

        Activity getActivity();

        void setName(String name);

        void setTitle(String title);

        void setBadgeCount(int badgeCount);

        void setMaxCount(int maxCount);

        void setProgress(int progress);

        void setDescription(String progressText);

        void setSubtitle(String content);

        void setVisibilityFlag(int visibilityFlag);

        void setItems(List<NDriverBasicInfo.MenuItem> list);


        void setColor(int color);


        void setIconRes(int id);

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();

        void setPhone(String phone);

        void setItemClickListener(android.widget.AdapterView.OnItemClickListener itemClickListener);


        /**
         * Each info item pairs a ToolItem with an int value and its own click listener.
         */
        void showInfoItem(NDriverBasicInfo.ToolItem type, int info, View.OnClickListener listener);

        void setAvatarClickListener(View.OnClickListener listener);

        void setLoadingVisible(boolean visible);
    }
}
