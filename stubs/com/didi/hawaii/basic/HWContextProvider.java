// Stand-in for the maker's map/navigation SDK class HWContextProvider (maker SDK, not in the tree).
package com.didi.hawaii.basic;

public class HWContextProvider {
    public static android.content.Context getContext() { return null; }
}
