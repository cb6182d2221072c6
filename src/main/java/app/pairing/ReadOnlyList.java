/*
 * Base for the app's immutable lists; the default copyIntoArray reads through get, so subclasses
 * only supply get and size.
 */
package app.pairing;

import java.util.AbstractList;

/**
 * A list that can't be changed (AbstractList's add, set and remove throw), with a bulk copy into
 * an array.
 */
public abstract class ReadOnlyList extends AbstractList {
    /** Copies the elements to the start of dest and returns how many were copied. */
    public int copyIntoArray(Object[] dest) {
        // dest must have at least size() slots, or the copy throws ArrayIndexOutOfBoundsException
        // partway through.
        int count = size();
        for (int i = 0; i < count; i++) {
            dest[i] = get(i);
        }
        return count;
    }
}
