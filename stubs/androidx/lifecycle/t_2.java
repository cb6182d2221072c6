// Stand-in for lifecycle's LifecycleRegistry (obfuscated t_2): its observers and the last lifecycle event handled.
package androidx.lifecycle;

import java.util.ArrayList;

public class t_2 {
    public final ArrayList<Object> observers = new ArrayList<>();
    public l_2 lastEvent;

    // addObserver
    public void a(Object observer) {
        observers.add(observer);
    }

    // handleLifecycleEvent
    public void d(l_2 event) {
        lastEvent = event;
    }
}
