// Stand-in for the maker's navigation SDK class l (maker SDK, not in the tree): lane guidance of the coming crossing.
package com.didi.navi.outer.navigation;

public class l {
    public int a;
    public com.didi.map.outer.model.LatLng b;
    public int c;
    public String d;
    public int e;
    public android.graphics.Bitmap f;
    public int g;
}
