package com.didi.sdk.rating.base.presenter;

/**
 * Marker of the rating presenters.
 */
public interface IPresenter {
}
