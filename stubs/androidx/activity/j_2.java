// Stands in for androidx.activity's j_2: holds a runnable (b) to run once, on the next draw.
package androidx.activity;

public class j_2 {
    public Runnable b;
}
