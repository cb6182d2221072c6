// Stand-in for lifecycle's LiveData.
package androidx.lifecycle;

import config.StateObserver;

public class LiveData {
    /**
     * Observers are never stored or called.
     */
    public void removeObserver(StateObserver observer) {
    }

    public void observeForever(StateObserver observer) {
    }
}
