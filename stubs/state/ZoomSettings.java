// Stand-in for CameraX's ZoomState value (zoom ratio).
package state;

public class ZoomSettings {
    /**
     * Holds only the ratio, while CameraX's ZoomState also reports minimum, maximum and linear
     * zoom.
     */
    public float zoomRatio;

    public ZoomSettings(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void reset() {
        zoomRatio = 1f;
    }

    public static ZoomSettings copyOf(ZoomSettings settings) {
        return new ZoomSettings(settings.zoomRatio);
    }
}
