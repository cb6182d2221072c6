/*
 * Runnable whose mode picks one follow-up for a stored pairing: mode 0 marks the activity paired
 * and connected, beeps and refreshes the UI, while any other mode checks the host's health and
 * posts the result back to the UI thread.
 */
package app.ui;

import android.media.ToneGenerator;

import app.scanner.pairing.ScannerRemote;
import com.kembriq_pocket.MainActivity;

public final class ScanFollowUpTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final StoredPairing payload;

    public ScanFollowUpTask(MainActivity activity, StoredPairing payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        StoredPairing storedPairing = this.payload;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            default: {
                String host = storedPairing.hostIp;
                boolean reachable = ScannerRemote.checkHealth(host, storedPairing.hostPort);
                // The health result goes back to the activity as a MainUiTask with mode 1.
                mainActivity.runOnUiThread(new MainUiTask(mainActivity, reachable, 1));
                return;
            }
            case 0: {
                // Every flag is set before refreshUi, so the refresh sees the new pairing.
                mainActivity.pairingInProgress = false;
                mainActivity.pairing = storedPairing;
                mainActivity.connected = true;
                mainActivity.beeper.beep(ToneGenerator.TONE_PROP_ACK, 80);
                mainActivity.refreshUi();
                return;
            }
        }
    }
}
