// Stand-in for CameraX's AsyncFunction: turns a future's value into a new future.
package futures;

import async.ListenableFuture;

public interface FutureFunction {
    /**
     * apply declares no checked exception, unlike CameraX's AsyncFunction.apply, which may throw
     * any Exception.
     */
    ListenableFuture apply(Object input);
}
