package com.garvidor.didi.gsui.orderflow.orderbooklist;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

/**
 * 订单列表: 由服务端配置的 H5 页面展示, 本页只负责跳转
 */
public class OrderBookListActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = ApiUrlConfig.getConfiguredUrl("order_list_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil2.showInfo(R.string.config_fail_toast);
        } else {
            WebUtils.openWebView(this, url, false);
        }
        finish();
    }
}
