/*
 * Callbacks a card scanner uses to report its result and back-button presses.
 */
package com.didichuxing.cardscan;

public interface CardScanCallback {
	void onScanResult(CardScanResult result);
	//返回键的回调
	void onKeyBackBtnClick();
	//左上角返回键回调
	void onLeftTopBackBtnClick();
	//底部返回键回调
	void onBottomBackBtnClick();
}
