// Stand-in for the Hummer JS engine's image adapter: gets a loaded drawable.
package com.didi.hummer.adapter.a;

import android.graphics.drawable.Drawable;

public interface a_2 {
    void onDrawableLoaded(Drawable drawable);
}
