/*
 * Static logging helpers that prefix each message with its tag in brackets and write everything
 * under the single Android log tag "APP". Output happens only while the DEBUG flag is set. The
 * Throwable overloads append the full stack trace text to the message.
 */
package com.zendeto.best.player.game.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LOG {
    private static final String APPTAG = "APP";
    /**
     * Checked by every public method before anything is written.
     */
    private static boolean DEBUG;

    /**
     * Example: tag "Net" and message "ok" give "[Net] ok".
     */
    private static String getLogMsg(String tag, String logmsg) {
        return "[" + tag + "] " + logmsg;
    }

    /**
     * Renders the throwable's stack trace, including causes as printStackTrace prints them, into a
     * string; 1024 is only the starting buffer size and it grows as needed.
     */
    private static String getExceptionMsg(Throwable e) {
        StringWriter writer = new StringWriter(1024);
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    /**
     * The caller's tag goes inside the message, since the Android tag is always APPTAG.
     */
    public static void D(String tag, String logmsg) {
        if (DEBUG) {
            Log.d(APPTAG, getLogMsg(tag, logmsg));
        }
    }

    public static void I(String tag, String logmsg) {
        if (DEBUG) {
            Log.i(APPTAG, getLogMsg(tag, logmsg));
        }
    }

    public static void W(String tag, String logmsg) {
        if (DEBUG) {
            Log.w(APPTAG, getLogMsg(tag, logmsg));
        }
    }

    public static void E(String tag, String logmsg) {
        if (DEBUG) {
            Log.e(APPTAG, getLogMsg(tag, logmsg));
        }
    }

    public static void E(String tag, String logmsg, Throwable tr) {
        if (DEBUG) {
            // The tag parameter is reused to hold the full message text: "[tag] msg Exception: "
            // followed by the stack trace.
            tag = getLogMsg(tag, logmsg + " Exception: " + getExceptionMsg(tr));
            Log.e(APPTAG, tag);
        }
    }

    public static void W(String tag, String logmsg, Throwable tr) {
        if (DEBUG) {
            // Same layout as the error overload, logged at warning level.
            tag = getLogMsg(tag, logmsg + " Exception: " + getExceptionMsg(tr));
            Log.w(APPTAG, tag);
        }
    }
}
