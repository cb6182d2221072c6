// Stand-in for CameraX's empty CameraCaptureCallback: a capture callback that does nothing.
package scanner;

import android.hardware.camera2.CameraCaptureSession;

public final class EmptyCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
