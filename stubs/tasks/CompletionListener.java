// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks).
package tasks;

public interface CompletionListener {
    void onComplete(CompletionEvent task);
}
