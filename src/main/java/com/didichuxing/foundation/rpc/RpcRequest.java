package com.didichuxing.foundation.rpc;

/**
 * A request sent through an {@link RpcEndpoint}.
 */
public interface RpcRequest {

    String getUrl();

    /** The tag a call is cancelled with. */
    Object getTag();
}
