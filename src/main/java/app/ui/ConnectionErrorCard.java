/*
 * Fills a card that reports a failed connection: a label, a title, the error text, and two
 * buttons, one to scan again and one to switch to manual connection. The activity and the message
 * are captured at construction, so the card shows the error as it stood when this builder was
 * made.
 */
package app.ui;

import android.widget.LinearLayout;

import com.kembriq_pocket.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ConnectionErrorCard extends Lambda implements Function1 {
    public final MainActivity activity;
    public final String error;

    public ConnectionErrorCard(MainActivity activity, String error) {
        super(1);
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object value) {
        LinearLayout card = (LinearLayout) value;
        Intrinsics.checkNotNullParameter(card, "$this$card");
        MainActivity activity = this.activity;
        card.addView(activity.createLabel(-442054, "CONEXION"));
        card.addView(activity.createTitle("Revisa el QR del host"));
        String message = this.error;
        // isBlank also treats whitespace-only text as missing, so an error made only of spaces
        // shows the generic message instead.
        if (StringsKt.isBlank(message)) {
            message = "No se pudo conectar con la PC.";
        }
        card.addView(activity.createBodyText(message));
        card.addView(activity.spacer(12, false));
        card.addView(activity.createButton("Volver a escanear", true, null, new ButtonAction(12, activity)));
        card.addView(activity.spacer(10, false));
        card.addView(activity.createButton("Conexion manual", false, null, new ButtonAction(13, activity)));
        return Unit.INSTANCE;
    }
}
