/*
 * Exposes two business actions to JS. launchNav hands a destination read from the JSON parameter
 * to the map picker launcher, and addFee stores a named bill fee in the order settings and replies
 * with a fixed success object.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.app.MapPickerLauncher;
import com.didichuxing.driver.sdk.app.MapPickerLauncherFacade;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与业务相关的接口模块。
 */

@HybridRoute(path = "BusinessModule")
public class BusinessModule extends AbstractHybridModule {
    public BusinessModule(HybridContainer container) {
        super(container);
    }

    @JsInterface(value = "launchNav")
    public void launchNav(JSONObject param, CallbackFunction callback) {
        if (param == null) return;
        // The launcher needs a FragmentActivity; with any other host activity the call is silently
        // ignored.
        if (getActivity() instanceof FragmentActivity == false) return;

        String endName = param.optString("toName");
        // optDouble gives NaN for a missing or non-numeric toLat or toLng, and optString gives an
        // empty string, so absent keys still reach the launcher.
        double endLat = param.optDouble("toLat");
        double endLng = param.optDouble("toLng");
        String recordId = param.optString("type");

        MapPickerLauncherFacade.getInstance().launch(
                (FragmentActivity) getActivity(),
                new MapPickerLauncher.PickedLocation(endLat, endLng, endName, 2, recordId)
        );
    }

    @JsInterface(value = "addFee")
    public void addFee(JSONObject param, CallbackFunction callback) {
        if (param == null) return;
        String feeName = param.optString("fee_name");
        double feeValue = param.optDouble("fee");
        OrderSettings.getInstance().putOrderBillFee(feeName, feeValue);

        // The reply is always {"result":1}, whatever putOrderBillFee did.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", 1);
        callback.onCallBack(new JSONObject(resultMap));
    }
}
