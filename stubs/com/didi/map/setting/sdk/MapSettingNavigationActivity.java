// Stand-in for the maker's map setting SDK's navigation settings screen (maker SDK, not in the tree):
// switches for automatic navigation and smooth car movement, saved through MapSettingManager.
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

public class MapSettingNavigationActivity extends Activity {
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, String from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MapSettingNavigationActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MapSettingManager settings = MapSettingManager.getInstance(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Switch autoNav = new Switch(this);
        autoNav.setText("Auto navigation");
        autoNav.setChecked(settings.isAutoNavEnabled());
        autoNav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                settings.setAutoNavEnabled(on);
            }
        });
        root.addView(autoNav);
        Switch smooth = new Switch(this);
        smooth.setText("Smooth car movement");
        smooth.setChecked(settings.isSmoothMoveEnabled());
        smooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                settings.setSmoothMoveEnabled(on);
            }
        });
        root.addView(smooth);
        setContentView(root);
    }
}
