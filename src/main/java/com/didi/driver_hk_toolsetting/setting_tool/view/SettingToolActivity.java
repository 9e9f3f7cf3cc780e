package com.didi.driver_hk_toolsetting.setting_tool.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.driver_hk_toolsetting.setting_tool.storage.SettingStorage;

/**
 * Debug tool entry: shows the saved server and opens AddServerActivity.
 */
public class SettingToolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingStorage storage = SettingStorage.getInstance();
        storage.init(this);
        storage.restoreSavedServer(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView current = new TextView(this);
        current.setText("Server: " + ("".equals(storage.savedServer) ? "default" : storage.savedServer));
        root.addView(current);
        Button add = new Button(this);
        add.setText("Add server");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingToolActivity.this, AddServerActivity.class));
            }
        });
        root.addView(add);
        setContentView(root);
    }
}
