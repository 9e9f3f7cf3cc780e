package com.didi.nav.sdk.driver.psglocation;

public class PassengerGetterImpl {

}
