package app.pairing2;

import android.view.View;

import z1.a_2;

/**
 * Both kinds behave the same: a click runs the callback. A null callback makes the click do
 * nothing instead of throwing.
 */
public final class ClickCallbackListener implements View.OnClickListener {
    public final int kind;
    public final a_2 callback;

    public ClickCallbackListener(int kind, a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        a_2 callback = this.callback;
        switch (this.kind) {
            default: {
                if (callback != null) {
                    callback.a();
                }
                return;
            }
            case 0: {
                if (callback != null) {
                    callback.a();
                }
                return;
            }
        }
    }
}
