// Stands in for androidx.activity's observer g_2: joins a back-press dispatcher to its activity's lifecycle.
package androidx.activity;

public final class g_2 {
    public g_2(v_2 dispatcher, n_2 activity) {
    }
}
