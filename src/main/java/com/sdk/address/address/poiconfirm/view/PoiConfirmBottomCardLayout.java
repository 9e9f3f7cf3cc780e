package com.sdk.address.address.poiconfirm.view;

public class PoiConfirmBottomCardLayout {

}
