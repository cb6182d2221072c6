package random;

import platform.AndroidVersion;

public abstract class RandomFactory {
    public static final RandomDefaults defaultHelper = new RandomDefaults();
    /**
     * Chosen once when the class is initialized and shared by every caller.
     */
    public static final RandomSource randomSource;

    static {
        // API level 34 and newer, or an unknown level, use ThreadLocalRandom directly.
        randomSource = (AndroidVersion.sdkInt == null || AndroidVersion.sdkInt >= 34) ? new CurrentThreadRandomSource() : new ThreadLocalRandomSource();
    }
}
