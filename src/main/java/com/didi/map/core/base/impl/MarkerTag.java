/*
 * Empty marker interface, with no methods for implementers to provide.
 */
package com.didi.map.core.base.impl;

public abstract interface MarkerTag
{
}
