/*
 * Advance action for the onboarding pages. Each call either shows the next page or, from the last
 * page, records that onboarding was seen and opens the pairing scanner.
 */
package app.ui;

import app.storage.SettingsStore;

import com.kembriq_pocket.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingStep extends Lambda implements Function0 {
    public final int step;
    public final MainActivity activity;

    public OnboardingStep(int step, MainActivity activity) {
        super(0);
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        // Steps 0 and 1 move forward by one, so step 1 shows page 2. Step 2 or any higher value
        // finishes onboarding.
        if (step < 2) {
            activity.showOnboarding(step + 1);
        } else {
            SettingsStore store = activity.store;
            // store is assigned after construction. Reading it while unset throws instead of
            // yielding null.
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            // apply writes the flag asynchronously, so the scanner opens without waiting for the
            // disk.
            store.preferences.edit().putBoolean("onboarding_seen_v1", true).apply();
            activity.showScanner(ScanPurpose.PAIRING_QR);
        }
        return Unit.INSTANCE;
    }
}
