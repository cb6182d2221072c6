// Stand-in for CameraX's Camera2CameraImpl (not on Maven Central): the camera's state, its use cases and the
// open/close steps, for the cases of the files that only CameraX reaches.
package app.scanner;

import android.util.Log;

import impl.UseCaseEntry;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class CameraController {
    public int state;
    public boolean openingForConfig;
    public boolean closingAfterConfig;
    public int errorCode;
    public CameraId cameraId;
    public final LinkedHashSet<Object> pendingReleases = new LinkedHashSet<>();
    public final StateCallback stateCallback = new StateCallback(this);
    public final AttachState config = new AttachState();

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    /**
     * This stub opens nothing, while Camera2CameraImpl opens the camera device here.
     */
    public void tryOpen(boolean fromScheduledReopen) {
    }

    public void tryForceOpen(boolean fromScheduledReopen) {
        tryOpen(fromScheduledReopen);
    }

    public void finishClose() {
    }

    public void reopen() {
        finishClose();
        tryOpen(false);
    }

    // No capture session here to bring up to date.
    public void refreshSession() {
    }

    public static String idOf(CameraId cameraId) {
        return cameraId.id;
    }

    // The names of CameraDevice.StateCallback's error codes.
    public static String errorName(int error) {
        switch (error) {
            case 1: return "ERROR_CAMERA_IN_USE";
            case 2: return "ERROR_MAX_CAMERAS_IN_USE";
            case 3: return "ERROR_CAMERA_DISABLED";
            case 4: return "ERROR_CAMERA_DEVICE";
            case 5: return "ERROR_CAMERA_SERVICE";
            default: return "UNKNOWN ERROR";
        }
    }

    // Camera2CameraImpl's device state callback: reopens the camera after an error.
    public static class StateCallback {
        public final CameraController camera;

        public StateCallback(CameraController camera) {
            this.camera = camera;
        }

        /**
         * This stub schedules nothing, so the camera is never reopened after an error.
         */
        public void scheduleReopen() {
        }

        // Force-open when another client took the camera (in use, or too many cameras in use).
        public boolean shouldReopen() {
            return camera.errorCode == 1 || camera.errorCode == 2;
        }
    }

    // CameraX's UseCaseAttachState: the use cases by name.
    public static class AttachState {
        public final LinkedHashMap<String, UseCaseEntry> attachInfo = new LinkedHashMap<>();

        public boolean isAttached(String name) {
            UseCaseEntry entry = attachInfo.get(name);
            return entry != null && entry.attached;
        }
    }
}
