/*
 * Base for the read-only collections: subclasses supply iteration, size and the bulk array copy,
 * and the list view is kept alongside.
 */
package app.pairing;

import java.util.AbstractCollection;

/**
 * A collection that can't be changed (AbstractCollection's add throws, and the subclasses'
 * iterators don't remove). cachedList is a list view of the elements, made on first need.
 */
public abstract class AbstractImmutableCollection extends AbstractCollection {
    /**
     * Transient, so it is not serialized and is null after deserialization; it stays null until
     * something builds the list view.
     */
    public transient ReadOnlyList cachedList;

    /** Copies the elements to the start of dest and returns how many were copied. */
    public abstract int copyIntoArray(Object[] dest);
}
