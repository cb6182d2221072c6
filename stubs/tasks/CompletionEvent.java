// Stand-in for Play services' Task (com.google.android.gms.tasks). The ML Kit
// stand-in finishes its work before handing the task out, so every task here is already complete and
// listeners run at once, on the caller's thread.
package tasks;

public class CompletionEvent {
    public final Object result;
    public final Exception exception;

    public CompletionEvent(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Runs at once on this thread; Play services uses the main thread.
     */
    public CompletionEvent addOnSuccessListener(SuccessListener listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public CompletionEvent addOnCompleteListener(CompletionListener listener) {
        listener.onComplete(this);
        return this;
    }
}
