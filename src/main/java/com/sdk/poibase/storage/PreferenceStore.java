package com.sdk.poibase.storage;

public class PreferenceStore {

}
