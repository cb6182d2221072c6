// Stand-in for CameraX's LiveDataObservable.Result: holds the value delivered to observers.
package impl;

public class SnapshotHolder {
    /**
     * This holds only a value, while CameraX's Result holds either a value or an error.
     */
    public CaptureSnapshot snapshot;
}
