// Stand-in for a CameraX event listener.
package impl;

public interface EventListener {
    void onEvent(CameraEvent event);
}
