/*
 * ThreadLocal whose per-thread initial value depends on kind and is computed on a thread's first
 * get. Kind 0 gives a new Random and kind 1 gives a Long zero. Any other kind gives an executor
 * tied to the thread's looper: the main-thread executor on the main thread, a handler-backed
 * scheduled executor on other looper threads, and null on threads without a looper.
 */
package random;

import android.os.Handler;
import android.os.Looper;

import executors.HandlerScheduledExecutor;

import java.util.Random;

import app.pairing.ExecutorProvider;

public final class PerThreadValue extends ThreadLocal {
    // Selects which per-thread value this instance creates.
    public final int kind;

    public PerThreadValue(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        HandlerScheduledExecutor executor;
        switch (this.kind) {
            case 0: {
                return new Random();
            }
            case 1: {
                return 0L;
            }
            default: {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    executor = ExecutorProvider.mainThreadExecutor();
                } else if (Looper.myLooper() != null) {
                    final Handler handler = new Handler(Looper.myLooper());
                    executor = new HandlerScheduledExecutor(handler);
                } else {
                    executor = null;
                }
                return executor;
            }
        }
    }
}
