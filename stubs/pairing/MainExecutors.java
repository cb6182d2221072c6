// Stand-in for androidx.core's ContextCompat.getMainExecutor: runs tasks on the context's main looper.
package pairing;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainExecutors {
    public static Executor of(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        // post's false result is ignored, so a refused task is dropped silently, while
        // androidx.core's executor throws RejectedExecutionException.
        return handler::post;
    }
}
