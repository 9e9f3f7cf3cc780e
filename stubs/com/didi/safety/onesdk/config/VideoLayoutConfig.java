// Stand-in for the maker's safety one-SDK: where the guide video sits on the detection page.
package com.didi.safety.onesdk.config;

public class VideoLayoutConfig {
    public float topMargin;
    public float translationY;
}
