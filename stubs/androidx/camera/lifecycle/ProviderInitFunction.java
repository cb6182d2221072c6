// Stand-in for two camera-lifecycle lambdas: kind 1 starts the CameraX initialisation (its future), kind 0 gives
// the provider the initialised CameraX.
package androidx.camera.lifecycle;

import app.camera.CallbackAdapter;
import core.CameraX;
import pairing.FutureAdapter;

import java.util.function.Function;

public final class ProviderInitFunction implements Function<Object, Object> {
    public final Object owner;
    public final int kind;

    public ProviderInitFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        if (kind == 1) {
            CameraX cameraX = (CameraX) owner;
            return FutureAdapter.getFuture(new CallbackAdapter(10, cameraX, cameraX.context));
        }
        ProcessCameraProvider provider = ProcessCameraProvider.instance;
        provider.cameraX = (CameraX) input;
        return provider;
    }
}
