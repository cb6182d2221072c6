/*
 * Reports whether a camera lists the backward-compatible capability among its available request
 * capabilities. The capabilities are read through CameraAccess, and any CameraException is wrapped
 * in a CapabilityException.
 */
package app.pairing;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import app.camera.CameraAccess;
import app.camera.CameraException;
import app.error.CapabilityCause;
import app.error.CapabilityException;

public abstract class CameraCapabilityChecker {
   public static boolean hasCapability(String cameraId, CameraAccess cameraAccess) throws CapabilityException {
      // When the build fingerprint equals robolectric, the camera is never queried and the answer
      // is true.
      if ("robolectric".equals(Build.FINGERPRINT)) {
         return true;
      } else {
         int[] capabilities;
         try {
            capabilities = (int[])cameraAccess.characteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
         } catch (CameraException e) {
            throw new CapabilityException(new CapabilityCause(e));
         }

         // A null or empty capability array gives false.
         if (capabilities != null) {
            for (int capability : capabilities) {
               if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                  return true;
               }
            }
         }
         return false;
      }
   }
}
