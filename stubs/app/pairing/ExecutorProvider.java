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

    public static HandlerScheduledExecutor mainThreadExecutor() {
        return new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
    }
}
