package org.xutils;

import android.app.Application;

/**
 * Stand-in for xUtils 3's entry point x: set-up (Ext) and the HTTP manager, whose work is done
 * by OkHttp.
 */
public final class x {

    private static HttpManager httpManager;
    private static boolean debug;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static class Ext {

        private Ext() {
        }

        /** The stand-in keeps no application state: OkHttp and the main looper need none. */
        public static void init(Application app) {
        }

        /** Turns LogUtil's output on or off. */
        public static void setDebug(boolean debug) {
            x.debug = debug;
        }
    }
}
