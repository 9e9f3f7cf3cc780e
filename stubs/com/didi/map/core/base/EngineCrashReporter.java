// Stand-in for the maker's map/navigation SDK class EngineCrashReporter (maker SDK, not in the tree): keeps the native engine's crash notes.
package com.didi.map.core.base;

import java.util.ArrayList;
import java.util.List;

public class EngineCrashReporter {
    private static final EngineCrashReporter INSTANCE = new EngineCrashReporter();
    private final List<String> reports = new ArrayList<>();

    public static EngineCrashReporter getInstance() { return INSTANCE; }

    public synchronized void reportCrashInfo(String info) { if (info != null) reports.add(info); }

    public synchronized List<String> getReports() { return new ArrayList<>(reports); }
}
