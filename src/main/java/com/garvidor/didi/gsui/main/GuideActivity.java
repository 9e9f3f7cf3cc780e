package com.garvidor.didi.gsui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;

/**
 * 引导页: shown once after each install or update. Its start button records the version as
 * guided, so StartActivity goes on to the splash screen the next time.
 */
public class GuideActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_guide_activity);
        findViewById(R.id.app_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
    }

    void finishGuide() {
        ImConfig.getInstance().putString("guide_version", DriverApplication.getInstance().getVersionName());
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
