/*
 * Popup header with a cancel text, a confirm text, a title and a message, all found once after
 * inflation. Every setter makes its view visible, so a text or listener call alone is enough to
 * show that element. Parts that are never set keep the visibility defined in the layout.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.publiclib.R;

public class CommonPopupTitleBar extends RelativeLayout {

    private TextView cancelButton;
    private TextView confirmButton;

    private TextView titleText;
    private TextView messageText;

    public CommonPopupTitleBar(Context context) {
        super(context);
        initViews();
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void setLeftText(String text){
        cancelButton.setVisibility(VISIBLE);
        cancelButton.setText(text);
    }

    public void setRightText(String text){
        confirmButton.setVisibility(VISIBLE);
        confirmButton.setText(text);
    }

    /**
     * Showing the cancel view here means setting only a listener also displays it, with whatever
     * text the layout holds.
     */
    public void setLeft(View.OnClickListener listener) {
        cancelButton.setVisibility(VISIBLE);
        cancelButton.setOnClickListener(listener);
    }

    public void setMessage(String msg) {
        messageText.setVisibility(VISIBLE);
        messageText.setText(msg);
    }

    /**
     * Like setLeft, this shows the confirm view even if setRightText was never called.
     */
    public void setRight(View.OnClickListener listener) {
        confirmButton.setVisibility(VISIBLE);
        confirmButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the children join this bar and the findViewById calls below,
        // made on this, find them.
        inflater.inflate(R.layout.one_login_layput_popup_titlebar, this, true);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        titleText = (TextView) findViewById(R.id.tv_title);
        messageText = (TextView) findViewById(R.id.tv_message);
    }

}
