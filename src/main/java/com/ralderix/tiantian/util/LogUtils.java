/*
 * Groups static logging entry points by level (verbose, debug, info, warn, error), each taking a
 * message with an optional tag, plus an exception for verbose. Callers can leave these calls in
 * place, since every body is empty and arguments are ignored.
 */
package com.ralderix.tiantian.util;

// Logging is disabled; these methods do nothing.
public class LogUtils {

    private final static String TAG = "XS4";

    public static void logVerbose(String msg) {
    }

    public static void logVerbose(String msg, Exception e) {
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logVerbose(String tag, String msg, Exception e) {
    }

    public static void logDebug(String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
