package com.sdk.address.fastframe;

public class BaseActivity {

}
