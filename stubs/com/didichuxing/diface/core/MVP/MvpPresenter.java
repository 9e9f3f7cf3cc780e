// Stand-in for the DiFace face-verification SDK: base presenter bound to its view.
package com.didichuxing.diface.core.MVP;

public abstract class MvpPresenter<V> {

    private final V view;

    public MvpPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public abstract void start();
}
