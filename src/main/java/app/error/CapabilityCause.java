/*
 * Middle link of a cause chain: a CameraException inside CapabilityCause inside
 * CapabilityException. The constructor accepts only a CameraException.
 */
package app.error;

import app.camera.CameraException;

/**
 * The camera could not be queried; carries the camera's own exception as its cause.
 */
public final class CapabilityCause extends Exception {
    public CapabilityCause(CameraException cause) {
        super(cause);
    }
}
