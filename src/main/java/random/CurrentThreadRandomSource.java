/*
 * Supplies the calling thread's ThreadLocalRandom generator on each getRandom call.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class CurrentThreadRandomSource extends RandomSource {
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
