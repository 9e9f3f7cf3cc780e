/*
 * Offers two ways to change a password. The pay-password row opens a web page whose query string
 * carries a terminal flag and the device UUID, and the login-password row hands this activity to
 * ActivityLifecycleFacade. Other screens open it through the static start method; onCreate sets
 * the layout, and initViews then makes the activity the click listener for both rows.
 */
package com.garvidor.didi.gsui.more.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.util.WebUtils;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends RawActivity implements View.OnClickListener {
    /**
     * Entry point used by the password row in SettingsActivity; it builds an explicit intent from
     * the caller's context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
    }

    private void initViews() {
        titleBar.setTitleHasBack(getString(R.string.change_passwd), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.pay_password_info_layout).setOnClickListener(this);
        findViewById(R.id.login_password_info_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_password_info_layout:
                //跳转到支付密码页
                WebUtils.openWebView(ModifyPasswordActivity.this, "", "https://pay-hk.example/driver_h5views/modify_password.html", "terminal=1&suuid=" + DeviceUtil.getUUID(this), false);
                break;
            case R.id.login_password_info_layout:
                //跳转到登录密码页
                ActivityLifecycleFacade.getInstance().onAttach(this);
                break;
            default:
                break;
        }
    }
}
