// Stand-in for a CameraX state value delivered to an observer.
package impl;

public interface CaptureSnapshot {
}
