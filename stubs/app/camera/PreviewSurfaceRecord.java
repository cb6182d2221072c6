// Stand-in for CameraX's DefaultSurfaceProcessor (not on Maven Central): input textures in, output surfaces out.
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import config.CameraConfig;

import java.util.LinkedHashMap;

public class PreviewSurfaceRecord implements SurfaceTexture.OnFrameAvailableListener {
    public final PreviewSurfaceState state = new PreviewSurfaceState();
    public CameraConfig config;
    public Handler frameListener;
    public final LinkedHashMap<SurfaceTarget, Surface> surfaces = new LinkedHashMap<>();
    // Input surfaces made (CameraTaskDispatcher 1) count up here and those released (SurfaceTextureReleaser)
    // count down in pendingCount.
    public int frameCount;
    public int pendingCount;
    public boolean closed;

    // Draws nothing: there is no GL here.
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    public void release() {
        tryFinish();
    }

    // Once closed and with no input surface left, closes the output surfaces.
    public void tryFinish() {
        if (closed && frameCount + pendingCount <= 0) {
            for (SurfaceTarget target : surfaces.keySet()) {
                target.close();
            }
            surfaces.clear();
        }
    }
}
