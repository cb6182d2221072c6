// Stand-in for CameraX's CallbackToFutureAdapter.Completer: settles its future.
package concurrent;

/**
 * Lacks setCancelled, which CameraX's Completer has.
 */
public class Completer {
    public final SafeFuture future;

    public Completer(SafeFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
