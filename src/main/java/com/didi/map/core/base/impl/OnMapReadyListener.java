package com.didi.map.core.base.impl;

/**
 * Called when the map is ready, passing its MapReadyTask.
 */
public abstract interface OnMapReadyListener
{
  public abstract void onMapReady(MapReadyTask task);
}
