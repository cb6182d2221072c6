// Stand-in for CameraX's OpenGlRenderer (not on Maven Central): the GL state a surface processor draws with.
package app.camera;

import android.view.Surface;

import core.SessionConfig;

import gl.OutputFormat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewSurfaceState {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureId;
    public final float[] matrix = new float[16];
    public OutputFormat outputFormat = OutputFormat.DEFAULT;
    public Object program;

    // Sets the renderer up on the calling thread, which becomes its GL thread.
    public void applyConfig(SessionConfig config, Map shaders) {
        glThread = Thread.currentThread();
        initialized.set(true);
    }

    public void attachSurface(Surface surface) {
    }

    public void applyProgram(Object program) {
        this.program = program;
    }
}
