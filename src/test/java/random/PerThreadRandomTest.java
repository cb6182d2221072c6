/*
 * Checks per-thread values: RandomFactory's source and ThreadLocalRandomSource give each thread
 * its own generator, stable within a thread, and a PerThreadValue built with 2 gives a
 * HandlerScheduledExecutor bound to the calling thread's Looper, or null on a thread without one.
 * onThread runs a task on a new thread and waits up to five seconds for its result.
 */
package random;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import executors.HandlerScheduledExecutor;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PerThreadRandomTest {
    static <T> T onThread(Callable<T> task) throws Exception {
        FutureTask<T> f = new FutureTask<>(task);
        new Thread(f).start();
        return f.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void randomIsPerThreadAndStableWithinOne() throws Exception {
        assertTrue(RandomFactory.randomSource instanceof CurrentThreadRandomSource); // sdk 35 >= 34
        // ThreadLocalRandom keeps its state per thread behind one shared object
        assertSame(ThreadLocalRandom.current(), RandomFactory.randomSource.getRandom());
        RandomSource s = new ThreadLocalRandomSource();
        assertNotNull(s.getRandom());
        assertSame(s.getRandom(), s.getRandom());
        // A new thread gets a different instance.
        assertNotSame(s.getRandom(), onThread(s::getRandom));
        PerThreadValue zero = new PerThreadValue(1);
        // On this thread, argument 1 gives 0L.
        assertEquals(0L, zero.get());
    }

    @Test
    public void executorPerThreadIsBoundToThatThreadsLooper() throws Exception {
        PerThreadValue executors = new PerThreadValue(2);
        HandlerScheduledExecutor main = (HandlerScheduledExecutor) executors.get();
        assertSame(main, executors.get());
        assertSame(Looper.getMainLooper(), main.handler.getLooper());
        // A plain new thread has no Looper, so it gets null.
        assertNull(onThread(executors::get)); // no looper
        HandlerThread t = new HandlerThread("looper");
        t.start();
        try {
            Object[] got = new Object[2];
            // Both calls run on the looper thread because the task is posted to its handler.
            FutureTask<Void> f = new FutureTask<>(() -> { got[0] = executors.get(); got[1] = executors.get(); return null; });
            new Handler(t.getLooper()).post(f);
            f.get(5, TimeUnit.SECONDS);
            assertSame(got[0], got[1]);
            assertSame(t.getLooper(), ((HandlerScheduledExecutor) got[0]).handler.getLooper());
        } finally {
            // Ends the looper thread once its queued work is done.
            t.quitSafely();
        }
    }
}
