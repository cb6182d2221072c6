// Stands in for androidx.profileinstaller.ProfileInstallerInitializer: the startup initializer that,
// once the app is running, schedules the profile install a few seconds later
// (app.camera.CameraTaskDispatcher case 16).
package androidx.profileinstaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.camera.CameraTaskDispatcher;
import app.startup.Initializer;

import java.util.Collections;
import java.util.List;

public final class ProfileInstallerInitializer implements Initializer {
    @Override
    public Object create(Context context) {
        new Handler(Looper.getMainLooper()).post(new CameraTaskDispatcher(16, this, context));
        // Returns null; the library's initializer returns a Result.
        return null;
    }

    @Override
    public List dependencies() {
        return Collections.emptyList();
    }
}
