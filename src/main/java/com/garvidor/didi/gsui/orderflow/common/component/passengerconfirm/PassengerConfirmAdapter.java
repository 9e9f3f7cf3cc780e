package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrdersPickItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站拼车未上车乘客列表, 点击乘客可改派座位
 */
public class PassengerConfirmAdapter extends BaseAdapter {

    public interface OnOrderClickListener {
        void onOrderClick(String orderId);
    }

    private final Context context;
    private final List<NOrdersPickItem> items = new ArrayList<>();
    private OnOrderClickListener listener;

    public PassengerConfirmAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NOrdersPickItem> orders) {
        items.clear();
        if (orders != null) {
            items.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NOrdersPickItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final NOrdersPickItem item = getItem(position);
        row.setText(item.passenger_count == null ? item.name : item.name + "  x" + item.passenger_count);
        row.setPadding(24, 16, 24, 16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(item.oid);
                }
            }
        });
        return row;
    }
}
