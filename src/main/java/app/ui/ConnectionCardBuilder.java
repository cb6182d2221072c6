/*
 * One callable either fills a card layout or tests a scanned barcode, and the index fixed at
 * construction picks which. Indexes 1 to 5 take a LinearLayout, append views built by the
 * MainActivity helpers and return Unit. Index 0 and any other index take a Barcode and return a
 * Boolean. Labels and optional fields are read from activity state (pairingInProgress,
 * manualConnectionShown, pairing, theme) when invoke runs, so a card shows a later state change
 * only if it is built again. Buttons get the activity through ButtonAction or ManualConnectAction,
 * which run on tap.
 */
package app.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.kembriq_pocket.MainActivity;
import com.kembriq_pocket.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ConnectionCardBuilder extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke and stays fixed for the life of the instance.
     */
    public final int index;
    public final MainActivity activity;

    public ConnectionCardBuilder(int index, MainActivity activity) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        MainActivity activity = this.activity;
        switch (this.index) {
            case 0:
                Barcode it = (Barcode) value;
                Intrinsics.checkNotNullParameter(it, "it");
                String rawValue;
                // A barcode passes only if isSupportedFormat accepts its format and its raw value
                // is present and not blank. The && chain stops early, so getRawValue is not read
                // when the format is unsupported.
                return Boolean.valueOf(MainActivity.isSupportedFormat(it.getFormat()) && (rawValue = it.getRawValue()) != null && !StringsKt.isBlank(rawValue));
            case 1:
                final LinearLayout this_card = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(this_card, "$this$card");
                this_card.addView(activity.createTitle("Norvale Lector necesita camara"));
                this_card.addView(activity.createBodyText("Activa el permiso de camara para leer codigos."));
                this_card.addView(activity.spacer(12, false));
                this_card.addView(activity.createButton("Pedir permiso", true, null, new ButtonAction(3, activity)));
                return Unit.INSTANCE;
            // Pairing card: a static QR image from resources sits above the scan button.
            case 2:
                final LinearLayout this_card2 = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(this_card2, "$this$card");
                this_card2.addView(activity.createTitle("Vincular por QR"));
                this_card2.addView(activity.createBodyText("En Norvale Caja abre Sistema > Red de Cajas y escanea el QR para Android."));
                this_card2.addView(activity.spacer(12, false));
                ImageView qrView = new ImageView(activity);
                qrView.setImageResource(R.drawable.qr_pairing);
                qrView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Border color, corner radius and fill come from currentPalette, so the frame
                // follows the active theme.
                qrView.setBackground(activity.roundedStrokeBackground(activity.currentPalette().border, 1, activity.dp(14), activity.currentPalette().cardSoft));
                // -1 is MATCH_PARENT, so the image spans the card width at a fixed height of 150
                // dp.
                this_card2.addView(qrView, new LinearLayout.LayoutParams(-1, activity.dp(150)));
                this_card2.addView(activity.spacer(12, false));
                // While pairingInProgress is set, the label reads Conectando... but the same
                // action stays attached.
                this_card2.addView(activity.createButton(activity.pairingInProgress ? "Conectando..." : "Escanear QR", true, null, new ButtonAction(5, activity)));
                return Unit.INSTANCE;
            case 3:
                final LinearLayout this_card3 = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(this_card3, "$this$card");
                this_card3.addView(activity.createTitle("Mas detalles"));
                this_card3.addView(activity.createBodyText("Conexion manual solo si el QR no funciona."));
                this_card3.addView(activity.spacer(10, false));
                // The button label and the manual fields below it both depend on manualConnectionShown, so
                // the label always matches whether the fields are shown.
                this_card3.addView(activity.createButton(activity.manualConnectionShown ? "Ocultar conexion manual" : "Mostrar conexion manual", false, null, new ButtonAction(6, activity)));
                if (activity.manualConnectionShown) {
                    StoredPairing savedPairing = activity.pairing;
                    String hostIp;
                    // Prefilled from the stored pairing. With no pairing, or no stored IP, the
                    // field starts empty.
                    if (savedPairing == null || (hostIp = savedPairing.hostIp) == null) {
                        hostIp = "";
                    }
                    EditText hostInput = activity.createEditText(hostIp, "IP del host");
                    StoredPairing savedPairing2 = activity.pairing;
                    String hostPort;
                    // The port falls back to 4587, the same default that ManualConnectAction
                    // applies to a blank port.
                    if (savedPairing2 == null || (hostPort = savedPairing2.hostPort) == null) {
                        hostPort = "4587";
                    }
                    EditText portInput = activity.createEditText(hostPort, "Puerto");
                    // The connection code is never prefilled.
                    EditText codeInput = activity.createEditText("", "Codigo de conexion");
                    this_card3.addView(activity.spacer(14, false));
                    this_card3.addView(hostInput);
                    this_card3.addView(activity.spacer(8, false));
                    this_card3.addView(portInput);
                    this_card3.addView(activity.spacer(8, false));
                    this_card3.addView(codeInput);
                    this_card3.addView(activity.spacer(12, false));
                    // The three EditText views are passed by reference, so ManualConnectAction
                    // reads what the user has typed at tap time rather than the prefilled values.
                    this_card3.addView(activity.createButton(activity.pairingInProgress ? "Conectando..." : "Conectar manualmente", false, null, new ManualConnectAction(activity, hostInput, portInput, codeInput)));
                }
                return Unit.INSTANCE;
            case 4:
                final LinearLayout this_card4 = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(this_card4, "$this$card");
                this_card4.addView(activity.createTitle("Conexion actual"));
                StoredPairing storedPairing = activity.pairing;
                // Shows the stored pairing as name - ip:port. The name falls back to PC principal
                // when pairing is null.
                this_card4.addView(activity.createBodyText((storedPairing != null ? storedPairing.hostDeviceName : "PC principal") + " - " + (storedPairing != null ? storedPairing.hostIp : null) + ":" + (storedPairing != null ? storedPairing.hostPort : null)));
                this_card4.addView(activity.spacer(10, false));
                this_card4.addView(activity.createButton("Olvidar conexion", false, null, new ButtonAction(7, activity)));
                return Unit.INSTANCE;
            case 5:
                final LinearLayout this_card5 = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(this_card5, "$this$card");
                this_card5.addView(activity.createLabel(activity.currentPalette().muted, "APARIENCIA"));
                // The title reflects the theme in effect when the card is built.
                this_card5.addView(activity.createTitle(activity.theme == Theme.DARK ? "Modo oscuro" : "Modo claro"));
                this_card5.addView(activity.createBodyText("La app se mantiene simple: pantalla clara para usar rapido y modo oscuro si lo preferis."));
                this_card5.addView(activity.spacer(10, false));
                this_card5.addView(activity.createButton("Cambiar tema", false, null, new ButtonAction(8, activity)));
                return Unit.INSTANCE;
            // Any index outside 0 to 5 checks only the format, so unlike index 0 it accepts a
            // barcode with a null or blank raw value.
            default:
                Barcode barcode = (Barcode) value;
                Intrinsics.checkNotNullParameter(barcode, "it");
                return Boolean.valueOf(MainActivity.isSupportedFormat(barcode.getFormat()));
        }
    }
}
