package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * An rpc client ({@link RpcClient#getService(String)}), and also the base of the annotated service
 * interfaces that {@link RpcClient#create} turns into working clients.
 */
public interface RpcService<Q extends RpcRequest, R extends RpcResponse> extends RpcEndpoint<Q, R> {

    Builder<Q, R> newBuilder();

    /** Cancels the calls that carry this tag. */
    void cancel(Object tag);

    /**
     * Result of a service method.
     */
    interface Callback<T> {

        void onSuccess(T t);

        void onFailure(IOException e);
    }

    interface Builder<Q extends RpcRequest, R extends RpcResponse> {

        RpcService<Q, R> build();
    }
}
