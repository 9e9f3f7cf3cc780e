/*
 * Static, process-wide cache for the grab-order page, holding one arbitrary object and the last
 * StriveOrderResult until clear resets both. The cached-object accessors and clear are
 * synchronized; the StriveOrderResult getter and setter are not.
 */
package com.didichuxing.driver.broadorder.orderpage.order;

import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;

/**
 * 用于抢单页 保存接口请求的状态 从其中获取
 */
public final class OrderPageState {

	private static Object sCachedData;
	private static StriveOrderResult sStriveOrderResult;

	public static synchronized Object getCachedData() {
		return sCachedData;
	}

	public static synchronized void setCachedData(Object cache) {
		sCachedData = cache;
	}

	public static StriveOrderResult getStriveOrderResult() {
		return sStriveOrderResult;
	}

	public static void setStriveOrderResult(StriveOrderResult striveOrderResult) {
		sStriveOrderResult = striveOrderResult;
	}

	public static synchronized void clear() {
		sCachedData = null;
		sStriveOrderResult = null;
	}
}
