/*
 * Exposes the entries of a ReadOnlyMap as a fixed-size collection. Iteration and copying go
 * through a lazily built EntryListView, while membership is answered by a lookup in the map.
 */
package app.pairing;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends AbstractImmutableCollection {
   public final transient ReadOnlyMap map;
   public final transient Object[] array;
   public final transient int size;

   public EntrySetView(ReadOnlyMap map, Object[] array, int size) {
      this.map = map;
      this.array = array;
      this.size = size;
   }

   @Override
   public final int copyIntoArray(Object[] dest) {
      // the list view of the entries is created lazily and cached
      ReadOnlyList list = this.cachedList;
      if (list == null) {
         list = new EntryListView(this);
         this.cachedList = list;
      }
      return list.copyIntoArray(dest);
   }

   @Override
   public final boolean contains(Object object) {
      // Matches only a non-null value equal to map.get(key): (k, v) is found if the map maps k to
      // v, but (k, null) never is.
      if (object instanceof Map.Entry) {
         Map.Entry e = (Map.Entry)object;
         Object key = e.getKey();
         Object value = e.getValue();
         if (value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final Iterator iterator() {
      ReadOnlyList list = this.cachedList;
      // Whichever of this and copyIntoArray runs first builds the list, and the other reuses it.
      if (list == null) {
         list = new EntryListView(this);
         this.cachedList = list;
      }
      return list.listIterator(0);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
