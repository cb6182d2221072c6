// Stand-in for CameraX's camera-control capture callback set: callbacks and the executor each runs on.
package view;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.concurrent.Executor;

public class CallbackRegistry {
    public final HashSet<Object> callbacks = new HashSet<>();
    public final ArrayMap<Object, Executor> executors = new ArrayMap<>();
}
