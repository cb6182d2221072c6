// Stand-in for CameraX's Logger: writes to android.util.Log.
package app.pairing;

import android.util.Log;

/**
 * This stub logs every message, while CameraX's Logger first checks its minimum log level.
 */
public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
