// Stand-in for CameraX's surface-output event handed to a processor's listener: names the output surface concerned.
package core;

import app.camera.SurfaceTarget;

public class SurfaceReleaser {
    public final SurfaceTarget target;

    public SurfaceReleaser(SurfaceTarget target) {
        this.target = target;
    }
}
