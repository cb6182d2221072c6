// Stand-in for CameraX's Futures.propagate: hands a future's outcome to a completer.
package futures;

import concurrent.Completer;
import concurrent.SafeFuture;
import executors.DirectExecutor;

import java.util.concurrent.Executor;

public final class FutureChains {
    public static void propagate(boolean propagateCancel, SafeFuture input, Completer completer, Executor executor) {
        input.addListener(() -> {
            // A cancelled input fails the completer rather than cancelling it, unlike CameraX's
            // propagate.
            if (input.error != null) {
                completer.setException(input.error);
            } else {
                completer.set(input.value);
            }
        }, executor);
        if (propagateCancel) {
            completer.future.addListener(() -> {
                if (completer.future.cancelled) input.cancel(true);
            }, DirectExecutor.INSTANCE);
        }
    }
}
