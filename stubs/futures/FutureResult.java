// Stand-in for CameraX's ImmediateFuture: a future settled at once (kind 1 failed with the error, else done with null).
package futures;

import concurrent.SafeFuture;

public class FutureResult extends SafeFuture {
    public static final FutureResult EMPTY = new FutureResult(null, 0);

    public FutureResult(Throwable error, int kind) {
        if (kind == 1) {
            setException(error);
        } else {
            set(null);
        }
    }
}
