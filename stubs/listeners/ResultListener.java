// Stand-in for the Consumer CameraX tells when a provided surface is released (with the SurfaceRequest result).
package listeners;

public interface ResultListener {
    void releaseResources(Object result);
}
