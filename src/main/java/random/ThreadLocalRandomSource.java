/*
 * Supplies one Random per calling thread through a kind 0 PerThreadValue, created on that thread's
 * first call.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
    public final PerThreadValue perThreadRandom = new PerThreadValue(0);

    @Override
    public final Random getRandom() {
        Object value = perThreadRandom.get();
        return (Random) value;
    }
}
