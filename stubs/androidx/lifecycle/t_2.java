// Stand-in for lifecycle's LifecycleRegistry (obfuscated t_2).
package androidx.lifecycle;

public class t_2 {
    // addObserver
    public void a(Object observer) {
    }

    // handleLifecycleEvent
    public void d(l_2 event) {
    }
}
