// Stand-in for the camera-lifecycle Function that turns the initialised CameraX into the provider.
package app.camera;

import java.util.function.Function;

public final class ProviderFunction implements Function<Object, Object> {
    public final Object setup;
    public final int kind;

    public ProviderFunction(Object setup, int kind) {
        this.setup = setup;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return ((Function) setup).apply(input);
    }
}
