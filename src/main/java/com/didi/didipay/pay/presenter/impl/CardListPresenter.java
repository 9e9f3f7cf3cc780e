/*
 * Card selection presenter built on BaseCardPresenter: it creates a DidipayCardListView and keeps
 * the pay info passed to update. Choosing a card or closing returns at once. Binding and card
 * upgrade open H5 pages, and a success result from either is passed back as
 * RESULT_CODE_BIND_SUCCESS together with the page's data.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.ICardListView;

/**
 * Card selection page. It returns the result to the main page through onMainBack using request
 * code MainPresenter.REQUEST_CODE_CARDLIST.
 */
public class CardListPresenter extends BaseCardPresenter {

    /**
     * Intent extra key under which the selected card is returned.
     */
    public static final String KEY_CARD_SELECTED = "key_card_selected";

    public static final int RESULT_CODE_CLOSE = 0x00002001;
    public static final int RESULT_CODE_CARD_SELECTED = 0x00002002;
    public static final int RESULT_CODE_BIND_SUCCESS = 0x00002003;

    protected final int REQUEST_CODE_BINDING = 0x3001;
    protected final int REQUEST_CODE_UPGRADE = 0x3002;

    private DidipayGetPayInfo mPayInfo;

    @Override
    public void update(Object data) {
        super.update(data);

        // The cast means update expects a DidipayGetPayInfo; gotoBinding and upgradeCard read its
        // extra_info.
        this.mPayInfo = (DidipayGetPayInfo) data;

    }

    @Override
    protected ICardListView getCardListView() {
        return new DidipayCardListView(getContext());
    }

    @Override
    public void onClose() {
        onMainBack(this, MainPresenter.REQUEST_CODE_CARDLIST, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void onCardSelected(DidipayCardItem item) {
        // Cards whose isDisplay is false are ignored, so nothing is returned for them.
        if (item.isDisplay()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_CARD_SELECTED, item);
            onMainBack(this, MainPresenter.REQUEST_CODE_CARDLIST, RESULT_CODE_CARD_SELECTED, intent, true);
        }
    }

    @Override
    public void gotoBinding() {
        // Without bind-card info there is no page to open.
        if (mPayInfo.extra_info == null || mPayInfo.extra_info.bindCardInfo == null) {
            return;
        }

        //禁用截屏
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

        final String prepayId = DidipayTask.getInstance().getPayParams() == null ? null : DidipayTask.getInstance().getPayParams().prepay_id;

        //绑卡时URL需要拼接参数
        gotoH5Activity((Activity) getContext(), DidipayUrlUtils.appendParam(mPayInfo.extra_info.bindCardInfo.bind_card_url, "prepay_id", prepayId), REQUEST_CODE_BINDING);
    }

    @Override
    public void upgradeCard(String cardId) {
        if (mPayInfo.extra_info == null || mPayInfo.extra_info.bindCardInfo == null) {
            return;
        }

        // The card id is appended with "&", so card_sign_url must already contain a query string.
        gotoH5Activity((Activity) getContext(), mPayInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardId, REQUEST_CODE_UPGRADE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BINDING || requestCode == REQUEST_CODE_UPGRADE) {
            // Other result codes and other request codes are ignored. Unlike the close and
            // selection paths, this path passes false as the last argument.
            if (resultCode == 0x00020002) {
                //页面回调success为0x00020002
                onMainBack(this, MainPresenter.REQUEST_CODE_CARDLIST, RESULT_CODE_BIND_SUCCESS, data, false);
            }
        }
    }
}
