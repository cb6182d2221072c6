/*
 * Appends one value per element to a list: the inner value of a ScanValue, or otherwise the
 * element wrapped in a ScanValueWrapper.
 */
package app.pairing;

import app.core.Element;
import app.core.Holder;
import app.scanner.ScanValue;
import app.scanner.ScanValueWrapper;
import java.util.ArrayList;

public abstract class ElementCollector {
   /**
    * The list is raw, so values of mixed types are accepted.
    */
   public static void collect(Element elem, ArrayList values) {
      if (!(elem instanceof Holder)) {
         if (elem instanceof ScanValue) {
            ScanValue value = (ScanValue)elem;
            values.add(value.value);
         } else {
            values.add(new ScanValueWrapper(elem));
         }
      } else {
         // holders are not supported: fails with a NullPointerException
         throw null;
      }
   }
}
