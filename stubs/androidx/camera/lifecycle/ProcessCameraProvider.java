// Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle): binds use cases to a camera, unbinds them all.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;

import app.camera.CameraAdapter;
import core.CameraSelector;
import core.CameraX;
import core.StandInCamera;
import core.UseCase;

import java.util.ArrayList;
import java.util.Arrays;

public class ProcessCameraProvider {
    public final Object a = new Object();
    public CameraX d;
    public final ArrayList<LifecycleCamera> cameras = new ArrayList<>();

    // Sets the camera operating mode (1 single, 2 concurrent).
    public static void b(ProcessCameraProvider provider, int mode) {
        if (provider.d != null && provider.d.state != null) {
            provider.d.state.config.concurrentMode = mode;
        }
    }

    // bindToLifecycle: the first camera the selector picks gets the use cases.
    public LifecycleCamera c(Activity owner, CameraSelector selector, UseCase... useCases) {
        synchronized (a) {
            for (StandInCamera device : d.cameras) {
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

    // unbindAll
    public void e() {
        synchronized (a) {
            for (LifecycleCamera camera : cameras) {
                camera.c.detachUseCases();
            }
            cameras.clear();
        }
    }
}
