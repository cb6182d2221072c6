// Stand-in for CameraX's Futures.transform adapter (kind 26): runs a plain function on the value and gives the
// result as a settled future.
package app.scanner;

import async.ListenableFuture;
import futures.FutureFunction;
import futures.Futures;
import impl.SessionResult;

import java.util.function.Function;

public final class ScanSupport implements FutureFunction, SessionResult {
    public final Object function;

    public ScanSupport(Object function, int kind) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return Futures.successful(((Function) function).apply(input));
    }
}
