// Stand-in for CameraX's Camera2ImplConfig (capture-request options).
package interop;

import android.hardware.camera2.CaptureRequest;

import impl.OptionsBundle;

public final class RequestOptions {
    /**
     * Neither argument is kept, while Camera2ImplConfig wraps the config it is given.
     */
    public RequestOptions(OptionsBundle options, int kind) {
    }

    public static String optionFor(CaptureRequest.Key key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
