package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of pay channels, one row each, the chosen one (select status 1) marked; hidden items are left
 * out until shown, a click goes to the item listener with the row's position.
 */
public class UniversalPayMethodView extends LinearLayout {

    private final List<UniversalPayItemModel> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public UniversalPayMethodView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public UniversalPayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPayItems(List<UniversalPayItemModel> payItems) {
        items.clear();
        if (payItems != null) {
            items.addAll(payItems);
        }
        render(-1);
    }

    public void setData(List<UniversalPayItemModel> payItems) {
        setPayItems(payItems);
    }

    /** Marks the row at the position as loading until the next items arrive. */
    public void setLoadingItem(int position) {
        render(position);
    }

    public boolean hasHiddenItems() {
        for (UniversalPayItemModel item : items) {
            if (item.isHidden) {
                return true;
            }
        }
        return false;
    }

    private void render(int loadingPosition) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final UniversalPayItemModel item = items.get(i);
            if (item.isHidden) {
                continue;
            }
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(position == loadingPosition ? item.name + " …" : item.name);
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.universal_pay_method_check, 0);
            row.setSelected(item.selectStatus == 1);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            });
            addView(row);
        }
    }
}
