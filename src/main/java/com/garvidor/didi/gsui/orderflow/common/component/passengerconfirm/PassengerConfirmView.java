package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.didichuxing.driver.sdk.mvp.IView;

/**
 * 乘客信息: 出发时间提示和未上车乘客列表
 */
public class PassengerConfirmView extends LinearLayout implements IView {

    private final TextView departureText;
    private final ListView passengerList;

    public PassengerConfirmView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        departureText = new TextView(context);
        departureText.setVisibility(GONE);
        addView(departureText);
        passengerList = new ListView(context);
        addView(passengerList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(PassengerConfirmAdapter adapter) {
        passengerList.setAdapter(adapter);
    }

    public void showDepartureText(String text) {
        departureText.setText(text);
        departureText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
