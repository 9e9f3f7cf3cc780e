// Stand-in for the Hummer JS engine's image adapter (image loader set in the SDK config).
package com.didi.hummer.adapter.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface b {
    void a(String url, ImageView imageView);

    void a(String url, Drawable placeholder, Drawable error, ImageView imageView);

    void a(String url, int loopCount, ImageView imageView);

    void a(int localSrcId, ImageView imageView);

    void a(int localSrcId, int loopCount, ImageView imageView);

    void a(String url, a_2 callback);

    void a(int localSrcId, a_2 callback);

    void a(String url, c callback);
}
