/*
 * Scales world-grid points to the current zoom and projects geographic points into that grid with
 * spherical Mercator.
 */
package com.didi.map.animation;

import com.didi.map.core.base.impl.MapProjection;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

public class Projection {
    private MapImpl mapView;
    private MapProjection mapProjection;

    /**
     * The grid is 256 * 2^20 units across, and zoomToScale gives 1 at zoom 20.
     */
    private double worldSize = 256 * (1<<20);
    private double halfWorld = worldSize/2;
    private double degreeScale = worldSize/360;
    private double radianScale = worldSize/(2*Math.PI);

    public Projection(MapImpl mapView) {
    	super();
    	this.mapView = mapView;
    	this.mapProjection = this.mapView.getMap().getMapProjection();
	}

	public MapProjection getMapProjection() {
		return mapProjection;
	}

	public DoublePoint scalePoint(DoublePoint worldPoint) {
		double scale = this.getScale();
		DoublePoint pt = new DoublePoint();
		pt.x = worldPoint.x/scale;
		pt.y = worldPoint.y/scale;
		return pt;
	}

	public double getScale() {
		int zoom = this.mapProjection.getZoomLevel();
		return this.zoomToScale(zoom);
	}

	/**
	 * Returns 2^zoom / 2^20. Zoom 18 gives 0.25, so scalePoint multiplies world coordinates by 4.
	 */
	public double zoomToScale(int zoom) {
		return (1<<zoom)/1048576.0;
	}

	public DoublePoint toWorld(GeoPoint geoPoint) {
		// A null point yields (0, 0).
		double lon = 0;
		double lat = 0;
		double sinT = 0;
		if (geoPoint != null) {
			sinT = Math.sin((geoPoint.getLatitudeE6()/1000000.0)*(Math.PI/180.0));
			// Clamping keeps the log finite at the poles. Latitude 0 lands at halfWorld, and y
			// grows northward.
			sinT = Math.min(Math.max(sinT, -0.9999), 0.9999);
			lon = halfWorld + (geoPoint.getLongitudeE6()/1000000.0)*degreeScale;
			lat = halfWorld + 0.5*Math.log((1 + sinT)/(1 - sinT))*radianScale;
		}
		return new DoublePoint(lon, lat);
	}

}
