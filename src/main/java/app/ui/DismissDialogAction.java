/*
 * Kotlin Function0 used as the cancel action of the new-session dialog: invoking it dismisses the
 * dialog passed in as target.
 */
package app.ui;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** App action of the new-session dialog (kind 1): "Cancelar" closes the dialog. */
public final class DismissDialogAction extends Lambda implements Function0 {
    public final Object target;
    public final int kind;

    /**
     * Arity 0 matches Function0. The target is kept untyped and cast only when invoked.
     */
    public DismissDialogAction(Object target, int kind) {
        super(0);
        this.target = target;
        this.kind = kind;
    }

    /**
     * A target that is not a Dialog throws ClassCastException here; kind is not read.
     */
    @Override
    public final Object invoke() {
        ((Dialog) target).dismiss();
        return Unit.INSTANCE;
    }
}
