// Stand-in for CameraX's zoom value under its second name; the same as state.ZoomSettings.
package zoom;

public class ZoomSettings extends state.ZoomSettings {
    public ZoomSettings(float zoomRatio) {
        super(zoomRatio);
    }
}
