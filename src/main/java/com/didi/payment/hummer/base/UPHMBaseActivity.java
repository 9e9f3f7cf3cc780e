/*
 * Hosts a Hummer page in an activity: onCreate inflates the base layout, builds a UPHMManager
 * around its root HummerLayout, and connects the manager to JSON notifications and to the
 * launching intent's extras. Notifications reach the subclass through handleNotify. getILifecycle
 * exposes the same manager, so lifecycle calls are relayed to it.
 */
package com.didi.payment.hummer.base;

import android.os.Bundle;

import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.view.activity.PayBaseActivity;
import com.didi.payment.hummer.R;
import com.didi.payment.hummer.manager.NotifyListener;
import com.didi.payment.hummer.manager.UPHMManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hummer Activity基类
 */
public abstract class UPHMBaseActivity extends PayBaseActivity implements HummerHost, NotifyListener {

    private HummerLayout layout;
    private UPHMManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayLogger.info("HummerBase", "UPHMBaseActivity", "create activity");
        // initView must run before initManager, because the manager is built from the layout field
        // that initView fills in and would otherwise receive null.
        initView();
        initManager();
    }

    @Override
    public ILifecycle getILifecycle() {
        return manager;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setContentView(R.layout.activity_hummer_base);
        layout = findViewById(R.id.activity_hummer_base_root);
    }

    /**
     * 初始化UP统一提供的Manager
     */
    private void initManager() {
        PayLogger.info("HummerBase", "UPHMBaseActivity", "init UPHMManager");
        manager = new UPHMManager(this, layout);
        manager.injectNotify(new NotifyListener() {
            @Override
            public void onNotifyData(JSONObject params) {
                PayLogger.info("HummerBase", "UPHMBaseActivity", "receive notify data: " + params.toString());
                UPHMBaseActivity.this.handleNotify(params);
            }
        });
        //将Intent中的数据传给JS端
        Bundle args = getIntent().getExtras();
        // Without extras there is nothing to pass on, so injectData is skipped.
        if (args == null || args.keySet() == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        for (String key : args.keySet()) {
            data.put(key, args.get(key));
        }
        // Every extra is copied as it is, so a bundle with keys a and b yields a two-entry map. An
        // empty bundle leaves the map empty, and injectData is not called.
        if (!data.isEmpty()) {
            PayLogger.info("HummerBase", "UPHMBaseActivity", "injectData: " + new Gson().toJson(data));
            manager.injectData(data);
        }
    }

}
