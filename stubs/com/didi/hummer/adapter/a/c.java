// Stand-in for the Hummer JS engine's image adapter: gets an image's size.
package com.didi.hummer.adapter.a;

public interface c {
    void onSizeReady(int width, int height);
}
