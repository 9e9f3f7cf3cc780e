/*
 * Keeps the latest message box per order id and decides whether an incoming box is new enough to
 * pass on. save stores the box and returns true only when shouldSave accepts it.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.data;

import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

class MsgBoxCache {

    private ConcurrentHashMap<String, MsgBoxData.GetMsgBox> boxes = new ConcurrentHashMap<>();

    public boolean save(MsgBoxData.GetMsgBox msgBox) {
        if (!shouldSave(msgBox)) {
            return false;
        }
        Logger.getInstance().info("StatusCache", "StatusCache saveMsg");
        boxes.put(msgBox.oid, msgBox);
        return true;
    }

    private boolean shouldSave(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        if (StringUtils.isEmpty(msgBox.oid)) {
            return false;
        }
        MsgBoxData.GetMsgBox cache = boxes.get(msgBox.oid);
        if (cache != null) {
            // Equal status is accepted, so a repeat replaces the entry and is reported again; only
            // a status lower than the cached one is rejected.
            return cache.status <= msgBox.status;
        }
        return true;
    }

}
