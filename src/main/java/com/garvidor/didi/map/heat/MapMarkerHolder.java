/*
 * Wraps one map marker so it can be added with fixed options and removed later. create adds the
 * marker to the view's map, returning null if there is no map or the add gives no marker. remove
 * takes the marker off the map it was added to.
 */
package com.garvidor.didi.map.heat;

import android.graphics.Point;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.garvidor.didi.component.map.view.DMapView;
import com.garvidor.didi.gsui.base.AppContextHolder;

public class MapMarkerHolder {
    private Marker marker;

    public static MapMarkerHolder create(DMapView mapView, LatLng position, Point anchor, int icon){
        MapMarkerHolder holder = new MapMarkerHolder(mapView.getMap());
        MarkerOptions option = new MarkerOptions();
        option.icon(BitmapDescriptorFactory.fromResource(AppContextHolder.getApplication(),icon));
        // Always anchored at the icon's bottom centre. A non-null anchor point is instead passed
        // to setFixingPoint with fixing enabled.
        option.anchor(0.5f, 1.0f);
        option.zIndex(95);
        option.position(position);
        option.draggable(false);
        // A null map returns null before anything is added.
        if(mapView.getMap()==null) return null;
        holder.marker = mapView.getMap().addMarker(option);
        if(holder.marker != null){
            if(anchor != null){
                holder.marker.setFixingPointEnable(true);
                holder.marker.setFixingPoint(anchor.x, anchor.y);
            }
            // Every marker that is created opens its info window immediately.
            holder.marker.showInfoWindow();
            return holder;
        }
        return null;
    }

    private MapMarkerHolder(Map map){
        this.map = map;
    }

    private Map map;
    
    public void remove(){
        if(marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            // Clearing the field makes later remove calls do nothing.
            marker = null;
        }
    }
}
