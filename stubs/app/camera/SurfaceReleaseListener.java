// Stand-in for CameraX view's listener told when a preview surface is no longer in use; stored only.
package app.camera;

public interface SurfaceReleaseListener {
}
