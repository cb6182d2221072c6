package app.pairing2;

import android.view.View;

import androidx.activity.m_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ButtonClickListener implements View.OnClickListener {
    /** 0 and 1 invoke an Action; any other value invokes an m_2 callback. */
    public final int kind;
    public final Lambda target;

    public ButtonClickListener(int kind, Function0 action) {
        this.kind = kind;
        // The Function0 must also be a Lambda, or the constructor throws ClassCastException.
        this.target = (Lambda) action;
    }

    public ButtonClickListener(m_2 callback) {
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
                ((m_2) target).invoke();
            }
        }
    }
}
