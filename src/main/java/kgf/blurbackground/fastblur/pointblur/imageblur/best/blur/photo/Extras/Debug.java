/*
 * Wraps android.util.Log so all of the app's logging can be silenced at once; each method checks
 * DEBUG before it logs.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers. Every message goes to logcat while DEBUG is true.
 */
public class Debug {
    /**
     * Public and mutable: setting it to false at run time stops all further output from this
     * class.
     */
    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void PrintException(Throwable e) {
        if (DEBUG) {
            // Logs the whole stack trace, causes included, under the fixed tag "Exception".
            Log.e("Exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Logs the exception under the screen's tag; the context names the screen it came from.
     */
    public static void printStackTrace(Context context, String tag, Throwable e) {
        if (DEBUG) {
            Log.e(tag, context.getClass().getSimpleName() + ": " + Log.getStackTraceString(e));
        }
    }
}
