// Stand-in for two CameraX lambdas in one class: kind 3 is the async step that starts CameraX (owner: a function giving
// its init future), kind 12 is ImageAnalysis's analyzer (owner: the app's CallbackAdapter).
package app.camera;

import async.ListenableFuture;
import core.CloseableResource;
import futures.FutureFunction;

import java.util.function.Function;

public final class CallbackRunnable implements FutureFunction {
    public final Object owner;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return (ListenableFuture) ((Function) owner).apply(input);
    }

    public void analyze(CloseableResource frame) {
        ((CallbackAdapter) owner).analyze(frame);
    }
}
