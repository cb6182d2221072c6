// Stand-in for CameraX's FutureCallback in ProcessCameraProvider's CameraX start (kind 15): settles the provider's
// completer with the CameraX once it is initialised, or with the failure.
package callbacks;

import concurrent.Completer;

public final class CameraCallbackAdapter {
    public final Object completer;
    public final Object value;

    public CameraCallbackAdapter(int kind, Object completer, Object value) {
        this.completer = completer;
        this.value = value;
    }

    public void onSuccess(Object result) {
        ((Completer) completer).set(value);
    }

    public void onFailure(Throwable error) {
        ((Completer) completer).setException(error);
    }
}
