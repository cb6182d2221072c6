/*
 * Turns a press on the read control into the activity's reading state. It refreshes the status
 * text and the scan buttons on each press and release. The triggered-code set is emptied when a
 * new press starts and on every release.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.scan.ScanHistory;

import com.kembriq_pocket.MainActivity;

/** Hold to read: pressing starts reading, releasing or cancelling stops it. */
public final class ScanTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ScanTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = this.activity;
        // Other actions change nothing.
        int action = event.getActionMasked();
        ScanHistory sessionState = activity.sessionState;
        switch (action) {
            case MotionEvent.ACTION_DOWN -> {
                // Cleared only when not already reading, so a second down event during a read
                // keeps the codes gathered so far.
                if (!activity.reading) {
                    sessionState.triggeredCodes.clear();
                }
                activity.reading = true;
                activity.tapToFocus();
                TextView statusText = activity.statusText;
                if (statusText != null) {
                    statusText.setText("Leyendo...");
                }
                activity.updateScanButtons();
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.reading = false;
                // Emptied on release as well, so the next press starts with no codes.
                sessionState.triggeredCodes.clear();
                TextView statusText = activity.statusText;
                if (statusText != null) {
                    // After release, the status depends on state. With no pairing it shows the
                    // connect prompt; when paired but not connected it shows the no-response
                    // message; otherwise the text follows triggerMode.
                    statusText.setText(activity.pairing == null ? "Primero conecta el POS." : (!activity.connected ? "PC sin respuesta. Revisa conexion." : (activity.triggerMode == ScanMode.TRIGGER ? "Mantene el gatillo para leer." : "Auto activo.")));
                }
                activity.updateScanButtons();
            }
        }
        // Returns true for every event, including DOWN, so the rest of the gesture keeps coming to
        // this listener.
        return true;
    }
}
