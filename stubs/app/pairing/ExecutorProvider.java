// Stand-in for CameraX's CameraXExecutors (direct and main-thread executors).
package app.pairing;

import android.os.Handler;
import android.os.Looper;

import executors.CameraExecutor;
import executors.DirectExecutor;
import executors.HandlerScheduledExecutor;

public final class ExecutorProvider {
    public static CameraExecutor get() {
        return DirectExecutor.INSTANCE;
    }

    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    public static DirectExecutor direct() {
        return DirectExecutor.INSTANCE;
    }

    private static HandlerScheduledExecutor mainThread;

    /** One executor for the main thread, shared by all callers. */
    public static synchronized HandlerScheduledExecutor mainThreadExecutor() {
        if (mainThread == null) {
            mainThread = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
        }
        return mainThread;
    }
}
