package app.pairing2;

import android.view.View;

import androidx.activity.m_2;

import app.functions.Action;
import app.runtime.LambdaBase;

public final class ButtonClickListener implements View.OnClickListener {
    /** 0 and 1 invoke an Action; any other value invokes an m_2 callback. */
    public final int kind;
    public final LambdaBase target;

    public ButtonClickListener(int kind, Action action) {
        this.kind = kind;
        // The Action must also be a LambdaBase, or the constructor throws ClassCastException.
        this.target = (LambdaBase) action;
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
                ((Action) target).invoke();
            }
            case 1 -> {
                ((Action) target).invoke();
            }
            default -> {
                ((m_2) target).a();
            }
        }
    }
}
