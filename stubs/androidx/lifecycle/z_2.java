// Stand-in for lifecycle's MutableLiveData (obfuscated z_2).
package androidx.lifecycle;

public class z_2 extends x_2 {
}
