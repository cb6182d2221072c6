// Stand-in for CameraX's PreviewView TextureViewImpl: the current surface request and what goes with it.
package view;

import android.view.Surface;

import app.camera.PreviewResources;
import app.camera.Releasable;
import concurrent.SafeFuture;
import core.SurfaceRequest;

public final class TextureViewImpl {
    public SurfaceRequest request;
    public Surface surface;
    public Releasable pending;
    public PreviewResources resources;
    public SafeFuture surfaceReleaseFuture;
}
