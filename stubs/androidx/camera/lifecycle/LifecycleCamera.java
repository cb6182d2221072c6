// Stand-in for CameraX's LifecycleCamera: a camera bound for an owner, through its use-case adapter (c).
package androidx.camera.lifecycle;

import android.app.Activity;

import app.camera.CameraAdapter;

public final class LifecycleCamera {
    public final CameraAdapter c;

    public LifecycleCamera(Activity owner, CameraAdapter c) {
        this.c = c;
    }
}
