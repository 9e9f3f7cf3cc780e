// Stand-in for the maker's safety one-SDK: the guide answer of the server (here its theme colours).
package com.didi.safety.onesdk.business.model;

public class GuideResponseResult {
    public ViewColor viewColor;

    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
