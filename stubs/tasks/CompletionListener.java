// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks), under its renamed name.
package tasks;

public interface CompletionListener {
    void onComplete(CompletionEvent task);
}
