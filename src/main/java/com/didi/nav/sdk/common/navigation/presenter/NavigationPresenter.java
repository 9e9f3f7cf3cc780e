package com.didi.nav.sdk.common.navigation.presenter;

import com.didi.nav.sdk.common.navigation.NavViewContract;

/**
 * The navigation presenter as the business pages name it, with its listeners.
 */
public interface NavigationPresenter extends NavViewContract.Presenter {

}
