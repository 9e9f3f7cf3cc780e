/*
 * Shows either a placeholder or a content text, with a delete button beside the content.
 * setDefaultText stores the placeholder and switches to it at once. setContent shows the caller's
 * text in white and reveals the delete button, and a tap on delete returns to the placeholder
 * before notifying the listener.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;

/**
 * 支持点击删除的TextView UI
 * 不依赖于数据驱动
 * 如果单纯需要保存文字信息使用这个控件，还不够，还需要实现自己的数据保存工作
 */
public class TextViewWithDel extends LinearLayout {
    private Context context;

    private String defaultText;
    private RelativeLayout mainLayout;
    private TextView textView;
    private FrameLayout delButton;

    public TextViewWithDel(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TextViewWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this LinearLayout, so the views found below are its children.
        inflate(getContext(), R.layout.textview_del, this);
        mainLayout = (RelativeLayout)findViewById(R.id.textview_del_main);
        textView = (TextView)findViewById(R.id.textview_del_text);
        delButton = (FrameLayout)findViewById(R.id.textview_del_del);
        delButton.setOnClickListener(delClickHandler);
    }

    public void setDefaultText(String text) {
        defaultText = text;
        // Any content on show is replaced by the new placeholder right away.
        resetText();
    }

    public void setDefaultText(int textId) {
        setDefaultText(getResources().getString(textId));
    }

    public void setContent(String text) {
        textView.setText(text);
        // The background is left unchanged here; only the text, its colour and the delete button
        // change.
        textView.setTextColor(getResources().getColor(com.didi.pay.R.color.white));
        delButton.setVisibility(VISIBLE);
    }

    @SuppressWarnings("deprecation")
    public void resetText() {
        // Before any setDefaultText call this sets null, which TextView shows as empty text.
        textView.setText(defaultText);
        textView.setTextColor(getResources().getColor(R.color.color_main_control_more_trans_white));
        mainLayout.setBackgroundResource(R.drawable.text_view_del_normal);
        delButton.setVisibility(GONE);
    }

    public void setOnTextClickListener(OnClickListener clickListener) {
        // Only the text takes this listener, not the delete button.
        textView.setOnClickListener(clickListener);
    }

    public void setOnDelClickListener(DelClickListener clickListener) {
        this.delListener = clickListener;
    }

    private DelClickListener delListener;
    private OnClickListener delClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reset runs first, so the listener already sees the placeholder on screen.
            resetText();
            if (delListener != null) {
                delListener.onDelClick();
            }
        }
    };

    public interface DelClickListener {
        void onDelClick();
    }
}
