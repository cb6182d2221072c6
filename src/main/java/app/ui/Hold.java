/*
 * Pairing event that wraps a PendingWeakScan, which may be null.
 */
package app.ui;

import app.pairing.PairingEvent;

import kotlin.jvm.internal.Intrinsics;

public final class Hold extends PairingEvent {
    public final PendingWeakScan pending;

    public Hold(PendingWeakScan pendingWeakScan) {
        this.pending = pendingWeakScan;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hold)) {
            return false;
        }
        return Intrinsics.areEqual(this.pending, ((Hold) obj).pending);
    }

    public final int hashCode() {
        PendingWeakScan pendingWeakScan = this.pending;
        // A null pending scan hashes to 0. This matches equals, where areEqual treats two nulls as
        // equal.
        if (pendingWeakScan == null) {
            return 0;
        }
        return pendingWeakScan.hashCode();
    }

    public final String toString() {
        return "Hold(pending=" + this.pending + ")";
    }
}
