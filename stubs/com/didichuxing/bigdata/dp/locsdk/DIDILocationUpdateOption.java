// Stand-in for the maker's location SDK (com.didichuxing.bigdata.dp.locsdk): how often to locate.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {

    public enum IntervalMode {
        HIGH_FREQUENCY(1000L), NORMAL(3000L), BATTERY_SAVE(9000L);

        private final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }

        public long getValue() {
            return millis;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private String tag;
    private boolean record;

    public void setInterval(IntervalMode interval) {
        if (interval != null) {
            this.interval = interval;
        }
    }

    public IntervalMode getInterval() {
        return interval;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isRecord() {
        return record;
    }
}
