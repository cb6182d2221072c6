/*
 * Base iterator whose remove always throws UnsupportedOperationException; subclasses supply
 * hasNext and next, and typeCode is stored but does not change what remove does.
 */
package app.pairing;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
   public final int typeCode;

   public ReadOnlyIterator(int typeCode) {
      this.typeCode = typeCode;
   }

   @Override
   public final void remove() {
      switch (this.typeCode) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }
}
