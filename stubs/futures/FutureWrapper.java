// Stand-in for CameraX's FutureChain.from: wraps a future so it can be chained; the same as ChainedFuture.
package futures;

import concurrent.Completer;
import concurrent.SafeFuture;
import executors.DirectExecutor;

public class FutureWrapper extends ChainedFuture {
    public static FutureWrapper completed(SafeFuture future) {
        FutureWrapper wrapper = new FutureWrapper();
        // A new wrapper is always made, while CameraX's FutureChain.from returns an argument that
        // is already a FutureChain unchanged.
        FutureChains.propagate(false, future, new Completer(wrapper), DirectExecutor.INSTANCE);
        return wrapper;
    }
}
