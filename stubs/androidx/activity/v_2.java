// Stands in for androidx.activity's OnBackPressedDispatcher (v_2): only a cast target here.
package androidx.activity;

public class v_2 {
}
