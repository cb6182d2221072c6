/*
 * Base for objects that hand out a java.util.Random through getRandom.
 */
package random;

import java.util.Random;

public abstract class RandomSource extends RandomFactory {
    public abstract Random getRandom();
}
