/*
 * Callback that receives a loaded bitmap together with the map element it belongs to.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;

import com.didi.map.core.overlay.MapElement;

public abstract interface BitmapCallback
{
  public abstract void onBitmapLoaded(Bitmap bitmap, MapElement element);
}
