/*
 * Serves as the release listener for one preview surface. When it fires, it unhooks the request's
 * info listener, stops frame callbacks, then releases the SurfaceTexture and its Surface. Last, it
 * decrements the owning record's pending count and calls tryFinish, letting the record finish once
 * no surfaces remain.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import core.FrameMetadata;
import core.SurfaceRequest;
import listeners.ResultListener;

public final class SurfaceTextureReleaser implements ResultListener {
    public final PreviewSurfaceRecord owner;
    public final SurfaceRequest surfaceRequest;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceTextureReleaser(PreviewSurfaceRecord previewSurfaceRecord, SurfaceRequest surfaceRequest, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = previewSurfaceRecord;
        this.surfaceRequest = surfaceRequest;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override // listeners.ResultListener
    public final void releaseResources(Object obj) {
        PreviewSurfaceRecord previewSurfaceRecord = this.owner;
        SurfaceRequest surfaceRequest = this.surfaceRequest;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        Surface surface = this.surface;
        FrameMetadata frameMetadata = (FrameMetadata) obj;
        previewSurfaceRecord.getClass();
        // Both listener fields are cleared together under the request's lock, so no info update is
        // sent to a released texture.
        synchronized (surfaceRequest.lock) {
            surfaceRequest.infoListener = null;
            surfaceRequest.infoListenerExecutor = null;
        }
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The count drops only after all three releases have run, so tryFinish sees this surface
        // as already freed.
        previewSurfaceRecord.pendingCount--;
        previewSurfaceRecord.tryFinish();
    }
}
