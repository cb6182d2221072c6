// Stand-in for CameraX's Camera2ImplConfig (capture-request options).
package interop;

import android.hardware.camera2.CaptureRequest;

import impl.OptionsBundle;

public final class RequestOptions {
    public final OptionsBundle options;
    public final int kind;

    public RequestOptions(OptionsBundle options, int kind) {
        this.options = options;
        this.kind = kind;
    }

    public static String optionFor(CaptureRequest.Key key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
