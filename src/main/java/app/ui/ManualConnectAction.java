/*
 * Tap handler that reads the three manual-entry fields at the moment it is invoked, builds a
 * PairingQrPayload from them and passes it to activity.startPairing.
 */
package app.ui;

import android.widget.EditText;

import com.kembriq_pocket.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ManualConnectAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final EditText hostField;
    public final EditText portField;
    public final EditText codeField;

    public ManualConnectAction(MainActivity activity, EditText hostField, EditText portField, EditText codeField) {
        super(0);
        this.activity = activity;
        this.hostField = hostField;
        this.portField = portField;
        this.codeField = codeField;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        // Taps while pairingInProgress is set do nothing, so repeated taps cannot start a second
        // attempt.
        if (!activity.pairingInProgress) {
            String host = this.hostField.getText().toString();
            String port = this.portField.getText().toString();
            String code = this.codeField.getText().toString();
            // All three values are trimmed. A blank port becomes 4587, so a port field holding
            // only spaces still yields a port, while a field holding ' 8080 ' gives 8080. The
            // device name and expiry are fixed strings, not typed by the user.
            activity.startPairing(new PairingQrPayload(StringsKt.trim(host).toString(), StringsKt.isBlank(port) ? "4587" : StringsKt.trim(port).toString(), StringsKt.trim(code).toString(), "PC principal", "9999-12-31T23:59:59.999Z"));
        }
        return Unit.INSTANCE;
    }
}
