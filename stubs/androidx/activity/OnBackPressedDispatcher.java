// Stands in for androidx.activity's OnBackPressedDispatcher: only a cast target here.
package androidx.activity;

public class OnBackPressedDispatcher {
}
