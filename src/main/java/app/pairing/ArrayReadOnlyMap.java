/*
 * Read-only map stored as one flat array of key-value pairs, looked up by a linear scan that
 * compares keys with equals.
 */
package app.pairing;

/**
 * A read-only map kept in one array with keys and values alternating: key i at 2i, its value at
 * 2i + 1.
 */
public final class ArrayReadOnlyMap extends ReadOnlyMap {
    public final transient Object[] alternatingKeysAndValues;
    /**
     * Counts pairs, not array slots, so the array must hold at least 2 * size entries.
     */
    public final transient int size;

    public ArrayReadOnlyMap(Object[] alternatingKeysAndValues, int size) {
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    @Override
    public Object get(Object key) {
        // A null key can never match. A missing key and a key mapped to null both return null.
        if (key == null) {
            return null;
        }
        // The first matching key wins. Example: with size 2 and [a, 1, b, 2], get(b) matches at i
        // = 1, index 2, and returns index 3, which is 2.
        for (int i = 0; i < this.size; i++) {
            if (key.equals(this.alternatingKeysAndValues[2 * i])) {
                return this.alternatingKeysAndValues[2 * i + 1];
            }
        }
        return null;
    }
}
