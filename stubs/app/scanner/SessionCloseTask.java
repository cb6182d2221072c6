// Stand-in for Camera2CameraImpl.StateCallback's scheduled reopen.
package app.scanner;

public class SessionCloseTask {
    public boolean cancelled;
    public CameraController.StateCallback owner;
}
