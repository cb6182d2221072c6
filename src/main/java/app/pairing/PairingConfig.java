/*
 * Immutable value holding the pairing texts, type and expiry copied from a PairingConfigBuilder;
 * equality and hashing use those four fields.
 */
package app.pairing;

import app.pairing.build.PairingConfigBuilder;
import java.util.Arrays;
import java.util.Objects;

public final class PairingConfig {
   public final String primaryText;
   public final PairingType pairingType;
   public final String secondaryText;
   public final ExpiryTime expiryTime;

   /**
    * Each builder slot is cast to its field type, so a builder holding a value of another type
    * fails here with ClassCastException.
    */
   public PairingConfig(PairingConfigBuilder builder) {
      this.primaryText = (String)builder.primaryText;
      this.pairingType = (PairingType)builder.pairingType;
      this.secondaryText = (String)builder.secondaryText;
      this.expiryTime = (ExpiryTime)builder.expiryTime;
   }

   // the null comparisons stand for slots that are never set
   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof PairingConfig)) {
         return false;
      } else {
         PairingConfig other = (PairingConfig)object;
         // Fields compare with Objects.equals, so two null fields count as equal.
         if (!Objects.equals(this.primaryText, other.primaryText)) {
            return false;
         } else if (!Objects.equals(null, null)) {
            return false;
         } else if (!Objects.equals(this.pairingType, other.pairingType)) {
            return false;
         } else if (!Objects.equals(null, null)) {
            return false;
         } else if (!Objects.equals(this.secondaryText, other.secondaryText)) {
            return false;
         } else if (!Objects.equals(this.expiryTime, other.expiryTime)) {
            return false;
         } else if (!Objects.equals(null, null)) {
            return false;
         } else {
            return !Objects.equals(null, null) ? false : Objects.equals(null, null);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The array keeps the four fields at fixed positions between constant null slots, so configs
      // that are equal under equals give the same hash; reordering the slots may change hash
      // values but not equality.
      return Arrays.hashCode(new Object[]{this.primaryText, null, this.pairingType, null, this.secondaryText, this.expiryTime, null, null, null});
   }
}
