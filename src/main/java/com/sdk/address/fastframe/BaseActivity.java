package com.sdk.address.fastframe;

public interface BaseActivity {

}
