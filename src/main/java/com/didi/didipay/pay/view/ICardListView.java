/*
 * Card-list view contract: callback registration, refresh from an untyped response, and a
 * card-availability query.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.CardListViewCallback;

public interface ICardListView extends IPayBaseView{
    void addListener(CardListViewCallback listener);
    void update(Object response);
    boolean isCardAvailable();
}
