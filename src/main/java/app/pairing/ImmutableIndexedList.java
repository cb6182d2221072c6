/*
 * A fixed list view over every second slot of a shared array, starting at an offset and holding a
 * set count of elements.
 */
package app.pairing;

import java.util.Objects;

public final class ImmutableIndexedList extends ReadOnlyList {
   public final transient Object[] array;
   public final transient int offset;
   public final transient int count;

   public ImmutableIndexedList(Object[] array, int elementOffset, int elementCount) {
      this.array = array;
      this.offset = elementOffset;
      this.count = elementCount;
   }

   @Override
   public final Object get(int index) {
      IndexChecks.checkElementIndex(index, this.count);
      // entries are stored as pairs, so every second slot is read
      return Objects.requireNonNull(this.array[index + index + this.offset]);
   }

   @Override
   public final int size() {
      return this.count;
   }
}
