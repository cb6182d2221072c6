// Stand-in for a CameraX use-case hook told when it is attached to a camera.
package impl;

public interface UseCaseInternal {
    void onAttach();
}
