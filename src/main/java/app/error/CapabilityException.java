/*
 * Top of the capability cause chain; its cause is always a CapabilityCause, so the camera failure
 * sits two causes down.
 */
package app.error;

/**
 * A camera's capabilities could not be checked.
 */
public final class CapabilityException extends Exception {
    public CapabilityException(CapabilityCause cause) {
        super(cause);
    }
}
