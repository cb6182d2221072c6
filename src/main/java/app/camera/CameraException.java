/*
 * Checked exception for a camera failure, which keeps the camera library's exception as its cause.
 */
package app.camera;

/**
 * The camera service refused or failed a request.
 */
public final class CameraException extends Exception {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
