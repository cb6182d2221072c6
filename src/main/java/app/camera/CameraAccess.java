/*
 * Gives callers camera characteristics from the system CameraManager, turning its checked
 * CameraAccessException into the app's CameraException so callers handle a single exception type.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Thin wrapper over the system CameraManager that reports its failures as CameraException.
 */
public final class CameraAccess {
    public final CameraManager manager;

    public CameraAccess(CameraManager manager) {
        this.manager = manager;
    }

    public CameraCharacteristics characteristics(String cameraId) throws CameraException {
        try {
            return this.manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw new CameraException(e);
        }
    }
}
