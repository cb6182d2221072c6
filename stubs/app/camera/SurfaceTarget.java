// Stand-in for CameraX's SurfaceOutput: an output surface a surface processor draws into.
package app.camera;

import android.view.Surface;

import callbacks.SurfaceCallback;

import config.CameraConfig;

public interface SurfaceTarget {
    Surface bind(CameraConfig executor, SurfaceCallback callback);

    void close();
}
