/*
 * Shows the About screen: the app version name, a back action, and rows that open agreement pages
 * in a web view, with which rows appear depending on a region check. All wiring happens once in
 * onCreate. The only state kept between clicks is a tap counter on the logo, which launches a
 * debug screen by implicit intent on every tenth tap.
 */
package com.garvidor.didi.gsui.more.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.RegionUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.WebUtils;

/**
 * 关于页面
 */

public class AboutActivity extends RawActivity {

    private TextView versionText;
    /**
     * Logo taps since the last launch; it is reset to 0 each time it reaches 10, so taps 10, 20
     * and 30 each open the debug screen.
     */
    private int clickCount;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.about_layout);
        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // 连续点击 10 次打开热修复调试页
                clickCount += 1;
                if (clickCount >= 10) {
                    clickCount = 0;
                    Intent localIntent = new Intent("com.didi.sdk.onehotpatch.debug");
                    // Setting the package on the implicit intent limits delivery to a matching
                    // activity inside this app, so no other installed app can receive the action.
                    localIntent.setPackage(getApplicationContext().getPackageName());
                    startActivity(localIntent);
                }
            }
        });
        titleBar.setTitleHasBack(getString(R.string.settings_about_title), new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                finish();
            }
        });
        versionText = ((TextView) findViewById(R.id.version_txt));
        // The version label is filled once from the DriverApplication singleton and is not
        // refreshed later.
        versionText.setText(DriverApplication.getInstance().getVersionName());
        // 根据国内外切换开关
        if (RegionUtils.isAnyHongKong("hongkong", "taiwan")) {
            // When RegionUtils.isAnyHongKong returns true for the two region names passed, the
            // privacy row is hidden and the service row opens the URL configured under
            // service_agreement_url.
            findViewById(R.id.privacy_layout).setVisibility(View.GONE);
            findViewById(R.id.service_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openWebView(AboutActivity.this, getString(R.string.settings_about_serve_rule), ApiUrlConfig.getConfiguredUrl("service_agreement_url"), false);
                }
            });
        } else {
            // Otherwise both rows are shown: the service row opens serv_standard_url and the
            // privacy row opens license_agreement_url, each with a title taken from string
            // resources and false as the last argument.
            findViewById(R.id.privacy_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.service_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openWebView(AboutActivity.this, getString(R.string.settings_about_serve_rule), ApiUrlConfig.getConfiguredUrl("serv_standard_url"), false);
                }
            });
            findViewById(R.id.privacy_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openWebView(AboutActivity.this, getString(R.string.privacy_about_rule), ApiUrlConfig.getConfiguredUrl("license_agreement_url"), false);
                }
            });
        }
    }
}
