/*
 * Events a card list view reports to its handler: start binding a card, pick a card, or upgrade a
 * card under a session id.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCardItem;

public interface CardListViewCallback extends BaseViewCallback {
    void gotoBinding();

    void onCardSelected(DidipayCardItem didipayCardItem);

    void upgradeCard(String sessionId);
}
