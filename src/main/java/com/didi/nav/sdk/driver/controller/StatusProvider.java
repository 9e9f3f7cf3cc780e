package com.didi.nav.sdk.driver.controller;

public class StatusProvider {

}
