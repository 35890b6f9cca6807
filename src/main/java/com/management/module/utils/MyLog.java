/*
 * Forwards tagged messages at each log level, plus JSON and XML pretty-printing, to the Logger
 * library, and drops all of them when isPrint is false. isPrint is mutable and separate from
 * Constants.isPrint, so switching one does not change the other.
 */
package com.management.module.utils;

import com.orhanobut.logger.Logger;

public class MyLog {

    /**
     * 是否打印
     */
    public static boolean isPrint = true;

    /**
     * Log.VERBOSE
     */
    public static void v(String tag, String msg) {
        if (isPrint) {
            // Logger.t sets the tag for this single log call only, so the tag is passed again on
            // every call.
            Logger.t(tag).v(msg);
        }
    }

    /**
     * Log.DEBUG
     */
    public static void d(String tag, String msg) {
        if (isPrint) {
            Logger.t(tag).d(msg);
        }
    }

    /**
     * Log.INFO
     */
    public static void i(String tag, String msg) {
        if (isPrint) {
            Logger.t(tag).i(msg);
        }
    }

    /**
     * Log.WARN
     */
    public static void w(String tag, String msg) {
        if (isPrint) {
            Logger.t(tag).w(msg);
        }
    }

    /**
     * Log.ERROR
     */
    public static void e(String tag, String msg) {
        if (isPrint) {
            Logger.t(tag).e(msg);
        }
    }

    /**
     * JSON
     */
    public static void json(String tag, String json) {
        if (isPrint) {
            Logger.t(tag).json(json);
        }
    }


    /**
     * XML
     */
    public static void xml(String tag, String xml) {
        if (isPrint) {
            Logger.t(tag).xml(xml);
        }
    }
}
