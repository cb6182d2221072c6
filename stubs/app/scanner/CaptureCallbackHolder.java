// Stand-in for CameraX's capture callback wrapper: the camera2 callback and the requests still waiting on a result.
package app.scanner;

import android.hardware.camera2.CameraCaptureSession;

import java.util.HashSet;

public class CaptureCallbackHolder {
    public CameraCaptureSession.CaptureCallback callback;
    public final HashSet<CaptureMatcher> pending = new HashSet<>();
}
