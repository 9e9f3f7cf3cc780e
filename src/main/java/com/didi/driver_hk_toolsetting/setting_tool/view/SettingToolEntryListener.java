/*
 * Click handler that opens the setting tool screen, shared as one lazily created instance through
 * a holder class.
 */
package com.didi.driver_hk_toolsetting.setting_tool.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class SettingToolEntryListener implements View.OnClickListener {
    private Boolean enabled = false;
    private Context context;

    private SettingToolEntryListener() {
    }

    public static SettingToolEntryListener getInstance() {
        return SettingToolEntryListener.SingletonHolder.INSTANCE;
    }

    public void attach(Context context) {
    }

    public void detach() {
    }

    public void reset() {
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, SettingToolActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context, such as the application
        // context, which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, so the instance is built once, on
         * demand, under class-initialization locking.
         */
        private static final SettingToolEntryListener INSTANCE = new SettingToolEntryListener();
    }
}
