// Stand-in for CameraX's Preview use case: keeps the surface provider and its executor.
package core;

import android.os.Handler;
import android.os.Looper;

import impl.PreviewConfig;

import java.util.concurrent.Executor;

public final class PreviewUseCase extends UseCase {
    public static final Executor DEFAULT_EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
    public Executor surfaceProviderExecutor;
    public PreviewBinder surfaceProvider;

    public PreviewUseCase(PreviewConfig config) {
        super(config);
    }

    public void setSurfaceProvider(PreviewBinder provider) {
        // The provider is only stored; no surface request is ever sent to it, unlike CameraX's
        // Preview.
        surfaceProvider = provider;
    }
}
