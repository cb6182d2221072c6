// Stand-in for CameraX's CaptureSession: opens and closes, and issues the pending capture requests.
package app.scanner;

import async.ListenableFuture;
import futures.Futures;

import java.util.ArrayList;
import java.util.List;

public final class CaptureSession {
    public final Object lock = new Object();
    public final ArrayList<Object> pending = new ArrayList<>();
    public final ArrayList<Object> issued = new ArrayList<>();
    public boolean opened;

    public ListenableFuture open() {
        opened = true;
        return Futures.successful(null);
    }

    public void close() {
        opened = false;
    }

    public void issue(List requests) {
        issued.addAll(requests);
    }
}
