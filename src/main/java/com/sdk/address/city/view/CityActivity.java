package com.sdk.address.city.view;

public class CityActivity {

}
