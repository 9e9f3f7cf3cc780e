/*
 * Public singleton entry point that forwards request and cacheResult to the TheOneNetAdapter
 * singleton and returns its results unchanged; cacheResult there cancels by tag.
 */
package com.garvidor.didi.tnet;

public final class TheOneNetClient {

    private static final TheOneNetClient instance = new TheOneNetClient();


    public static TheOneNetClient getInstance() {
        return instance;
    }

    public <T> Object request(ApiRequest request, ResponseListener<T> responseListener) {
        return TheOneNetAdapter.getInstance().request(request, responseListener);
    }

    public boolean cacheResult(Object object) {
        return TheOneNetAdapter.getInstance().cacheResult(object);
    }
}
