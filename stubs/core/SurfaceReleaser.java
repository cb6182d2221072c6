// Stand-in for CameraX's surface-output event handed to a processor's listener.
package core;

import app.camera.SurfaceTarget;

public class SurfaceReleaser {
    public SurfaceReleaser(SurfaceTarget target) {
    }
}
