// Stand-in for CameraX's CameraCaptureSessionCompat state-callback wrapper.
package compat;

import android.hardware.camera2.CameraCaptureSession;

public class SessionCallbackWrapper {
    public CameraCaptureSession.StateCallback callback;
}
