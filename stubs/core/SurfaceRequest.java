// Stand-in for CameraX's SurfaceRequest: a camera's request for a surface of a given size; the app answers it with
// provideSurface and hears through the listener when the surface is handed back.
package core;

import android.util.Size;
import android.view.Surface;

import concurrent.Completer;
import concurrent.SafeFuture;
import config.CameraConfig;
import listeners.ResultListener;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public final Object lock = new Object();
    public final Size size;
    public final Size resolution;
    public final boolean isFront;
    public final StandInCamera camera;
    public final SafeFuture future = new SafeFuture();
    public final Completer requestCompleter = new Completer(future);
    public CaptureConfigListener infoListener;
    public Executor infoListenerExecutor;

    public SurfaceRequest(Size resolution, StandInCamera camera, boolean isFront) {
        this.size = resolution;
        this.resolution = resolution;
        this.camera = camera;
        this.isFront = isFront;
    }

    // A request already answered or cancelled hands the surface straight back.
    public void provideSurface(Surface surface, Executor executor, ResultListener listener) {
        // The listener gets the Surface, not CameraX's Result, and an accepted surface is never
        // reported as released.
        if (!requestCompleter.set(surface)) {
            executor.execute(() -> listener.releaseResources(surface));
        }
    }

    public void provide(Surface surface, CameraConfig executor, ResultListener listener) {
        provideSurface(surface, executor, listener);
    }

    public void applyConfig(CameraConfig executor, CaptureConfigListener listener) {
        synchronized (lock) {
            infoListener = listener;
            infoListenerExecutor = executor;
        }
    }

    /**
     * Does nothing; CameraX's invalidate asks for a new surface request.
     */
    public void invalidate() {
    }
}
