// Stand-in for an event CameraX hands its event listeners.
package impl;

public interface CameraEvent {
}
