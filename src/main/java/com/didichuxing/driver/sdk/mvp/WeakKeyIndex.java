/*
 * Maps keys to integer ids in a WeakHashMap, so an entry goes away once its key is no longer
 * strongly referenced; both methods lock the instance.
 */
package com.didichuxing.driver.sdk.mvp;

import java.util.Map;
import java.util.WeakHashMap;

final class WeakKeyIndex<K> {

    private WeakHashMap<K, Integer> idMap = new WeakHashMap<>();

    /**
     * If containsValue finds no key with this id, the method returns null at once; otherwise it
     * returns the first key found scanning for that id.
     */
    public synchronized K findKeyById(int id) {
        if(!idMap.containsValue(id)){
            return null;
        }
        for (Map.Entry<K, Integer> entry : idMap.entrySet()) {
            Integer value = entry.getValue();
            if(value != null){
                if (value == id) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public synchronized void removeKey(K key) {
        if(key == null){
            return;
        }
        idMap.remove(key);
    }
}
