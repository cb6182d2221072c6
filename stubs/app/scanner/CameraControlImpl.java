// Stand-in for CameraX's ZoomControl: zoom state of the stand-in camera.
package app.scanner;

import core.StandInCamera;
import scanner.Camera2Control;
import state.ZoomSettings;

import java.util.concurrent.Executor;

public final class CameraControlImpl {
    public final Camera2Control cameraControl;
    public final StandInCamera zoomImpl;
    public final Executor executor;
    public final ZoomSettings zoomState = new ZoomSettings(1f);
    public volatile boolean active;

    public CameraControlImpl(Camera2Control cameraControl, StandInCamera zoomImpl, Executor executor) {
        this.cameraControl = cameraControl;
        this.zoomImpl = zoomImpl;
        this.executor = executor;
    }

    /**
     * Does nothing here, while CameraX's ZoomControl posts the state to its LiveData.
     */
    public void publishZoomState(ZoomSettings state) {
    }
}
