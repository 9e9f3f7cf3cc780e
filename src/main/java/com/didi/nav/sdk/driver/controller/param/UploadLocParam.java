package com.didi.nav.sdk.driver.controller.param;

public class UploadLocParam {

}
