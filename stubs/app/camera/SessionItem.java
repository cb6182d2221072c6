// Stand-in for a CameraX capture session held in a SessionMap.
package app.camera;

public interface SessionItem {
    void close();
}
