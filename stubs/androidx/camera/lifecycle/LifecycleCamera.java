// Stand-in for CameraX's LifecycleCamera: a camera bound for an owner, through its use-case adapter.
package androidx.camera.lifecycle;

import android.app.Activity;

import app.camera.CameraAdapter;

public final class LifecycleCamera {
    public final CameraAdapter useCaseAdapter;

    /**
     * The owner is ignored here; CameraX's LifecycleCamera keeps it and follows its lifecycle.
     */
    public LifecycleCamera(Activity owner, CameraAdapter useCaseAdapter) {
        this.useCaseAdapter = useCaseAdapter;
    }
}
