// Stand-in for CameraX's Preview.SurfaceProvider: given a surface request, provides the surface.
package core;

public interface PreviewBinder {
    void provideSurface(SurfaceRequest request);
}
