package com.sdk.address.address.poiconfirm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.poiconfirm.model.PoiItem;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Bottom card of the drop-off confirm page: the point's name and address and the confirm button,
 * which stays disabled (with a message) until an address has arrived.
 */
public class PoiConfirmBottomCardLayout extends LinearLayout {
    private static final int ENABLED_COLOR = 0xFF1E88E5;
    private static final int DISABLED_COLOR = 0xFFBDBDBD;
    public final Button confirmButton;
    private final TextView nameView;
    private final TextView addressView;
    private AddressParam mParam;

    public PoiConfirmBottomCardLayout(Context context) {
        this(context, null);
    }

    public PoiConfirmBottomCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        nameView = new TextView(context);
        nameView.setTextSize(18);
        nameView.setTextColor(0xFF212121);
        addView(nameView);
        addressView = new TextView(context);
        addressView.setTextSize(14);
        addressView.setTextColor(0xFF757575);
        addView(addressView);
        confirmButton = new Button(context);
        confirmButton.setText("Confirm");
        confirmButton.setTextColor(Color.WHITE);
        addView(confirmButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setmParam(AddressParam param) {
        this.mParam = param;
    }

    /** Shows the message in place of the address and disables confirming. */
    public void setBottomCardDisableState(String message) {
        nameView.setText(message);
        addressView.setText("");
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundColor(DISABLED_COLOR);
    }

    /** Shows the point and enables confirming when it has a POI. */
    public void setBottomCardAddress(PoiItem item) {
        RpcPoi poi = item == null ? null : item.getPoi();
        if (poi == null || poi.base_info == null) {
            return;
        }
        nameView.setText(poi.base_info.displayname);
        String address = !TextUtils.isEmpty(poi.base_info.addressAll) ? poi.base_info.addressAll : poi.base_info.address;
        addressView.setText(address == null ? "" : address);
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundColor(ENABLED_COLOR);
    }
}
