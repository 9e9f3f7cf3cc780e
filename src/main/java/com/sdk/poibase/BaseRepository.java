package com.sdk.poibase;

public interface BaseRepository {

}
