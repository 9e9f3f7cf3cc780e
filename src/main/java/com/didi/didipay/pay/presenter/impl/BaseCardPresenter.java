/*
 * Base presenter for a card list screen: onCreate gets the view from the subclass's
 * getCardListView, registers itself as that view's callback and installs it as the presenter's
 * view, after which update forwards any non-null data to it.
 */
package com.didi.didipay.pay.presenter.impl;

import com.didi.didipay.pay.listenter.CardListViewCallback;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.ICardListView;

public abstract class BaseCardPresenter extends IPresenter<ICardListView> implements CardListViewCallback {

    protected ICardListView mCardListView;

    @Override
    public void update(Object data) {
        if (data != null) {
            mView.update(data);
        }
    }

    @Override
    public void onCreate() {
        if (null != getContext()) {
            mCardListView = getCardListView();
        }
        mCardListView.addListener(this);
        setView(mCardListView);
    }

    @Override
    public void onDestroy() {

    }

    protected abstract ICardListView getCardListView();

}
