// Stand-in for CameraX's Camera2CameraControlImpl: the stand-in camera's control (torch, focus and metering, zoom,
// capture requests).
package scanner;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.CallbackAdapter;
import app.pairing.ExecutorProvider;
import app.scanner.CameraControlImpl;
import app.scanner.CameraSessionController;
import concurrent.SafeFuture;
import core.MeteringAction;
import core.StandInCamera;
import pairing.FutureAdapter;
import view.CallbackSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class Camera2Control {
    public final StandInCamera camera;
    public final HashMap<CameraCharacteristics.Key, Object> characteristics;
    public final CameraControlImpl zoomControl;
    public final CameraSessionController focusControl;
    public final SessionCallbacks sessionCallbacks = new SessionCallbacks();
    public final CallbackSet captureCallbacks = new CallbackSet();
    private long sessionUpdateId;

    public static final class SessionCallbacks {
        public final HashSet<Object> listeners = new HashSet<>();
    }

    public Camera2Control(StandInCamera camera) {
        this.camera = camera;
        this.characteristics = camera.characteristics;
        zoomControl = new CameraControlImpl(this, camera, ExecutorProvider.directExecutor());
        focusControl = new CameraSessionController(this, ExecutorProvider.directExecutor(), ExecutorProvider.mainThreadExecutor());
    }

    // A camera closing turns its torch off.
    public void setActive(boolean active) {
        zoomControl.active = active;
        focusControl.active = active;
        if (!active) camera.torchOn = false;
    }

    public void enableTorch(boolean on) {
        // The flag is set at once, while Camera2CameraControlImpl returns a future that fails
        // while the camera is inactive.
        camera.torchOn = on;
    }

    public SafeFuture startFocusAndMetering(MeteringAction action) {
        return FutureAdapter.getFuture(new CallbackAdapter(4, focusControl, action));
    }

    public synchronized long updateSessionConfig() {
        return ++sessionUpdateId;
    }

    // The preferred AF mode when the camera has it, else off (0).
    public int supportedAfMode(int mode) {
        // CameraX tries continuous-picture, then auto, before falling back to off.
        return has((int[]) characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), mode) ? mode : 0;
    }

    public static Integer supportedAeMode(HashMap<CameraCharacteristics.Key, Object> characteristics, int mode) {
        // CameraX tries plain AE on before falling back to off.
        return has((int[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), mode) ? mode : 0;
    }

    private static boolean has(int[] modes, int mode) {
        if (modes != null) {
            for (int available : modes) {
                if (available == mode) return true;
            }
        }
        return false;
    }

    public void addCaptureResultListener(FocusResultListener listener) {
        sessionCallbacks.listeners.add(listener);
    }

    /**
     * The requests are dropped, while the real control hands them to the camera.
     */
    public synchronized void submitCaptureRequests(List requests) {
    }
}
