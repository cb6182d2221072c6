// Stand-in for CameraX's DualSurfaceProcessor (not on Maven Central): front and back input textures in, output
// surfaces out.
package dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import app.camera.SurfaceTarget;

import config.CameraConfig;

import java.util.LinkedHashMap;

public class SessionConfigurator implements SurfaceTexture.OnFrameAvailableListener {
    public final SessionSettings settings = new SessionSettings();
    public CameraConfig config;
    public Handler frameListener;
    public SurfaceTexture frontTexture;
    public SurfaceTexture backTexture;
    public final LinkedHashMap<SurfaceTarget, Surface> surfaces = new LinkedHashMap<>();
    // Input surfaces not yet released.
    public int frameCount;
    public boolean closed;

    // Draws nothing: there is no GL here.
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    // Once closed and with no input surface left, closes the output surfaces.
    public void release() {
        if (closed && frameCount <= 0) {
            for (SurfaceTarget target : surfaces.keySet()) {
                target.close();
            }
            surfaces.clear();
        }
    }
}
