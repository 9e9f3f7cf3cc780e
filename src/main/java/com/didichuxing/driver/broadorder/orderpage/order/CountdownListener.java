/*
 * Callbacks fired by OrderModel's timers. The forbid phase sends onForbidTick and then
 * onForbidTimeFinish. The accept countdown sends onAcceptTick and ends in onAutoAccept or
 * onAcceptTimeout.
 */
package com.didichuxing.driver.broadorder.orderpage.order;

public interface CountdownListener {
	
	/**
	 * 在抢单倒数时用
	 */
	public void onAcceptTick(long seconds);
	
	/**
	 * 在抢单倒数时用
	 */
	public void onAutoAccept();
	
	/**
	 * 在抢单倒数时用
	 */
	public void onAcceptTimeout();
	
	/**
	 * 在接单时间禁用倒计时时用
	 */
	public void onForbidTick(long seconds);

	/**
	 * 在接单时间禁用倒计时结束时用
	 */
	public void onForbidTimeFinish();
}
