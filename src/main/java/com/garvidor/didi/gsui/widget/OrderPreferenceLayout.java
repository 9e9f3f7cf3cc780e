package com.garvidor.didi.gsui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.didichuxing.driver.homepage.model.NListenModeResponse;

import java.util.List;

/**
 * Layout of the order preference items.
 */
public class OrderPreferenceLayout extends LinearLayout {

    public OrderPreferenceLayout(Context context) {
        super(context);
    }

    public OrderPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 每个偏好一行开关, 勾选状态写回偏好的 toggle
     */
    public void setPreferences(List<NListenModeResponse.OrderPreference> preferences) {
        removeAllViews();
        setOrientation(VERTICAL);
        if (preferences == null) {
            return;
        }
        for (final NListenModeResponse.OrderPreference preference : preferences) {
            CheckBox item = new CheckBox(getContext());
            item.setText(preference.mTitle);
            item.setTag(preference);
            item.setChecked(preference.mToggle != null && preference.mToggle.mSelectFlag == 1);
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (preference.mToggle != null) {
                        preference.mToggle.mSelectFlag = isChecked ? 1 : 0;
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * 听单模式切换后重新展示偏好
     */
    public void refreshPreferences(List<NListenModeResponse.OrderPreference> preferences) {
        setPreferences(preferences);
    }
}
