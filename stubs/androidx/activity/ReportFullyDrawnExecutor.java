// Stands in for androidx.activity's ReportFullyDrawnExecutor: holds a runnable to run once, on the next draw.
package androidx.activity;

public class ReportFullyDrawnExecutor {
    public Runnable runnable;
}
