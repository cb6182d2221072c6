// Stand-in for the listener a CameraX surface processor gives an output surface (told when it is done with it).
package callbacks;

import app.camera.SurfaceTarget;

public class SurfaceCallback {
    public SurfaceCallback(int kind, Object owner, SurfaceTarget target) {
    }
}
