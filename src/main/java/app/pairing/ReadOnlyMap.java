package app.pairing;

/**
 * A map that can only be read.
 */
public abstract class ReadOnlyMap {
    /** The value for key, or null when there is none. */
    public abstract Object get(Object key);
}
