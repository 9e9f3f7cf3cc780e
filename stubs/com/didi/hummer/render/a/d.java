// Stand-in for the Hummer JS engine's length-unit checks.
package com.didi.hummer.render.a;

public class d {
    /** A plain number (a dp length). */
    public static boolean a(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
    }

    /** A number in px, such as "12px". */
    public static boolean b(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?px");
    }
}
