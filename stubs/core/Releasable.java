// Stand-in for a CameraX resource that can be released.
package core;

public interface Releasable {
    void release();
}
