/*
 * Carries the health-probe result from the network thread to the UI thread and refreshes the
 * barcode scanner's status and buttons.
 */
package app.ui;

import com.kembriq_pocket.MainActivity;

/** After the health probe (kind 1), on the UI thread: records whether the host answered. */
public final class MainUiTask implements Runnable {
    public final MainActivity activity;
    public final boolean reachable;
    public final int kind;

    public MainUiTask(MainActivity activity, boolean reachable, int kind) {
        this.activity = activity;
        this.reachable = reachable;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        // Set first, because showIdleStatus and updateScanButtons both read connected.
        activity.connected = reachable;
        // The status is left alone while reading or once the barcode scanner is closed.
        if (activity.scanPurpose == ScanPurpose.BARCODE && !activity.reading) {
            activity.showIdleStatus();
        }
        // Always runs, since the trigger button's dimming depends on connected; it returns at once
        // when no barcode scanner is shown.
        activity.updateScanButtons();
    }
}
