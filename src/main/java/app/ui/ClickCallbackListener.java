/*
 * Adapts a Kotlin no-argument function into a view click listener that calls it on click.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackListener implements View.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public ClickCallbackListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.callback;
        // Kind 0 and every other kind behave alike: the callback runs only when it is non-null.
        switch (this.kind) {
            default: {
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 0: {
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
