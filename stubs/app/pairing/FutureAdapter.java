// Stand-in for CameraX's CallbackToFutureAdapter under its second name; the same as pairing.FutureAdapter.
package app.pairing;

import completer.CompleterResolver;
import concurrent.SafeFuture;

public class FutureAdapter extends pairing.FutureAdapter {
    public static SafeFuture create(CompleterResolver resolver) {
        return getFuture(resolver);
    }
}
