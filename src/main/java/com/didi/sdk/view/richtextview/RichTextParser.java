package com.didi.sdk.view.richtextview;

import java.util.ArrayList;

/**
 * Parses text whose highlighted parts are written in braces, e.g. "pay {12.5} now".
 * The first entry of the result is the text without braces; each further entry is a highlighted
 * range of it. Text without braces gives an empty list.
 */
public class RichTextParser {

    public ArrayList<RichTextInfo> parse(String source, String highlightColor) {
        ArrayList<RichTextInfo> result = new ArrayList<>();
        if (source == null || source.indexOf('{') < 0) {
            return result;
        }
        StringBuilder plain = new StringBuilder();
        ArrayList<RichTextInfo> ranges = new ArrayList<>();
        int i = 0;
        while (i < source.length()) {
            int open = source.indexOf('{', i);
            int close = open < 0 ? -1 : source.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                plain.append(source, i, source.length());
                break;
            }
            plain.append(source, i, open);
            int start = plain.length();
            String part = source.substring(open + 1, close);
            plain.append(part);
            ranges.add(new RichTextInfo(part, start, plain.length()));
            i = close + 1;
        }
        if (ranges.isEmpty()) {
            return result;
        }
        result.add(new RichTextInfo(plain.toString(), 0, plain.length()));
        result.addAll(ranges);
        return result;
    }
}
