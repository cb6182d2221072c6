// Stand-in for CameraX's CallbackToFutureAdapter.SafeFuture, the future its completer settles. The one future class
// behind every future here (futures.*), TextureViewImpl's surface-release future too.
package concurrent;

import async.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

public class SafeFuture implements ListenableFuture {
    public boolean done;
    public boolean cancelled;
    public Object value;
    public Throwable error;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return finish(value, null);
    }

    public boolean setException(Throwable error) {
        return finish(null, error);
    }

    public boolean cancel(boolean mayInterrupt) {
        synchronized (this) {
            if (done) return false;
            cancelled = true;
        }
        // A cancelled future is finished with a CancellationException as its error, so get throws
        // a CompletionException wrapping it, whereas a Future's get throws the
        // CancellationException itself.
        return finish(null, new CancellationException("Future was cancelled"));
    }

    public synchronized boolean isDone() {
        return done;
    }

    // Waits for the outcome; a failure comes out unchecked.
    public Object get() {
        synchronized (this) {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // An interrupt comes out as CompletionException, not the InterruptedException
                    // that Future.get declares.
                    throw new CompletionException(e);
                }
            }
        }
        if (error != null) throw new CompletionException(error);
        return value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    private boolean finish(Object value, Throwable error) {
        ArrayList<Runnable> pending;
        synchronized (this) {
            if (done) return false;
            done = true;
            this.value = value;
            this.error = error;
            notifyAll();
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) listener.run();
        return true;
    }
}
