/*
 * Presents map keys as an immutable set, delegating iteration and copying to a key list and
 * membership to a map lookup.
 */
package app.pairing;

import java.util.Iterator;

public final class ImmutableKeySetView extends AbstractImmutableCollection {
   public final transient ReadOnlyMap map;
   public final transient ImmutableIndexedList list;

   public ImmutableKeySetView(ReadOnlyMap map, ImmutableIndexedList list) {
      this.map = map;
      this.list = list;
   }

   @Override
   public final int copyIntoArray(Object[] dest) {
      return this.list.copyIntoArray(dest);
   }

   @Override
   public final boolean contains(Object object) {
      // A key whose lookup returns null reports as absent.
      return this.map.get(object) != null;
   }

   @Override
   public final Iterator iterator() {
      return this.list.listIterator(0);
   }

   @Override
   public final int size() {
      // Requires the map to be an ArrayReadOnlyMap, otherwise the cast throws ClassCastException.
      return ((ArrayReadOnlyMap)this.map).size;
   }
}
