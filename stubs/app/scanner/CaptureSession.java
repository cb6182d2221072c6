// Stand-in for CameraX's CaptureSession: its pending capture requests; opening gives a settled future.
package app.scanner;

import async.ListenableFuture;
import futures.Futures;

import java.util.ArrayList;
import java.util.List;

public final class CaptureSession {
    public final Object lock = new Object();
    public final ArrayList<Object> pending = new ArrayList<>();

    /**
     * This stub settles at once with null, while CameraX's open completes once the capture session
     * is configured.
     */
    public ListenableFuture open() {
        return Futures.successful(null);
    }

    public void close() {
    }

    public void issue(List requests) {
    }
}
