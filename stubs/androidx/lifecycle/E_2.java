// Stand-in for lifecycle's ProcessLifecycleOwner (obfuscated E_2): started/resumed counts and the registry it reports to.
package androidx.lifecycle;

public class E_2 {
    public int G;
    public int H;
    public boolean I;
    public boolean J;
    public t_2 L = new t_2();
}
