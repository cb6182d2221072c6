// Stand-in for CameraX's SurfaceRequest.TransformationInfoListener.
package core;

public interface CaptureConfigListener {
    void applyCaptureConfig(CaptureInfo captureInfo);
}
