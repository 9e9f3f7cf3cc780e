/*
 * Action bar whose three text views come from XML children, found in onFinishInflate. A click on
 * any of them is passed to one OnItemClickListener, with the bar, the clicked view and its child
 * index. The listener is read at click time, so setting it before or after inflation both work.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.one.login.publiclib.R;

public class LoginActionBar extends FrameLayout {

    private TextView leftText;
    private TextView centerText;
    private TextView rightText;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        public void onItemClick(View parent, View child, int position);
    }

    public LoginActionBar(Context context) {
        super(context);
    }

    public LoginActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs only when the bar is inflated from XML; a bar built in code never wires its children
     * here, and the text fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftText = (TextView) findViewById(R.id.actionbar_left);
        centerText = (TextView) findViewById(R.id.actionbar_center);
        rightText = (TextView) findViewById(R.id.actionbar_right);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while no listener is set are dropped.
                if(itemClickListener == null){
                    return;
                }

                // The position is the clicked view's index among this bar's direct children, so it
                // follows the layout order; a text view nested deeper gives -1.
                itemClickListener.onItemClick(LoginActionBar.this, v, LoginActionBar.this.indexOfChild(v));
            }
        };

        leftText.setOnClickListener(clickListener);
        centerText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
