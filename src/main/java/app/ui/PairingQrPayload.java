/*
 * Immutable value holding the five strings a pairing attempt needs: host IP, port, pairing code,
 * host device name and expiry. The constructor requires every field to be non-null. equals,
 * hashCode and toString all cover the same five fields, so two payloads with identical text are
 * interchangeable as map keys.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PairingQrPayload {
    public final String hostIp;
    /**
     * The port is kept as text and is never parsed to a number here.
     */
    public final String hostPort;
    public final String pairingCode;
    public final String hostDeviceName;
    /**
     * The expiry is stored as an unparsed string, and nothing in this class compares it with the
     * clock.
     */
    public final String expiresAt;

    public PairingQrPayload(String hostIp, String hostPort, String pairingCode, String hostDeviceName, String expiresAt) {
        // Each checkNotNullParameter throws at once on null, which lets hashCode call hashCode on
        // every field without a null check.
        Intrinsics.checkNotNullParameter(hostIp, "hostIp");
        Intrinsics.checkNotNullParameter(hostPort, "hostPort");
        Intrinsics.checkNotNullParameter(pairingCode, "pairingCode");
        Intrinsics.checkNotNullParameter(hostDeviceName, "hostDeviceName");
        Intrinsics.checkNotNullParameter(expiresAt, "expiresAt");
        this.hostIp = hostIp;
        this.hostPort = hostPort;
        this.pairingCode = pairingCode;
        this.hostDeviceName = hostDeviceName;
        this.expiresAt = expiresAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairingQrPayload)) {
            return false;
        }
        PairingQrPayload pairingQrPayload = (PairingQrPayload) obj;
        return Intrinsics.areEqual(this.hostIp, pairingQrPayload.hostIp) && Intrinsics.areEqual(this.hostPort, pairingQrPayload.hostPort) && Intrinsics.areEqual(this.pairingCode, pairingQrPayload.pairingCode) && Intrinsics.areEqual(this.hostDeviceName, pairingQrPayload.hostDeviceName) && Intrinsics.areEqual(this.expiresAt, pairingQrPayload.expiresAt);
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31:
        // (((ip*31+port)*31+code)*31+name)*31+expiry. Int overflow wraps silently. Swapping two
        // field values gives a different hash.
        int result = this.hostIp.hashCode() * 31;
        result = (this.hostPort.hashCode() + result) * 31;
        result = (this.pairingCode.hashCode() + result) * 31;
        result = (this.hostDeviceName.hashCode() + result) * 31;
        return this.expiresAt.hashCode() + result;
    }

    /**
     * The text includes the pairing code in full.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PairingQrPayload(hostIp=");
        sb.append(this.hostIp);
        sb.append(", hostPort=");
        sb.append(this.hostPort);
        sb.append(", pairingCode=");
        sb.append(this.pairingCode);
        sb.append(", hostDeviceName=");
        sb.append(this.hostDeviceName);
        sb.append(", expiresAt=");
        sb.append(this.expiresAt);
        sb.append(")");
        return sb.toString();
    }
}
