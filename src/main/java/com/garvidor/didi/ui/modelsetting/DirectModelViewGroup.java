package com.garvidor.didi.ui.modelsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.homepage.model.NListenModeResponse;

import java.util.List;

/**
 * Row of choices for the direct order mode; the selected position is reported to the listener.
 */
public class DirectModelViewGroup extends LinearLayout {

    public interface OnDirectViewSelectedListener {
        void onDirectViewSelected(int position);
    }

    private OnDirectViewSelectedListener listener;
    private int selected = -1;

    public DirectModelViewGroup(Context context) {
        super(context);
    }

    public DirectModelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDirectViewSelectedListener(OnDirectViewSelectedListener listener) {
        this.listener = listener;
    }

    public void setDirectDetails(List<NListenModeResponse.DirectDetailModel> details) {
        removeAllViews();
        selected = -1;
        if (details == null) {
            return;
        }
        for (int i = 0; i < details.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(details.get(i).mDirectName);
            if (details.get(i).mIsSelected == 1) {
                selected = i;
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            item.setSelected(i == selected);
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
        if (listener != null) {
            listener.onDirectViewSelected(position);
        }
    }
}
