// Stand-in for the DiFace face-verification SDK: callback of its HTTP calls.
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T extends BaseResult> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String msg);
}
