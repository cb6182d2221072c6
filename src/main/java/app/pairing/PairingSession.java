package app.pairing;

import app.pairing.build.PairingSessionBuilder;
import app.util.Equality;
import java.util.Arrays;

public final class PairingSession {
   public final PairingConfig config;

   public PairingSession(PairingSessionBuilder builder) {
      this.config = (PairingConfig)builder.config;
   }

   // the null comparisons stand for slots that are never set
   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof PairingSession)) {
         return false;
      } else {
         PairingSession other = (PairingSession)object;
         if (!Equality.equal(this.config, other.config)) {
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
      return Arrays.hashCode(new Object[]{this.config, null, null, null});
   }
}
