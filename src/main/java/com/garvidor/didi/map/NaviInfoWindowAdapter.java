/*
 * Supplies a marker info window from one layout inflated in the constructor. The map asks for
 * contents through getInfoContents, which refreshes the title and content views from the latest
 * setContents values. It returns that single view as the left element with null on the right, so
 * every marker reuses one View. getInfoWindow returns null.
 */
package com.garvidor.didi.map;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;

/**
 * <pre>
 *     desc   : 自定义infowindow
 * </pre>
 */

public class NaviInfoWindowAdapter implements Map.InfoWindowAdapter {
    private final View view;

    private SpannableString title;
    private String content;

    private TextView titleView;
    private TextView contentView;

    public NaviInfoWindowAdapter(Context context) {
        // The layout is inflated once and its title and content views are looked up once, so every
        // marker shares these instances.
        view = LayoutInflater.from(context).inflate(R.layout.custom_info_contents, null);
        titleView = (TextView) view.findViewById(com.didi.aoe.R.id.title);
        contentView = (TextView) view.findViewById(com.didi.api.R.id.content);
    }
    
    /**
     * Only stores the values; the views change on the next getInfoContents call.
     */
    public void setContents(SpannableString title, String content) {
        this.title = title;
        this.content = content;
    }
    
    @Override
    public View[] getInfoContents(Marker marker, Map.InfoWindowAdapter.Position position) {
        updateViews();

        View left = view;
        View right = null;
        return new View[]{left, right};
    }

    /**
     * A null title shows as empty text. Null or empty content hides the content view. Non-empty
     * content sets the text and makes the view visible again, so the view stays in step with the
     * latest setContents call.
     */
    private void updateViews() {
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        if (StringUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public View getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
        return null;
    }
}
