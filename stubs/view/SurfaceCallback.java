// Stand-in for SurfaceViewImplementation's SurfaceRequestCallback: the request waiting for the view's surface.
package view;

import android.util.Size;
import android.view.Surface;

import app.camera.SurfaceReleaseListener;

import core.SurfaceRequest;

public class SurfaceCallback {
    public final SurfaceViewPreview owner;
    public SurfaceRequest request;
    public SurfaceReleaseListener listener;
    public Size targetSize;
    public boolean surfaceProvided;
    public boolean completed;

    public SurfaceCallback(SurfaceViewPreview owner) {
        this.owner = owner;
    }

    // Drops the request still waiting.
    public void resetPending() {
        request = null;
    }

    // Completes when a request waits and the view's surface is ready.
    public boolean tryToComplete() {
        Surface surface = owner.surfaceView.getHolder().getSurface();
        if (request == null || surface == null || !surface.isValid()) return false;
        surfaceProvided = true;
        completed = true;
        return true;
    }
}
