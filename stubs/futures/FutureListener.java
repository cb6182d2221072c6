// Stand-in for CameraX's Futures.CallbackListener: once the future is done, reports its outcome to the callback.
package futures;

import callbacks.CameraCallbackAdapter;
import concurrent.SafeFuture;

public final class FutureListener implements Runnable {
    public final Object future;
    public final Object callback;

    public FutureListener(int kind, Object future, Object callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        SafeFuture done = (SafeFuture) future;
        CameraCallbackAdapter target = (CameraCallbackAdapter) callback;
        // This stub reads the fields even when the future is not done, while CameraX's listener
        // reports that case to onFailure.
        if (done.error != null) {
            target.onFailure(done.error);
        } else {
            target.onSuccess(done.value);
        }
    }
}
