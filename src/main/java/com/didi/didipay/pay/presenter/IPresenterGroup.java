/*
 * Contract for the container that holds presenters, routes activity results to them, supplies
 * their Activity and finds the presenter for a request code.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IPresenterGroup {

    void addChild(IPresenter presenter);

    void onActivityResult(int RequestCode, int ResultCode, Intent data);

    void removeChild(IPresenter presenter);

    Activity getContext();

    void startActivityForResult(IPresenter presenter, int requestCode);

    boolean containsPresenter(IPresenter tartgetPresenter);

    IPresenter getMainPresenter();

    IPresenter getCurPresenter(int requestCode);
}
