// Stand-in for the CameraX view piece a surface request is submitted to.
package view;

import core.SurfaceRequest;

public class PreviewPanel {
    public RequestSink surfaceRequestSink;

    // Takes the surface requests.
    public interface RequestSink {
        void submit(SurfaceRequest request);
    }
}
