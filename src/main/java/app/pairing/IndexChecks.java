/*
 * Bounds checks shared by the read-only collections.
 */
package app.pairing;

/**
 * Index checks for the read-only collections.
 */
public final class IndexChecks {
    /** Returns index, or throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be at least 0 and less than size (" + size + ")");
        }
        // Returning the index lets callers check and use it in one expression.
        return index;
    }
}
