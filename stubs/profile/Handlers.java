// Stands in for the profile installer's handler helper: makes a Handler whose messages are
// asynchronous (not held back by display sync barriers).
package profile;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
