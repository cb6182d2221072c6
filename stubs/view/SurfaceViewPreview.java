// Stand-in for CameraX view's SurfaceViewImplementation: the SurfaceView and its surface-request callback.
package view;

import android.view.SurfaceView;

public class SurfaceViewPreview {
    public SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);
}
