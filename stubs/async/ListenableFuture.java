// Stand-in for Guava's ListenableFuture as CameraX uses it: a future that runs listeners when it completes.
package async;

import java.util.concurrent.Executor;

/**
 * Unlike Guava's ListenableFuture, which extends Future, this stub has only addListener.
 */
public interface ListenableFuture {
    void addListener(Runnable listener, Executor executor);
}
