// Stand-in for Camera2CameraImpl's task that reopens the camera after an error.
package app.scanner;

public class RecoveryTask {
    public CameraController camera;
}
