/*
 * Title bar that inflates its own layout into itself, shows a text title and forwards taps on its
 * icon view to an optional close listener. The click handler reads the listener field on every
 * tap, so the listener can be set or replaced at any time after construction.
 */
package com.didi.universal.pay.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.R;

public class UniversalTitleView extends RelativeLayout {

    private View mIconView;
    private TextView mNameView;
    private CloseIconListener mCloseIconListener;


    public UniversalTitleView(Context context) {
        super(context);
        initViews();
    }

    public UniversalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot set to true adds the layout's children to this view and
        // returns this view, so the lookups below search this view's own children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.universal_title, this, true);
        mIconView = rootView.findViewById(R.id.universal_title_icon);
        mNameView = (TextView) rootView.findViewById(R.id.universal_title_name);
        mIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after it is set to null, do nothing.
                if (mCloseIconListener != null) {
                    mCloseIconListener.onCloseIcon();
                }
            }
        });
    }


    public void setTitle(String title) {
        mNameView.setText(title);
    }

    public void setTitle(int resId) {
        mNameView.setText(resId);
    }

    public void setCloseIconListener(CloseIconListener closeIconListener) {
        mCloseIconListener = closeIconListener;
    }

    public interface CloseIconListener {
        void onCloseIcon();
    }

}
