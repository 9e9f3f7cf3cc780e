/*
 * A compound view that inflates a layout holding a loading bar and a caption, then forwards state
 * changes to the bar and text to the caption. Callers pick a State value, and changeState turns it
 * into a single call on the bar.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.didipay.R;

public class DidipayLoadingStateView extends FrameLayout {

    private DidipayLoadingBar       progressBar;
    private TextView                loadingTv;

    public enum State {
        LOADING_STATE,
        SUCCESS_STATE,
        HIDE_LOADING
    }

    public DidipayLoadingStateView(Context context) {
        super(context);
        initView();
    }

    public DidipayLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // lookups below find the bar and caption inside it.
        View progress = inflate(getContext(), R.layout.didipay_loading_layout, this);
        progressBar = (DidipayLoadingBar) progress.findViewById(R.id.didipay_loading_layout_bar);
        loadingTv = (TextView) progress.findViewById(R.id.didipay_loading_layout_tv);
    }

    public void setText(String text) {
        // Null or empty text hides the caption instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            loadingTv.setVisibility(View.GONE);
            return;
        }
        loadingTv.setText(text);
        loadingTv.setVisibility(View.VISIBLE);
    }

    public void changeState(State state) {
        // Each State maps to one bar method: HIDE_LOADING stops it, SUCCESS_STATE switches to
        // success, LOADING_STATE switches back to loading.
        switch (state){
            case HIDE_LOADING:
                progressBar.stop();
                break;
            case SUCCESS_STATE:
                progressBar.changeToSuccess();
                break;
            case LOADING_STATE:
                progressBar.changeToLoading();
                break;
        }
    }

    /**
     * Unlike the String overload, this one does no empty check and always makes the caption
     * visible.
     */
    public void setText(int id){
        loadingTv.setText(id);
        loadingTv.setVisibility(View.VISIBLE);
    }
}
