package com.garvidor.didi.network;

import com.garvidor.didi.tnet.ApiRequest;
import com.net.client.core.NetworkAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络库适配：每个请求带上司机端的公共参数
 */
public class DriverNetworkAdapter implements NetworkAdapter {

    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : ApiRequest.getCommonParams().entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
