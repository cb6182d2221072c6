/*
 * Handles clicks on a session entry and on a purpose-based navigation control. The constructor
 * used decides which: the session constructor sets kind 0 and the purpose constructor sets kind 1.
 * payload holds the matching ScanSession or ScanPurpose, and onClick casts it according to kind.
 */
package app.ui;

import android.view.View;

import com.kembriq_pocket.MainActivity;

public final class SessionClickListener implements View.OnClickListener {
    /** 0 opens the scanner for the chosen session; 1 opens settings or the session list depending on the scan purpose. */
    public final int kind;
    public final MainActivity activity;
    public final Object payload;

    public SessionClickListener(MainActivity activity, ScanSession session) {
        this.kind = 0;
        this.activity = activity;
        this.payload = session;
    }

    public SessionClickListener(ScanPurpose purpose, MainActivity activity) {
        this.kind = 1;
        this.payload = purpose;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        Object payload = this.payload;
        switch (kind) {
            case 0 -> {
                ScanSession session = (ScanSession) payload;
                // The chosen session's name becomes the current name before the scanner opens. A
                // device without a pairing gets the pairing QR scanner instead of barcode reading.
                activity.sessionName = session.name;
                activity.showScanner(activity.pairing != null ? ScanPurpose.BARCODE : ScanPurpose.PAIRING_QR);
            }
            default -> {
                ScanPurpose purpose = (ScanPurpose) payload;
                // Any other purpose, including null, leads to the session list.
                if (purpose == ScanPurpose.PAIRING_QR) {
                    activity.showSettings();
                } else {
                    activity.showSessions();
                }
            }
        }
    }
}
