// Stand-in for CameraX's CameraCaptureCallback, kept by key in the camera control's callback set.
package config;

import impl.CaptureRequestKey;

public interface CaptureCallback extends CaptureRequestKey {
}
