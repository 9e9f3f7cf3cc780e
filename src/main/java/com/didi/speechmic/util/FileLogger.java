/*
 * Logs messages to logcat and, while logPath is non-null, appends each one with a timestamp to a
 * file. Messages without an explicit tag get one built from TAG plus the caller's file name and
 * line number. The file output alternates between logPath.log and logPath_1.log. When the current
 * file reaches the size cap, writing moves to the other file and empties it first, so about twice
 * the cap is kept on disk.
 */
package com.didi.speechmic.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    private static String logPath; // 日志存放路径
    /**
     * Converted to bytes in writeToFile: 2 gives 2 * 1024 * 1024 = 2097152 bytes per file.
     */
    private static int maxLogMb = 2;                        // 日志最大尺寸：单位MB，默认2M
    private static int logLevel = Log.DEBUG;

    /**
     * Selects which of the two rotating files is current; it is shared static state that flips on
     * each rotation.
     */
    private static boolean useAlternateFile = false;        // 是否使用候选日志文件
    private static String TAG = "Speech";

    public static void error(String contents) {
        String tag = TAG + "|" + callerLocation();
        errorWithTag(tag, contents);
    }

    public static void debug(String contents) {
        String tag = TAG + "|" + callerLocation();
        debugWithTag(tag, contents);
    }

    public static void debugWithTag(String method, String contents) {

        // Passes at the default level DEBUG, or when the platform's isLoggable allows DEBUG for
        // TAG.
        if (logLevel <= Log.DEBUG || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(method, contents);
            writeToFile(method + "\t" + contents);
        }
    }

    public static void errorWithTag(String method, String contents) {
        if (logLevel <= Log.ERROR || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.e(method, contents);
            writeToFile(method + "\t" + contents);
        }
    }

    private static void writeToFile(String contents) {
        // While no path is set, messages go only to logcat.
        if (logPath == null) {
            return;
        }

        long logSize = new File(logPath + (useAlternateFile ? "_1" : "") + ".log").length();
        if (logSize >= maxLogMb * 1024 * 1024) {
            // Switching files and then truncating the new target keeps disk use bounded: the full
            // file stays as older history, and the emptied file receives new lines.
            useAlternateFile = !useAlternateFile;
            PrintWriter mLogPrintWriter = null;
            try {
                mLogPrintWriter = new PrintWriter(logPath + (useAlternateFile ? "_1" : "") + ".log");
                mLogPrintWriter.print("");
            } catch (FileNotFoundException e) {
            } finally {
                if (mLogPrintWriter != null) {
                    mLogPrintWriter.close();
                }
            }
        }
        BufferedWriter writer = null;
        try {
            // Opened in append mode and closed after every line, so each message reaches the file
            // at once, at the cost of reopening the file for each line.
            writer = new BufferedWriter(new FileWriter(logPath + (useAlternateFile ? "_1" : "") + ".log", true));
            writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.US).format(new Date()) + "\t" + contents + "\n");
        } catch (IOException e) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String callerLocation() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack walk itself, this method, and debug or error, so
        // the tag names the code that called them. Adding another wrapper in between would shift
        // which frame is reported.
        return trace[4].getFileName() + ":" + trace[4].getLineNumber();
    }
}
