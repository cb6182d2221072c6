/*
 * Carries the outcome of one send as an immutable value: a success flag, a status, a scan id, a
 * count of delivered windows, a received-at string, a target label and a message. Equality and
 * hashing are written by hand over all seven fields. In hashCode, only the last two may be null.
 */
package app.ui;

import java.util.Objects;

/**
 * Value object. equals and hashCode cover all seven fields, so a new field must be added to both.
 */
public final class ScannerSendResult {
    public final boolean ok;
    public final String status;
    public final String scanId;
    public final int deliveredWindows;
    public final String receivedAt;
    public final String targetLabel;
    public final String message;

    /**
     * Arguments are assigned in declaration order. Five of them are Strings, so their positions
     * must match the field order exactly, or values land in the wrong fields without any error.
     */
    public ScannerSendResult(boolean ok, String status, String scanId, int deliveredWindows, String receivedAt, String targetLabel, String message) {
        this.ok = ok;
        this.status = status;
        this.scanId = scanId;
        this.deliveredWindows = deliveredWindows;
        this.receivedAt = receivedAt;
        this.targetLabel = targetLabel;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Each field is printed as name=value, and a null string appears as the text null.
        return "ScannerSendResult(ok=" + this.ok + ", status=" + this.status + ", scanId=" + this.scanId + ", deliveredWindows=" + this.deliveredWindows + ", receivedAt=" + this.receivedAt + ", targetLabel=" + this.targetLabel + ", message=" + this.message + ')';
    }

    @Override
    public final int hashCode() {
        // status, scanId and receivedAt are dereferenced and must be non-null. A null targetLabel
        // or message hashes as 0.
        int result = (((((((((((Boolean.hashCode(this.ok) * 31) + this.status.hashCode()) * 31) + this.scanId.hashCode()) * 31) + Integer.hashCode(this.deliveredWindows)) * 31) + this.receivedAt.hashCode()) * 31) + (this.targetLabel == null ? 0 : this.targetLabel.hashCode())) * 31) + (this.message != null ? this.message.hashCode() : 0);
        // The result is a 31-based fold. ok seeds it with 1231 for true or 1237 for false. For
        // each later field, the running total is multiplied by 31 and that field's hash is added.
        // Int overflow wraps silently.
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order, and the chain stops at the first mismatch. The
        // boolean and the int use !=, while the strings use Objects.equals so that nulls compare
        // without throwing.
        boolean equal = true;
        if (this != other) {
            if (!(other instanceof ScannerSendResult)) {
                equal = false;
            } else if (this.ok != ((ScannerSendResult) other).ok) {
                equal = false;
            } else if (!Objects.equals(this.status, ((ScannerSendResult) other).status)) {
                equal = false;
            } else if (!Objects.equals(this.scanId, ((ScannerSendResult) other).scanId)) {
                equal = false;
            } else if (this.deliveredWindows != ((ScannerSendResult) other).deliveredWindows) {
                equal = false;
            } else if (!Objects.equals(this.receivedAt, ((ScannerSendResult) other).receivedAt)) {
                equal = false;
            } else if (!Objects.equals(this.targetLabel, ((ScannerSendResult) other).targetLabel)) {
                equal = false;
            } else if (!Objects.equals(this.message, ((ScannerSendResult) other).message)) {
                equal = false;
            }
        }
        return equal;
    }
}
