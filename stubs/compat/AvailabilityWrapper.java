// Stand-in for CameraX's CameraManagerCompat availability-callback wrapper.
package compat;

import android.hardware.camera2.CameraManager;

public class AvailabilityWrapper {
    public CameraManager.AvailabilityCallback callback;
}
