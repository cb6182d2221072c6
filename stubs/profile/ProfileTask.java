// Stands in for the profile installer's background write of the app's baseline profile. This build
// ships no baseline profile, so there is nothing to write.
package profile;

import android.content.Context;

public final class ProfileTask implements Runnable {
    public ProfileTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
