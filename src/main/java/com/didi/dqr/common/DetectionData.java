package com.didi.dqr.common;

import java.util.ArrayList;
import java.util.List;

/**
 * What a decode read: the texts of the codes found (the first one is the text).
 */
public class DetectionData {
    private final List<String> results = new ArrayList<>();

    public DetectionData() {
    }

    public DetectionData(String text) {
        if (text != null) {
            results.add(text);
        }
    }

    public List<String> getResults() {
        return results;
    }

    public String getText() {
        return results.isEmpty() ? null : results.get(0);
    }
}
