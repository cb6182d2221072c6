// Stand-in for a CameraX request waiting on a capture result: says whether a result is the one it waits for.
package app.scanner;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureMatcher {
    boolean matches(TotalCaptureResult result);
}
