package app.pairing;

import app.pairing.build.PairingConfigBuilder;
import app.util.Equality;
import java.util.Arrays;

public final class PairingConfig {
   public final String primaryText;
   public final PairingType pairingType;
   public final String secondaryText;
   public final ExpiryTime expiryTime;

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
         if (!Equality.equal(this.primaryText, other.primaryText)) {
            return false;
         } else if (!Equality.equal(null, null)) {
            return false;
         } else if (!Equality.equal(this.pairingType, other.pairingType)) {
            return false;
         } else if (!Equality.equal(null, null)) {
            return false;
         } else if (!Equality.equal(this.secondaryText, other.secondaryText)) {
            return false;
         } else if (!Equality.equal(this.expiryTime, other.expiryTime)) {
            return false;
         } else if (!Equality.equal(null, null)) {
            return false;
         } else {
            return !Equality.equal(null, null) ? false : Equality.equal(null, null);
         }
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.primaryText, null, this.pairingType, null, this.secondaryText, this.expiryTime, null, null, null});
   }
}
