package com.didi.sdk.fastframe.model;

/**
 * Marker of the fastframe models.
 */
public interface IModel {
}
