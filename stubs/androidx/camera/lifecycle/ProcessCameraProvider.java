// Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle): binds use cases to a camera, unbinds them all.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;

import app.camera.CameraAdapter;
import concurrent.SafeFuture;
import core.CameraSelector;
import core.CameraX;
import core.StandInCamera;
import core.UseCase;

import java.util.ArrayList;
import java.util.Arrays;

public final class ProcessCameraProvider {
    // The process-wide provider, with the future of its CameraX initialisation.
    public static final ProcessCameraProvider instance = new ProcessCameraProvider();
    public SafeFuture cameraXInitializeFuture;
    public final Object lock = new Object();
    public CameraX cameraX;
    public final ArrayList<LifecycleCamera> cameras = new ArrayList<>();

    // Sets the camera operating mode (1 single, 2 concurrent).
    public static void setCameraOperatingMode(ProcessCameraProvider provider, int mode) {
        if (provider.cameraX != null && provider.cameraX.state != null) {
            provider.cameraX.state.config.concurrentMode = mode;
        }
    }

    // The first camera the selector picks gets the use cases.
    public LifecycleCamera bindToLifecycle(Activity owner, CameraSelector selector, UseCase... useCases) {
        synchronized (lock) {
            for (StandInCamera device : cameraX.cameras) {
                if (Integer.valueOf(selector.lensFacing).equals(device.characteristics.get(CameraCharacteristics.LENS_FACING))) {
                    CameraAdapter adapter = new CameraAdapter(device);
                    adapter.addUseCases(Arrays.asList(useCases));
                    LifecycleCamera camera = new LifecycleCamera(owner, adapter);
                    cameras.add(camera);
                    return camera;
                }
            }
        }
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }

    public void unbindAll() {
        synchronized (lock) {
            for (LifecycleCamera camera : cameras) {
                camera.useCaseAdapter.detachUseCases();
            }
            cameras.clear();
        }
    }
}
