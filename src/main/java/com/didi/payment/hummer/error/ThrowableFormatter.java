package com.didi.payment.hummer.error;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThrowableFormatter {

    /**
     * Writes the stack trace of the throwable and of each of its causes into a string, followed by an end line
     * with the current time. The traces are printed to standard error as well.
     */
    public static String formatStackTrace(Throwable throwable) {
        // A null throwable yields an empty string rather than a timestamped end line.
        if (throwable == null) {
            return "";
        }

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            throwable.printStackTrace();
            Throwable cause = throwable.getCause();
            // Each cause is printed again in full after the top-level trace, so nested causes
            // appear more than once in the output.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause.printStackTrace();
                cause = cause.getCause();
            }
            printWriter.close();

            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date());
            String timeLine = "=============END  " + time + "=============";
            stringWriter.append(timeLine + "\n\n\n");
            return stringWriter.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
