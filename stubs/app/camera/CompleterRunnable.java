// Stand-in for TextureViewImpl's surface-release callback (completer::set): settles the completer with the result.
package app.camera;

import completer.Completer;
import listeners.ResultListener;

public final class CompleterRunnable implements ResultListener {
    public final Completer completer;

    public CompleterRunnable(Completer completer, int kind) {
        this.completer = completer;
    }

    @Override
    public void releaseResources(Object result) {
        completer.set(result);
    }
}
