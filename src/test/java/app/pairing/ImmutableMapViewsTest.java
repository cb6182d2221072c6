package app.pairing;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Exercises read-only collection views over one flat array in which keys and values alternate. The
 * index list, key set and entry set all read that shared array instead of copying it, and every
 * mutating path they expose throws UnsupportedOperationException.
 */
public class ImmutableMapViewsTest {
    /**
     * Key i sits at slot 2i and its value at slot 2i+1; 2 is the number of pairs.
     */
    final Object[] kv = {"a", 1, "b", 2};
    final ArrayReadOnlyMap map = new ArrayReadOnlyMap(kv, 2);
    /**
     * Starts at slot 0 and yields 2 elements, stepping over the values.
     */
    final ImmutableIndexedList keys = new ImmutableIndexedList(kv, 0, 2);

    @Test
    public void indexedListReadsEverySecondSlot() {
        assertEquals(List.of("a", "b"), keys);
        // Starting at slot 1 yields the values instead of the keys.
        assertEquals(List.of(1, 2), new ImmutableIndexedList(kv, 1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> keys.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> keys.get(-1));
    }

    @Test
    public void keySetView() {
        ImmutableKeySetView set = new ImmutableKeySetView(map, keys);
        assertTrue(set.contains("b"));
        assertFalse(set.contains("z"));
        // A null lookup returns false instead of throwing.
        assertFalse(set.contains(null));
        assertEquals(2, set.size());
        assertEquals(List.of("a", "b"), new ArrayList<>(set));
        Object[] dest = new Object[2];
        // copyIntoArray returns the number of elements written.
        assertEquals(2, set.copyIntoArray(dest));
        assertEquals("b", dest[1]);
        Iterator it = set.iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    public void entrySetView() {
        EntrySetView set = new EntrySetView(map, kv, 2);
        assertTrue(set.contains(Map.entry("a", 1)));
        assertFalse(set.contains(Map.entry("a", 2)));
        // A key with a null value is not the entry ("a", 1), so it is reported as absent.
        assertFalse(set.contains(new AbstractMap.SimpleEntry<>("a", null)));
        assertFalse(set.contains("a"));
        assertEquals(List.of(Map.entry("a", 1), Map.entry("b", 2)), new ArrayList<>(set));
        // The list cached during the iteration above is reused by copyIntoArray, not rebuilt.
        ReadOnlyList list = set.cachedList;
        Object[] dest = new Object[2];
        assertEquals(2, set.copyIntoArray(dest));
        assertSame(list, set.cachedList);
        assertEquals(Map.entry("b", 2), dest[1]);
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        assertThrows(UnsupportedOperationException.class, () -> set.add(Map.entry("c", 3)));
    }

    @Test
    public void readOnlyIteratorRefusesRemove() {
        // Constructor arguments 0 and 1 are both tried; remove is refused either way.
        for (int code = 0; code < 2; code++) {
            Iterator it = new ReadOnlyIterator(code) {
                public boolean hasNext() { return false; }
                public Object next() { return null; }
            };
            assertThrows(UnsupportedOperationException.class, it::remove);
        }
    }
}
