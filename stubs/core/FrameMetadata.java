// Stand-in for CameraX's SurfaceRequest.Result: what a released preview surface is reported with.
package core;

public interface FrameMetadata {
}
