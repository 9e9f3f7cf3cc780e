package com.didi.sdk.numsecurity.utils;

import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * In-memory bind state per order: what the host handed in, the pre-call result (the virtual
 * number) and the number the driver changed to.
 */
public class BindDataHelper {

    private static final BindDataHelper INSTANCE = new BindDataHelper();

    private final Map<String, NsBindData> nsBindDatas = new ConcurrentHashMap<>();
    private final Map<String, BindData> preCallMap = new ConcurrentHashMap<>();
    private final Map<String, String> modifyTels = new ConcurrentHashMap<>();

    public static BindDataHelper getInstance() {
        return INSTANCE;
    }

    public NsBindData getNsBindDatas(String oid) {
        return oid == null ? null : nsBindDatas.get(oid);
    }

    public void putNsBindDatas(String oid, NsBindData data) {
        if (oid != null && data != null) {
            nsBindDatas.put(oid, data);
        }
    }

    public void removeNsBindDatas(String oid) {
        if (oid != null) {
            nsBindDatas.remove(oid);
        }
    }

    public BindData getPreCallMap(String oid) {
        return oid == null ? null : preCallMap.get(oid);
    }

    public void putPreCallMap(String oid, BindData data) {
        if (oid != null && data != null) {
            preCallMap.put(oid, data);
        }
    }

    public void removePreCallMap(String oid) {
        if (oid != null) {
            preCallMap.remove(oid);
        }
    }

    public String getModifyTel(String oid) {
        return oid == null ? null : modifyTels.get(oid);
    }

    public void putModifyTel(String oid, String tel) {
        if (oid != null && tel != null) {
            modifyTels.put(oid, tel);
        }
    }
}
