package com.didi.ph.foundation.spi;

import com.didichuxing.kop.callback.ResponseCallback;

/**
 * Wraps the callback of every request, e.g. to watch or track its result.
 */
public interface RequestDecorator {

    <N> ResponseCallback<N> decorate(ResponseCallback<N> callback, String uri, String userId);

}
