/*
 * Concrete card list with a back icon and list title, which flattens a DidipayGetPayInfo response
 * into rows. getCardData skips cards marked invisible and copies each remaining card into a
 * DidipayCardItem. It then orders the rows as plain displayable cards, then displayable cards that
 * need signing, then one bind-card row, then non-displayable cards with money items first. After
 * the title is set, resetHeight fits the content container's height.
 */
package com.didi.didipay.pay.view;

import android.content.Context;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通卡列表
 */
public class DidipayCardListView extends DidipayCardBaseView implements IResetHeight {

    public DidipayCardListView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
        mTitleView.setLeftIcon(R.drawable.didipay_title_back);
        mTitleView.setTitle(getResources().getString(R.string.didipay_card_list_title));
        // Runs from the base constructor, where mContentView is already assigned, so the height
        // fit can use it.
        resetHeight();
    }

    @Override
    protected List<DidipayCardItem> getCardData(Object data) {
        // Any object other than a DidipayGetPayInfo fails this cast with a ClassCastException.
        DidipayGetPayInfo rsp = (DidipayGetPayInfo) data;
        List<DidipayCardItem> didipayCardItemList = new ArrayList<>();
        List<DidipayCardItem> displayCardItemList = new ArrayList<>();
        List<DidipayCardItem> displayNeedSignCardItemList = new ArrayList<>();
        List<DidipayCardItem> unDisplayCardItemList = new ArrayList<>();
        if (rsp.bank_card_list != null && rsp.bank_card_list.size() > 0) {
            for (DidipayCardInfo cardInfo : rsp.bank_card_list) {
                // Invisible cards get no row at all, unlike greyed cards, which are listed at the
                // end.
                if (cardInfo.isInVisible()) {
                    continue;
                }
                DidipayCardItem cardItem = new DidipayCardItem();
                cardItem.icon = cardInfo.icon;
                cardItem.dispay_name = cardInfo.dispay_name;
                cardItem.desplay_type = cardInfo.display_type;
                cardItem.selected = cardInfo.selected;
                cardItem.info = cardInfo.info; //尾号描述
                cardItem.desc = cardInfo.desc; //提示文案
                cardItem.special = cardInfo.special_hint; //特殊提示
                cardItem.need_sign = cardInfo.need_sign;
                cardItem.card_id = cardInfo.card_id;
                cardItem.detail_type = cardInfo.detail_type;
                if (cardInfo.isDisplay()) {
                    if (cardInfo.needSign()) {
                        displayNeedSignCardItemList.add(cardItem);
                    } else {
                        displayCardItemList.add(cardItem);
                    }
                } else {
                    // Inserting at index 0 puts money items ahead of the other non-displayable
                    // cards, in reverse arrival order. Example: money A, card C, money B gives B,
                    // A, C.
                    if (cardItem.isMoney()) {
                        unDisplayCardItemList.add(0, cardItem);
                    } else {
                        unDisplayCardItemList.add(cardItem);
                    }
                }
            }
        }
        /* 卡片显示顺序
         * 1、可用
         * 2、可用，需要签约
         * 3、绑定新卡
         * 4、不可用（自有资金在最前面）
         */
        didipayCardItemList.addAll(displayCardItemList);
        didipayCardItemList.addAll(displayNeedSignCardItemList);
        // This row is always appended, even when the bank list is empty. Only when bindCardInfo is
        // present are its texts filled and bindCard set to true.
        DidipayCardItem bindcardItem = new DidipayCardItem();
        if (rsp.extra_info != null && rsp.extra_info.bindCardInfo != null) {
            bindcardItem.icon = rsp.extra_info.bindCardInfo.icon;
            bindcardItem.dispay_name = rsp.extra_info.bindCardInfo.title;
            bindcardItem.desc = rsp.extra_info.bindCardInfo.desc;
            bindcardItem.info = rsp.extra_info.bindCardInfo.card_disc_desc;
            bindcardItem.bindCard = true;
        }
        didipayCardItemList.add(bindcardItem);
        didipayCardItemList.addAll(unDisplayCardItemList);
        return didipayCardItemList;
    }

    @Override
    public void resetHeight() {
        ViewUtil.autoFitContainerHeight(mContentView);
    }
}
