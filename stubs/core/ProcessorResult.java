// Stand-in for CameraX's CaptureConfig.Builder (template, options, callbacks; build gives the request), closeable.
package core;

import impl.SessionResult;
import interop.RequestOptions;
import scanner.EmptyCaptureCallback;

import java.util.ArrayList;

public final class ProcessorResult implements SessionResult {
    public int template;
    public boolean useRepeatingSurface;
    public final ArrayList<RequestOptions> options = new ArrayList<>();
    public final ArrayList<EmptyCaptureCallback> callbacks = new ArrayList<>();

    public void addOptions(RequestOptions requestOptions) {
        options.add(requestOptions);
    }

    public void addCallback(EmptyCaptureCallback callback) {
        callbacks.add(callback);
    }

    public ProcessorResult build() {
        // Returns the builder itself; CameraX builds a separate, immutable request.
        return this;
    }

    public void close() {
    }
}
