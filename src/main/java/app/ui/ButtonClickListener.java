package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ButtonClickListener implements View.OnClickListener {
    /** 0 and 1 invoke an Action; any other value invokes a ButtonAction callback. */
    public final int kind;
    public final Lambda target;

    public ButtonClickListener(int kind, Function0 action) {
        this.kind = kind;
        // The Function0 must also be a Lambda, or the constructor throws ClassCastException.
        this.target = (Lambda) action;
    }

    public ButtonClickListener(ButtonAction callback) {
        // Fixed at 2 so that onClick takes the default branch.
        this.kind = 2;
        this.target = callback;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kinds 0 and 1 run the same code.
            case 0 -> {
                ((Function0) target).invoke();
            }
            case 1 -> {
                ((Function0) target).invoke();
            }
            default -> {
                ((ButtonAction) target).invoke();
            }
        }
    }
}
