// Stand-in for CameraX's CallbackToFutureAdapter.Completer under its second name; the same completer as
// concurrent.Completer, with complete/fail for set/setException.
package completer;

import concurrent.SafeFuture;

public class Completer extends concurrent.Completer {
    public Completer(SafeFuture future) {
        super(future);
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }
}
