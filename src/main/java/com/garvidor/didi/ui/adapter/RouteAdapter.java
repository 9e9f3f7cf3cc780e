/*
 * Shows intercity routes as a list whose rows hold a check mark and the start and end regions. A
 * row is checked when its route's pair_route_id is in the selectedRouteIds list given at
 * construction. Row clicks are passed to an optional OnRouteClickListener with the row position.
 */
package com.garvidor.didi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.nmodel.IntercityRoute;
import com.garvidor.didi.ui.DidiTextView;

import java.util.ArrayList;

public class RouteAdapter extends BaseAdapter {
    private ArrayList<IntercityRoute> routes = new ArrayList<>();
    private OnRouteClickListener clickListener;
    private Context context;
    /**
     * Ids of the routes to show as checked; while it is null, no row is checked.
     */
    private ArrayList<String> selectedRouteIds;

    public RouteAdapter(Context context, ArrayList<IntercityRoute> routes, ArrayList<String> selectedRouteIds) {
        this.context = context;
        this.routes = routes;
        this.selectedRouteIds = selectedRouteIds;
    }

    public void setOnRouteClickListener(OnRouteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        if (routes == null) {
            return 0;
        }
        return routes.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns null for any position outside the list instead of throwing.
        if ((routes.size() > 0) && (position >= 0) && (position < routes.size())) {
            return routes.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final RouteViewHolder viewHolder;
        // Inflates and caches the four row views only for a new row; a recycled row takes them
        // from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.intercity_route_list_item_view, null);
            viewHolder = new RouteViewHolder();
            viewHolder.routeLayout = view.findViewById(R.id.intercity_route_layout);
            viewHolder.checkButton = view.findViewById(R.id.intercity_route_check_button);
            viewHolder.startAddressView = view.findViewById(R.id.intercity_route_address_start);
            viewHolder.endAddressView = view.findViewById(R.id.intercity_route_address_end);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RouteViewHolder) view.getTag();
        }
        if (routes != null && routes.size() > 0) {
            bindRoute(routes.get(position), viewHolder);
        }
        // The listener is set again on every bind so a recycled row reports its current position,
        // not the one it had when inflated.
        viewHolder.routeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (clickListener != null) {
                    clickListener.onRouteClick(clickedView, position);
                }
            }
        });
        return view;
    }

    private void bindRoute(IntercityRoute route, RouteViewHolder viewHolder) {
        // Both branches set the check state, so a recycled row does not keep the mark from the
        // route it showed before.
        if ((selectedRouteIds != null) && (selectedRouteIds.contains(route.pair_route_id))) {
            viewHolder.checkButton.setChecked(true);
        } else {
            viewHolder.checkButton.setChecked(false);
        }
        viewHolder.startAddressView.setText(route.from_region);
        viewHolder.endAddressView.setText(route.dst_region);
    }

    public interface OnRouteClickListener {

        /**
         * Position is the row's adapter position at the time it was last bound.
         */
        void onRouteClick(View view, int position);
    }

    private static class RouteViewHolder {
        LinearLayout routeLayout;
        CheckedTextView checkButton;
        DidiTextView startAddressView;
        DidiTextView endAddressView;

        private RouteViewHolder() {
        }
    }
}
