// Stand-in for CameraX's capture-result callback (onCaptureResult; onResult for other results).
package impl;

public interface ResultCallback {
    void onCaptureResult(SessionResult result);

    default void onResult(Object result) {
    }
}
