/*
 * Binds a passenger's order detail into a layout that already exists: the avatar, the nickname and
 * a two-row route. The constructor finds the views once, and bind can be called again for new
 * detail. For comboType 1 the top row shows the departure time and the bottom row shows the start
 * address. For other types the rows show start and end addresses joined by a connector.
 */
package com.garvidor.didi.gsui.orderflow.tripend.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.orderflow.tripend.pojo.OrderDetail;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PassengerInfoView2 {

    private ImageView photoView;
    private TextView remarkView;
    private View pointTop;
    private TextView topText;
    private View link;
    private TextView bottomText;
    private View pointBottom;
    /**
     * Kept from the constructor; the avatar load below uses the application instance instead.
     */
    private Context context;

    public PassengerInfoView2(Context context, View view) {
        this.context = context;

        photoView = (ImageView) view.findViewById(R.id.passenger_photo);
        remarkView = (TextView) view.findViewById(R.id.passenger_remark);
        pointTop = view.findViewById(R.id.point_top);
        link = view.findViewById(R.id.link);
        pointBottom = view.findViewById(R.id.point_bottom);
        topText = (TextView) view.findViewById(R.id.top_text);
        bottomText = (TextView) view.findViewById(R.id.bottom_text);
    }

    public void bind(final OrderDetail detail) {

        // The avatar loads only when its URL is non-empty; otherwise the ImageView keeps whatever
        // image it had before.
        if (!TextUtils.isEmpty(detail.avata)) {
            Glide.with(DriverApplication.getInstance()).load(detail.avata)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_default_passenger_photo).into(photoView);
        }

        remarkView.setText(detail.nickname);

        // Each address prefers the POI name and falls back to the POI address when the name is
        // empty.
        final String startAddr = pickAddress(detail.startPOIName, detail.startPOIAddress);
        final String endAddr = pickAddress(detail.endPOIName, detail.endPOIAddress);

        // Type 1 hides the top dot and the connector and marks the bottom dot as the start. A
        // missing departure time is only logged, and formatTime then returns it unchanged.
        if (1 == detail.comboType) {
            pointTop.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(detail.departureTime)) {
                Logger.getInstance().error("passeneger info departureTime NULL");
            }

            topText.setText(formatTime(detail.departureTime));
            link.setVisibility(View.INVISIBLE);

            pointBottom.setVisibility(View.VISIBLE);
            pointBottom.setBackgroundResource(R.drawable.bg_passenger_info_addr_from_selector);
            bottomText.setText(startAddr);
        } else {
            // With an empty start address nothing is updated and the case is only logged, so the
            // rows keep their earlier text and visibility.
            if (!TextUtils.isEmpty(startAddr)) {
                pointTop.setVisibility(View.VISIBLE);
                topText.setText(startAddr);
                link.setVisibility(View.VISIBLE);
                pointBottom.setVisibility(View.VISIBLE);
                pointBottom.setBackgroundResource(R.drawable.bg_passenger_info_addr_to_selector);
                bottomText.setText(endAddr);
            } else {
                Logger.getInstance().error("passeneger info end poi NOT NULL and start poi NULL");
            }
        }
    }

    /**
     * Parses text as "yyyy-MM-dd HH:mm:ss" and returns it as "MM-dd HH:mm", dropping the year and
     * the seconds. Any parse failure, including a null input, is logged and the raw text is
     * returned.
     */
    private CharSequence formatTime(String text) {
        // New formatters are made on every call instead of sharing SimpleDateFormat instances,
        // which are not thread-safe. They use the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String value;
        try {
            Date date = sdf.parse(text);
            value = format.format(date);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
            value = text;
        }
        return value;
    }

    private String pickAddress(String startPOIName, String startPOIAddress) {
        return TextUtils.isEmpty(startPOIName)? startPOIAddress: startPOIName;
    }
}
