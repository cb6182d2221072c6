// Stand-in for CameraX's CallbackToFutureAdapter: a future settled through the completer handed to a resolver.
package pairing;

import completer.Completer;
import completer.CompleterResolver;
import concurrent.SafeFuture;

public class FutureAdapter {
    public static SafeFuture getFuture(CompleterResolver resolver) {
        SafeFuture future = new SafeFuture();
        // If the resolver drops the completer without setting it, this future stays pending, while
        // CameraX's adapter fails the future once the completer is garbage collected.
        Completer completer = new Completer(future);
        try {
            resolver.attachCompleter(completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return future;
    }
}
