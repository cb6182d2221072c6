// Stand-in for CameraX's SurfaceRequest.TransformationInfo (whether the camera transforms the output).
package core;

public final class CaptureInfo {
    public boolean transformed;
}
