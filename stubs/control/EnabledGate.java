// Stand-in for a CameraX flag holder that picks one of two runnables (CameraRunnable 2).
package control;

public class EnabledGate {
    public boolean enabled;
}
