/*
 * Screen for adding a server; on creation it only inflates its layout.
 */
package com.didi.driver_hk_toolsetting.setting_tool.view;

import android.app.Activity;
import android.os.Bundle;

import com.didi.driver_hk_toolsetting.R;

public class AddServerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_server);

    }
}
