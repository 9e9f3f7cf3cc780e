package com.sdk.poibase;

public class BaseRepository {

}
