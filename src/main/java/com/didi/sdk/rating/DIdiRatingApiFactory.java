/*
 * Creates the rating entry point that callers use through IDidiRatingApi.
 */
package com.didi.sdk.rating;

public class DIdiRatingApiFactory {

    public static IDidiRatingApi create() {


        return new DidiRatingApi();
    }
}
