// Stand-in for the Hummer JS engine: holder of the application context set at SDK init.
package com.didi.hummer;

import android.content.Context;

public class e_2 {
    public static Context a;
}
