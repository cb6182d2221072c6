/*
 * List view over an EntrySetView's flat array: each index maps to one key/value pair, after a
 * bounds check against the set's pair count.
 */
package app.pairing;

import java.util.AbstractMap;

/**
 * The entries of an EntrySetView as a list: entry i is the key at 2i and the value at 2i + 1 of
 * the set's array.
 */
public final class EntryListView extends ReadOnlyList {
    public final EntrySetView entries;

    public EntryListView(EntrySetView entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        // The check uses the pair count, so index 1 reads array[2] and array[3], and an index
        // equal to size throws before the array is touched.
        IndexChecks.checkElementIndex(index, this.entries.size);
        Object[] array = this.entries.array;
        // Builds a new immutable entry on every call, so setValue on it throws.
        return new AbstractMap.SimpleImmutableEntry(array[2 * index], array[2 * index + 1]);
    }

    @Override
    public int size() {
        return this.entries.size;
    }
}
