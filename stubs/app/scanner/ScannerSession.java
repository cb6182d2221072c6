// Stand-in for CameraX's camera control as seen by its session-update wait: its capture callbacks and the time now.
package app.scanner;

import view.CallbackRegistry;

public class ScannerSession {
    public final CallbackRegistry registry = new CallbackRegistry();

    public long timestampNanos() {
        return System.nanoTime();
    }
}
