// Stand-in for CameraX's GLUtils guards: the renderer is (or is not) set up, and the call is on its GL thread.
package gl;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlUtils {
    public static void activate(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void check(Thread glThread) {
        checkThread(glThread);
    }

    // The same guards as CallbackAdapter calls them: with a texture id (0 = none yet) ...
    public static void checkInitialized(int textureId, boolean expected) {
        activate(new AtomicBoolean(textureId != 0), expected);
    }

    // ... and with the object that must be the current thread.
    public static void checkThread(Object glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be made on the GL thread");
        }
    }
}
