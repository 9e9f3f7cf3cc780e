/*
 * Payment-method row for the card list, whose String codes are tested by helper methods against
 * literals or DDPayConstant values; it is the item that CardListViewCallback.onCardSelected
 * receives.
 */
package com.didi.didipay.pay.model;

import java.io.Serializable;

public class DidipayCardItem implements Serializable {
    public String card_id;   //卡ID
    public String dispay_name;
    public String info;
    public String desc; // 特殊文案
    public String selected;
    public String detail_type;  //支付方式标识
    public String desplay_type;  //支持方式是否可显示
    public String icon;
    public String account_id;  //账户ID
    public String special; //内卡标记
    public String need_sign;
    /**
     * Local switch rather than a server code, returned by needBind; it defaults to false.
     */
    public boolean bindCard = false; //余额 置灰时， 跳转新的绑卡界面

    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean isDisplay() {
        return "1".equals(desplay_type);
    }

    /**
     * desplay_type "2" marks an unusable method; "0" or any other value makes both isDisplay and
     * unAvailable false.
     */
    public boolean unAvailable() {
        return "2".equals(desplay_type);
    }

    public boolean isCard() {
        return DDPayConstant.DetailType.TYPE_CARD.equals(detail_type);
    }

    public boolean isMoney() {
        return DDPayConstant.DetailType.TYPE_MONEY.equals(detail_type);
    }

    public boolean needSign() {
        return DDPayConstant.SignState.NEED_SIGN.equals(need_sign);
    }

    public boolean needBind() {
        return bindCard;
    }
}
