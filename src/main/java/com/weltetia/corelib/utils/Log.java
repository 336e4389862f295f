/*
 * The app's log, handing on to android.util.Log. Callers check D before building debug messages.
 */
package com.weltetia.corelib.utils;

public final class Log {

    public static final boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
