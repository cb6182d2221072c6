// Stand-in for CameraX's initialisation step: finds the cameras (here the stand-in back camera) and settles the
// init completer.
package core;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import app.scanner.CameraXState;
import completer.Completer;

import java.util.concurrent.Executor;

public final class CameraXInitializer implements Runnable {
    public final CameraX cameraX;
    public final Completer completer;

    /**
     * The context, executor, attempts and startedAt are ignored: there is no retry, unlike
     * CameraX's initialisation.
     */
    public CameraXInitializer(CameraX cameraX, Context context, Executor executor, int attempts, Completer completer, long startedAt) {
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    public void run() {
        cameraX.cameras.add(new StandInCamera(CameraCharacteristics.LENS_FACING_BACK));
        cameraX.state = new CameraXState();
        completer.set(null);
    }
}
