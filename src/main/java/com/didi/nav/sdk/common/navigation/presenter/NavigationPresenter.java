package com.didi.nav.sdk.common.navigation.presenter;

public class NavigationPresenter {

}
