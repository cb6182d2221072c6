/*
 * Checks CameraCapabilityChecker.hasCapability against Robolectric's shadow CameraManager. Cameras
 * are registered with chosen capability arrays, and the result depends on those arrays and also on
 * the build fingerprint. With Robolectric's default fingerprint, a camera without the
 * backward-compatible capability still passes. A shadow manager that refuses every query checks
 * how the access failure is wrapped.
 */
package app.pairing;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import app.camera.CameraAccess;
import app.camera.CameraException;
import app.error.CapabilityCause;
import app.error.CapabilityException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraCapabilityCheckerTest {
    final CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    /**
     * The checker reads characteristics through this CameraAccess, which wraps the shadowed
     * manager.
     */
    final CameraAccess access = new CameraAccess(manager);

    void addCamera(String id, int... capabilities) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        // With no capabilities given, the key is left unset, so camera "2" reports no capability
        // list at all.
        if (capabilities.length > 0) {
            shadowOf(c).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities);
        }
        shadowOf(manager).addCamera(id, c);
    }

    @Test
    public void needsBackwardCompatibleCapabilityExceptOnRobolectric() throws Exception {
        // Camera "0" lists capability 0, the backward-compatible one; camera "1" lists 1 and 3 but
        // not 0.
        addCamera("0", 1, 0);
        addCamera("1", 1, 3);
        addCamera("2");
        // Camera "1" lacks capability 0, yet it passes while the fingerprint is still
        // Robolectric's default.
        assertTrue(CameraCapabilityChecker.hasCapability("1", access)); // fingerprint "robolectric"
        // A non-Robolectric fingerprint makes the answer depend on the capability list alone.
        ShadowBuild.setFingerprint("google/device/x:15/user/release-keys");
        assertTrue(CameraCapabilityChecker.hasCapability("0", access));
        assertFalse(CameraCapabilityChecker.hasCapability("1", access));
        assertFalse(CameraCapabilityChecker.hasCapability("2", access));
    }

    @Implements(CameraManager.class)
    public static class RefusingCameraManager {
        @Implementation
        protected CameraCharacteristics getCameraCharacteristics(String id) throws CameraAccessException {
            throw new CameraAccessException(CameraAccessException.CAMERA_DISABLED);
        }
    }

    @Test
    @Config(shadows = RefusingCameraManager.class)
    public void refusedQueryBecomesCapabilityException() {
        ShadowBuild.setFingerprint("google/device/x:15/user/release-keys");
        CapabilityException e = assertThrows(CapabilityException.class, () -> CameraCapabilityChecker.hasCapability("0", access));
        // The chain runs CapabilityException, then CapabilityCause, then CameraException, then the
        // original CameraAccessException.
        assertTrue(e.getCause() instanceof CapabilityCause);
        assertTrue(e.getCause().getCause() instanceof CameraException);
        assertTrue(e.getCause().getCause().getCause() instanceof CameraAccessException);
    }
}
