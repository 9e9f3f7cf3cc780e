/*
 * Supplies three path strings: the style path, the config path and the cache path.
 */
package com.didi.map.core.base.impl;

public abstract interface MapPathProvider
{
  public abstract String getStylePath();

  public abstract String getConfigPath();

  public abstract String getCachePath();
}
