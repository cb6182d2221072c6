/*
 * Immutable wrapper around one PairingConfig taken from a PairingSessionBuilder, with equality and
 * hashing delegated to that config.
 */
package app.pairing;

import app.pairing.build.PairingSessionBuilder;
import java.util.Arrays;
import java.util.Objects;

public final class PairingSession {
   public final PairingConfig config;

   public PairingSession(PairingSessionBuilder builder) {
      // The cast throws ClassCastException if the builder slot holds anything other than a
      // PairingConfig or null.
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
         if (!Objects.equals(this.config, other.config)) {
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
      // Hashes the config followed by three constant null slots, so sessions with equal configs
      // hash alike.
      return Arrays.hashCode(new Object[]{this.config, null, null, null});
   }
}
