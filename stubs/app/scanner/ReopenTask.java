// Stand-in for Camera2CameraImpl's task that opens the camera once it is free again.
package app.scanner;

public class ReopenTask {
    public CameraController camera;
}
