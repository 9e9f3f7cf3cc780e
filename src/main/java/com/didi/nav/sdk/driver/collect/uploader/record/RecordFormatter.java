package com.didi.nav.sdk.driver.collect.uploader.record;

/**
 * Turns one record into a single pipe-separated line for upload.
 */
public class RecordFormatter {

    /**
     * record interface
     */
    public interface RecordData {

        int getStatus();

        String getOrderId();

        String getDriverId();

        String getPhone();

        String getExtra();

        long getTime();

        long getDuration();

        double getLatitude();

        double getLongitude();

        /**
         * What the uploader's records also carry: the record's type code, the module that writes
         * it, the device, when it was made, when the position was taken and its content.
         */
        int getType();

        String getModuleId();

        String getDeviceId();

        long getTimestamp();

        long getLocationTime();

        String getContent();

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
        // Field order is driver id, time, latitude, longitude, status, order id, phone, duration,
        // extra. Every field gets a trailing pipe and the line ends with a newline, e.g.
        // "d1|1000|30.5|104.0|2|o9|p|60|x|\n". Null strings print as "null".
        buffer.append(trace.getDriverId()).append("|")
                .append(trace.getTime()).append("|")
                .append(trace.getLatitude()).append("|")
                .append(trace.getLongitude()).append("|")
                .append(trace.getStatus()).append("|")
                .append(trace.getOrderId()).append("|")
                .append(trace.getPhone()).append("|")
                .append(trace.getDuration()).append("|")
                .append(trace.getExtra()).append("|")
                .append("\n");
        return buffer.toString();
    }

}
