package random;

/**
 * The shared default that RandomFactory holds; random numbers come from RandomFactory.randomSource.
 */
public final class RandomDefaults {
}
