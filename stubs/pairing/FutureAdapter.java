// Stand-in for CameraX's CallbackToFutureAdapter: a future settled through the completer handed to a resolver.
package pairing;

import completer.Completer;
import completer.CompleterResolver;
import concurrent.SurfaceOutput;

public class FutureAdapter {
    public static SurfaceOutput getFuture(CompleterResolver resolver) {
        SurfaceOutput future = new SurfaceOutput();
        Completer completer = new Completer(future);
        try {
            resolver.attachCompleter(completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return future;
    }
}
