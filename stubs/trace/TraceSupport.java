// Stand-in for androidx.tracing's TraceApi level check.
package trace;

import android.os.Build;

public final class TraceSupport {
    public static int apiLevel = Build.VERSION.SDK_INT;
}
