package com.didi.driver_hk_toolsetting.setting_tool;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.driver_hk_toolsetting.setting_tool.view.AddServerActivity;
import com.didi.driver_hk_toolsetting.setting_tool.view.SettingToolActivity;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.ApiUrls;
import com.garvidor.didi.gsui.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerSwitchTest {

    @Test
    public void withNoSavedServerTheAppKeepsItsServersAndTheToolOpensAddServer() {
        Application app = RuntimeEnvironment.getApplication();
        boolean was = AppConfig.enabled;
        AppConfig.enabled = true;
        try {
            // the debug switch is asked first; nothing saved, so the built-in servers stay
            assertEquals(ApiUrls.driverApiUrl, ApiUrlConfig.getApiUrl());
            assertEquals(ApiUrls.driverV2Url, ApiUrlConfig.getApiV2Url());
        } finally {
            AppConfig.enabled = was;
        }

        SettingToolActivity tool = Robolectric.buildActivity(SettingToolActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Server: default", ((TextView) root.getChildAt(0)).getText().toString());
        ((Button) root.getChildAt(1)).performClick();
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(AddServerActivity.class.getName(), next.getComponent().getClassName());
        AddServerActivity add = Robolectric.buildActivity(AddServerActivity.class, next).setup().get();
        View content = ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(content);
    }
}
