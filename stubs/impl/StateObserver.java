// Stand-in for CameraX's LiveDataObservable.LiveDataObserverAdapter: a LiveData observer that passes values on while
// active.
package impl;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateObserver implements config.StateObserver {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public Delegate delegate;

    // CameraX's Observable.Observer: takes the values.
    public interface Delegate {
        void deliver(CaptureSnapshot snapshot);
    }
}
