// Stand-in for lifecycle's LiveData (obfuscated x_2).
package androidx.lifecycle;

import config.StateObserver;

public class x_2 {
    // removeObserver
    public void h(StateObserver observer) {
    }

    // observeForever
    public void e(StateObserver observer) {
    }
}
