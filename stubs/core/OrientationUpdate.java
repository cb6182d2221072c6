// Stand-in for a CameraX step finished once the new orientation is applied.
package core;

public interface OrientationUpdate {
    void complete();
}
