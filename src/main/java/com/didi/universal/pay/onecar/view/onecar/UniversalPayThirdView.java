/*
 * Lists third-party payment channels in a horizontal RecyclerView, spaced by PriceItemDecoration
 * and filled by a PayItemAdapter created once in the constructor. The public methods only forward
 * to that adapter: setItems supplies the models, setItemListener the click callback, and
 * setLoadingItem marks one position through updateSelection before a channel switch is requested.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;

import java.util.List;

public class UniversalPayThirdView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private PayItemAdapter adapter;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecycler();
    }

    /**
     * All three constructors end here, so the adapter exists before any setter runs.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new PayItemAdapter();
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // addItemDecoration appends, so running this again would add the spacing a second time.
        addItemDecoration(new PriceItemDecoration());
    }

    /**
     * position is the adapter index passed to the item click callback.
     */
    public void setLoadingItem(int position) {
        adapter.updateSelection(position);
    }

    public void setItems(List<UniversalPayItemModel> items) {
        adapter.setItems(items);
    }

    public void setItemListener(ItemClickListener itemListener) {
        adapter.setListener(itemListener);
    }
}
