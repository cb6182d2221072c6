// Stands in for androidx.activity's lifecycle observer that joins a back-press dispatcher to its activity's lifecycle.
package androidx.activity;

public final class BackInvokerObserver {
    public BackInvokerObserver(OnBackPressedDispatcher dispatcher, ComponentActivity activity) {
    }
}
