// Stand-in for the Hummer JS engine's JS console: a_2 receives console.log output.
package com.didi.hummer.e;

public class b {
    public interface a_2 {
        void log(int type, String msg);
    }
}
