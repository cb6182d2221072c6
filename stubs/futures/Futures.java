// Stand-in for CameraX's Futures utility (successful, transform).
package futures;

import concurrent.Completer;
import concurrent.SafeFuture;
import executors.DirectExecutor;

import java.util.concurrent.Executor;

public final class Futures {
    public static SafeFuture successful(Object value) {
        SafeFuture future = new SafeFuture();
        future.set(value);
        return future;
    }

    // When input succeeds, function runs on executor and the future it returns settles the result.
    public static FutureWrapper transform(SafeFuture input, FutureFunction function, Executor executor) {
        FutureWrapper result = new FutureWrapper();
        input.addListener(() -> {
            if (input.error != null) {
                result.setException(input.error);
                return;
            }
            try {
                SafeFuture next = (SafeFuture) function.apply(input.value);
                FutureChains.propagate(false, next, new Completer(result), DirectExecutor.INSTANCE);
            } catch (RuntimeException e) {
                result.setException(e);
            }
        }, executor);
        return result;
    }
}
