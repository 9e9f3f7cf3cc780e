// Stand-in for the DiDi map/navigation SDK class HWContextProvider (maker SDK, not in the tree).
package com.didi.hawaii.basic;

public class HWContextProvider {
    public static android.content.Context getContext() { return null; }
}
