package com.valrelin.service;

import com.didi.hummer.core.engine.JSCallback;

import java.util.Map;

/**
 * Network service behind the MFENetwork JS bridge. The param map carries the request (url,
 * params, headers); the answer goes to success, an error to fail.
 */
public interface IMFENetworkService {
    void get(Map<String, Object> param, JSCallback success, JSCallback fail);

    void post(Map<String, Object> param, JSCallback success, JSCallback fail);

    void postJson(Map<String, Object> param, JSCallback success, JSCallback fail);
}
