/*
 * Helpers for system tracing: an API-level-guarded enabled check, and section names cut to the
 * length a trace section accepts.
 */
package app.pairing;

import android.os.Build;
import android.os.Trace;

/**
 * Whether system tracing is on, and section names cut to the 127 characters a trace section may have.
 */
public final class TraceSectionNames {
    public static boolean isEnabled() {
        // Trace.isEnabled exists from API 29 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    public static String sectionName(String name) {
        // Keeps the first 127 characters, so a 200-character name becomes its 127-character
        // prefix; shorter names are returned unchanged.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
