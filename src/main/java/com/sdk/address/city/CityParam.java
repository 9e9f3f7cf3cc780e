package com.sdk.address.city;

public class CityParam {

}
