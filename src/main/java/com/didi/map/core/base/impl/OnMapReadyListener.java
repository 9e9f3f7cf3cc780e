package com.didi.map.core.base.impl;

/**
 * Called when the map is ready, passing its MapEvent, and when the camera changes.
 */
public abstract interface OnMapReadyListener
{
  public default void onMapReady(MapEvent event) {}

  public default void onCameraChanged(CameraEvent event) {}
}
