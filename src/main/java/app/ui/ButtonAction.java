/*
 * One Kotlin Function0 for many buttons: kind selects which MainActivity state to change and which
 * page to rebuild, and every branch returns Unit.
 */
package app.ui;

import android.Manifest;

import com.kembriq_pocket.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The app's button actions in one class; kind picks the action. */
public final class ButtonAction extends Lambda implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public ButtonAction(int kind, MainActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        // Kinds 2, 4 and 11 and any other unlisted value fall to default, which shows settings.
        switch (kind) {
            // Back from settings.
            case 0 -> activity.showSessions();
            // Settings shortcut.
            case 1 -> activity.showSettings();
            // "Pedir permiso".
            case 3 -> activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, MainActivity.CAMERA_REQUEST);
            // "Escanear QR": ignored while a pairing runs ("Conectando...").
            case 5 -> {
                if (!activity.pairingInProgress) {
                    activity.showScanner(ScanPurpose.PAIRING_QR);
                }
            }
            // "Mostrar/Ocultar conexion manual".
            case 6 -> {
                // Toggles the flag and rebuilds settings so the manual fields appear or disappear.
                activity.manualConnectionShown = !activity.manualConnectionShown;
                activity.showSettings();
            }
            // "Olvidar conexion".
            case 7 -> {
                // Clears the stored pairing as well as the in-memory one, so it stays gone after a
                // restart.
                activity.store.clearPairing();
                activity.pairing = null;
                activity.connected = false;
                // "Conectado." no longer holds.
                activity.statusText = null;
                activity.showSettings();
            }
            // "Cambiar tema".
            case 8 -> {
                // The theme is saved and the system bars recoloured before the page is rebuilt,
                // because buildPage reads currentPalette for its colours.
                activity.theme = activity.theme == Theme.DARK ? Theme.LIGHT : Theme.DARK;
                activity.store.saveTheme(activity.theme);
                activity.applySystemBars();
                activity.showSettings();
            }
            // "Gatillo" and "Auto" on the barcode scanner.
            case 9, 10 -> {
                activity.triggerMode = kind == 9 ? ScanMode.TRIGGER : ScanMode.AUTO;
                // Switching mode stops any read in progress, then refreshes the status text and
                // button colours for the new mode.
                activity.reading = false;
                activity.showIdleStatus();
                activity.updateScanButtons();
            }
            // "Volver a escanear".
            case 12 -> activity.showScanner(ScanPurpose.PAIRING_QR);
            // "Conexion manual": settings with the manual fields shown.
            case 13 -> {
                activity.manualConnectionShown = true;
                activity.showSettings();
            }
            // 14: back from the pairing error page.
            default -> activity.showSettings();
        }
        return Unit.INSTANCE;
    }
}
