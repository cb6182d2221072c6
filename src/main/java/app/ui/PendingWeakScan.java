/*
 * Immutable record of one barcode read: its value, its format code, a timestamp and a read count.
 * Equality and hashing use all four fields, so the same value with a different read count is a
 * different object.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PendingWeakScan {
    public final String value;
    public final int format;
    public final long timestamp;
    public final int reads;

    public PendingWeakScan(String value, int format, long timestamp, int reads) {
        this.value = value;
        this.format = format;
        this.timestamp = timestamp;
        this.reads = reads;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingWeakScan)) {
            return false;
        }
        PendingWeakScan pendingWeakScan = (PendingWeakScan) obj;
        return Intrinsics.areEqual(this.value, pendingWeakScan.value) && this.format == pendingWeakScan.format && this.timestamp == pendingWeakScan.timestamp && this.reads == pendingWeakScan.reads;
    }

    public final int hashCode() {
        // A 31-based fold over value, format, timestamp and reads. Long.hashCode mixes both halves
        // of the timestamp.
        int result = this.value.hashCode() * 31;
        result = (Integer.hashCode(this.format) + result) * 31;
        result = (Long.hashCode(this.timestamp) + result) * 31;
        return Integer.hashCode(this.reads) + result;
    }

    public final String toString() {
        // The timestamp prints under the label at.
        return "PendingWeakScan(value=" + this.value + ", format=" + this.format + ", at=" + this.timestamp + ", reads=" + this.reads + ")";
    }
}
