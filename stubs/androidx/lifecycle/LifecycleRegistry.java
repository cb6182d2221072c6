// Stand-in for lifecycle's LifecycleRegistry.
package androidx.lifecycle;

public class LifecycleRegistry {
    /**
     * Empty: observers are dropped and events ignored.
     */
    public void addObserver(Object observer) {
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
    }
}
