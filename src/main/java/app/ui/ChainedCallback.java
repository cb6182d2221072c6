/*
 * Wraps an optional Function0 so that calling this one runs it when it is present and returns Unit
 * either way. The branch value only picks which switch case runs.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChainedCallback extends Lambda implements Function0 {
    public final int branch;
    public final Function0 next;

    public ChainedCallback(int branch, Function0 next) {
        // The Lambda base is given arity 0 to match Function0.
        super(0);
        this.branch = branch;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        // Every branch behaves the same: it runs next if one was given, and otherwise does
        // nothing.
        switch (branch) {
            case 0:
                Function0 requestPermission = this.next;
                if (requestPermission != null) {
                    requestPermission.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 clearSession = this.next;
                if (clearSession != null) {
                    clearSession.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
