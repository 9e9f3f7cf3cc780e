package com.didi.nav.sdk.driver.collect.uploader.record;

/**
 * Turns one record into a single pipe-separated line for upload.
 */
public class RecordFormatter {

    /**
     * record interface
     */
    public interface RecordData {

        int getType();

        String getModuleId();

        String getDeviceId();

        String getPhone();

        String getContent();

        long getTimestamp();

        long getLocationTime();

        double getLatitude();

        double getLongitude();

    }

    /**
     * format record to string
     *
     * @param trace record
     * @return formatted record string
     */
    public static String format(final RecordData trace) {
        // A null record gives an empty string rather than a blank line, so callers can append the
        // result without checking.
        if (trace == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // Field order is device id, time, latitude, longitude, type, module id, phone, location
        // time, content. Every field gets a trailing pipe and the line ends with a newline, e.g.
        // "d1|1000|30.5|104.0|2|o9|p|60|x|\n". Null strings print as "null".
        buffer.append(trace.getDeviceId()).append("|")
                .append(trace.getTimestamp()).append("|")
                .append(trace.getLatitude()).append("|")
                .append(trace.getLongitude()).append("|")
                .append(trace.getType()).append("|")
                .append(trace.getModuleId()).append("|")
                .append(trace.getPhone()).append("|")
                .append(trace.getLocationTime()).append("|")
                .append(trace.getContent()).append("|")
                .append("\n");
        return buffer.toString();
    }

}
