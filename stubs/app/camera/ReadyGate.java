// Stand-in for a CameraX flag holder that picks one of two runnables (CameraRunnable 0).
package app.camera;

public class ReadyGate {
    public boolean ready;
}
