// Stand-in for CameraX's SynchronizedCaptureSessionBase: told when a session has finished.
package app.scanner;

public final class SyncCaptureSession {
    public void onSessionFinished(SyncCaptureSession session) {
    }
}
