// Stand-in for CameraX's AutoCloseable image handle.
package core;

public interface CameraResource {
    void close();
}
