/*
 * Shows a QR or pairing failure on the activity. PairingTask posts mode 1 here through
 * runOnUiThread when pairing throws. Mode 1 also picks the next screen from the activity's scan
 * purpose.
 */
package app.ui;

import android.media.ToneGenerator;
import android.widget.TextView;

import com.kembriq_pocket.MainActivity;

/**
 * Mode 0 shows the error message in the status text; other modes end the
 * pairing attempt and show the failure.
 */
public final class PairingErrorTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Exception error;

    public PairingErrorTask(MainActivity activity, Exception e, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = e;
    }

    @Override
    public void run() {
        Throwable error = this.error;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                TextView statusText = activity.statusText;
                if (statusText != null) {
                    // Falls back to a fixed invalid-QR message when the exception has no message.
                    String message = error.getMessage();
                    statusText.setText(message == null ? "QR invalido." : message);
                }
            }
            default -> {
                // Clears the in-progress flag first, so the activity no longer treats an attempt
                // as running.
                activity.pairingInProgress = false;
                activity.beeper.beep(ToneGenerator.TONE_CDMA_ABBR_ALERT, 260);
                // The same message, with a generic connection fallback, goes to both the status
                // text and the error card.
                String message = error.getMessage();
                if (message == null) {
                    message = "No se pudo conectar.";
                }
                TextView statusText = activity.statusText;
                if (statusText != null) {
                    statusText.setText(message);
                }
                // If the failure came from the pairing QR scanner, the camera is released and an
                // error page with a card replaces the scanner. Otherwise settings are shown.
                if (activity.scanPurpose == ScanPurpose.PAIRING_QR) {
                    activity.releaseScanner();
                    activity.pendingPurpose = null;
                    activity.applySystemBars();
                    MainActivity.buildPage(activity, "No se pudo vincular", new ButtonAction(14, activity), 4)
                            .addView(activity.createCard(new ConnectionErrorCard(activity, message)));
                } else {
                    activity.showSettings();
                }
            }
        }
    }
}
