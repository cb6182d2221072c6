// Stand-in for the camera-lifecycle Function that turns the initialised CameraX into the provider.
package app.camera;

import java.util.function.Function;

public final class ProviderFunction implements Function<Object, Object> {
    public final Object setup;

    public ProviderFunction(Object setup, int kind) {
        this.setup = setup;
    }

    @Override
    public Object apply(Object input) {
        return ((Function) setup).apply(input);
    }
}
