/*
 * Runs the pairing flow for a scanned QR payload. Mode 0 frees the scanner and hands the payload
 * to startPairing. Mode 1 builds a request with a persistent device id, asks the host to pair,
 * saves the result and marks onboarding as seen. Its outcome is posted with runOnUiThread:
 * ScanFollowUpTask on success, or PairingErrorTask mode 1 on any exception.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;

import app.scanner.pairing.ScannerRemote;
import app.storage.SettingsStore;
import kotlin.text.StringsKt;

import com.kembriq_pocket.MainActivity;

import java.util.UUID;

/**
 * Mode 0 releases the scanner and starts pairing with the scanned payload.
 * Other modes pair with the host, save the pairing and post the outcome
 * back to the UI thread.
 */
public final class PairingTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final PairingQrPayload payload;

    public PairingTask(MainActivity activity, PairingQrPayload payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        PairingQrPayload payload = this.payload;
        switch (mode) {
            case 0 -> {
                activity.releaseScanner();
                activity.startPairing(payload);
            }
            default -> {
                // Read before the try so both the success log and the failure log can name the
                // host.
                String host = payload.hostIp;
                String port = payload.hostPort;
                try {
                    SettingsStore store = activity.store;
                    // Reuse the stored device id; create and save one when it is missing or blank.
                    SharedPreferences preferences = store.preferences;
                    String deviceId = preferences.getString("device_id", null);
                    // An id made only of whitespace counts as missing. Once an id is saved, the
                    // same one is sent on every later pairing.
                    if (deviceId == null || StringsKt.isBlank(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                        preferences.edit().putString("device_id", deviceId).apply();
                    }
                    // Host, port and code come from the payload, and the device name comes from
                    // the settings store.
                    PairRequest request = new PairRequest(
                        payload.hostIp,
                        payload.hostPort,
                        payload.pairingCode,
                        deviceId,
                        activity.store.getDeviceName());
                    // If this call or the save below throws, the remaining steps are skipped and
                    // the catch runs, so the pairing is left unsaved and onboarding stays
                    // unmarked.
                    StoredPairing result = ScannerRemote.pairWithHost(request);
                    Log.d("ExampleScanner", "pair_ok host=" + host + ":" + port);
                    activity.store.savePairing(result);
                    // Onboarding is marked as seen only after the pairing is stored.
                    activity.store.preferences.edit().putBoolean("onboarding_seen_v1", true).apply();
                    // The view update happens through runOnUiThread, because this branch touches
                    // no views itself.
                    activity.runOnUiThread(new ScanFollowUpTask(activity, result, 0));
                } catch (Exception ex) {
                    Log.w("ExampleScanner", "pair_fail host=" + host + ":" + port + " message=" + ex.getMessage());
                    // PairingErrorTask mode 1 clears the in-progress flag and shows the failure.
                    activity.runOnUiThread(new PairingErrorTask(activity, ex, 1));
                }
            }
        }
    }
}
