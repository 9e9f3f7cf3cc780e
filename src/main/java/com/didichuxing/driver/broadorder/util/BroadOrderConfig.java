/*
 * Lazily created singleton, built on the first getInstance through the holder class, over the
 * "BroadOrderConfig" KeyValueStore. It records the last strive success time in milliseconds, the
 * last order arrival time in seconds, and a serial order id. The getters return 0 or an empty
 * string when nothing was saved.
 */
package com.didichuxing.driver.broadorder.util;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;

public final class BroadOrderConfig {

	private static final class Holder {
		
		private static final BroadOrderConfig INSTANCE = new BroadOrderConfig();
	}
	
	public static BroadOrderConfig getInstance() {
		return Holder.INSTANCE;
	}
	
	private final KeyValueStore prefs;
	
	private BroadOrderConfig() {
		prefs = AppStorage.open("BroadOrderConfig");
	}
	
	public void saveStriveOrderTime() {
		prefs.putLong("last_strive_order_success_time", System.currentTimeMillis());
	}
	
	public long getStriveOrderTime() {
		return prefs.getLong("last_strive_order_success_time", 0L);
	}
	
	public void saveOrderComingTime() {
		// Stored in seconds, unlike the strive time in milliseconds, so the two values cannot be
		// compared directly.
		prefs.putLong("last_order_coming_time", System.currentTimeMillis() / 1000);
	}
	
	public long getOrderComingTime() {
		return prefs.getLong("last_order_coming_time", 0L);
	}

	public void saveSerialOrderId(String orderId) {
		prefs.putString("serial_orderid", orderId);
	}

	public String getSerialOrderId() {
		return prefs.getString("serial_orderid", "");
	}
}
