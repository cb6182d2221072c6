// Stand-in for CameraX's CameraUseCaseAdapter: the bound camera's info (the stand-in device), its control and its
// use cases.
package app.camera;

import core.StandInCamera;
import core.UseCase;
import impl.UseCaseInternal;
import scanner.Camera2Control;

import java.util.ArrayList;
import java.util.Collection;

public final class CameraAdapter {
    public final StandInCamera cameraInfo;
    public final Camera2Control control;
    public UseCaseInternal useCaseInternal;
    public final ArrayList<UseCase> useCases = new ArrayList<>();

    public CameraAdapter(StandInCamera camera) {
        this.cameraInfo = camera;
        this.control = camera.control;
    }

    public void addUseCases(Collection<UseCase> added) {
        useCases.addAll(added);
        cameraInfo.attach(useCases);
    }

    public void detachUseCases() {
        useCases.clear();
        cameraInfo.detach();
    }
}
