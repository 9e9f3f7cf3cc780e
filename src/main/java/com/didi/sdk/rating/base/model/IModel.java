package com.didi.sdk.rating.base.model;

/**
 * Marker of the rating models.
 */
public interface IModel {
}
