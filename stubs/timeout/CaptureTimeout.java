// Stand-in for a CameraX capture timeout that can be stopped.
package timeout;

public interface CaptureTimeout {
    void stop();
}
