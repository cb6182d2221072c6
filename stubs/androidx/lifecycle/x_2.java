// Stand-in for lifecycle's LiveData (obfuscated x_2): the observers it holds.
package androidx.lifecycle;

import config.StateObserver;

import java.util.LinkedHashSet;

public class x_2 {
    public final LinkedHashSet<StateObserver> observers = new LinkedHashSet<>();

    // removeObserver
    public void h(StateObserver observer) {
        observers.remove(observer);
    }

    // observeForever
    public void e(StateObserver observer) {
        observers.add(observer);
    }
}
