package com.didi.map.destinationselector.recommend.util;

/**
 * Fits a recommendation's name into its label: at most two lines of LINE_LENGTH characters, the
 * rest cut with an ellipsis. lines[0] gets the number of lines used.
 */
public class PoiNames {
    private static final int LINE_LENGTH = 8;

    public static CharSequence format(String name, int[] lines) {
        if (name == null) {
            name = "";
        }
        int count = name.length() <= LINE_LENGTH ? 1 : 2;
        if (lines != null && lines.length > 0) {
            lines[0] = count;
        }
        if (count == 1) {
            return name;
        }
        String first = name.substring(0, LINE_LENGTH);
        String rest = name.substring(LINE_LENGTH);
        if (rest.length() > LINE_LENGTH) {
            rest = rest.substring(0, LINE_LENGTH - 1) + "…";
        }
        return first + "\n" + rest;
    }
}
