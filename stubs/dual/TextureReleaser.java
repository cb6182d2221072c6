// Stand-in for DualSurfaceProcessor's release callback: frees an input texture and its surface.
package dual;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import listeners.ResultListener;

public class TextureReleaser implements ResultListener {
    public final SessionConfigurator owner;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public TextureReleaser(SessionConfigurator owner, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void releaseResources(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        owner.frameCount--;
        owner.release();
    }
}
