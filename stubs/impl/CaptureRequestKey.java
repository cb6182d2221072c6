// Stand-in for the key a capture callback is kept under in CameraX's callback registry.
package impl;

public interface CaptureRequestKey {
}
