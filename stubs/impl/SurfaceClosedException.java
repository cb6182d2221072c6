// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException.
package impl;

public final class SurfaceClosedException extends Exception {
    public SurfaceClosedException(String message, DeferrableSurface surface) {
        // The surface is dropped, while CameraX's exception keeps it for getDeferrableSurface().
        super(message);
    }
}
