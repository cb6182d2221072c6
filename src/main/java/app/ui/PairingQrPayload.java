package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PairingQrPayload {
    public final String hostIp;
    public final String hostPort;
    public final String pairingCode;
    public final String hostDeviceName;
    public final String expiresAt;

    public PairingQrPayload(String str, String str2, String str3, String str4, String str5) {
        // All five fields are required non-null. Empty strings still pass these checks.
        Intrinsics.checkNotNullParameter(str, "hostIp");
        Intrinsics.checkNotNullParameter(str2, "hostPort");
        Intrinsics.checkNotNullParameter(str3, "pairingCode");
        Intrinsics.checkNotNullParameter(str4, "hostDeviceName");
        Intrinsics.checkNotNullParameter(str5, "expiresAt");
        this.hostIp = str;
        this.hostPort = str2;
        this.pairingCode = str3;
        this.hostDeviceName = str4;
        this.expiresAt = str5;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairingQrPayload)) {
            return false;
        }
        PairingQrPayload pairingQrPayload = (PairingQrPayload) obj;
        // Two payloads are equal only when all five fields match, including expiresAt, so the same
        // host with a different expiry is a different payload.
        return Intrinsics.areEqual(this.hostIp, pairingQrPayload.hostIp) && Intrinsics.areEqual(this.hostPort, pairingQrPayload.hostPort) && Intrinsics.areEqual(this.pairingCode, pairingQrPayload.pairingCode) && Intrinsics.areEqual(this.hostDeviceName, pairingQrPayload.hostDeviceName) && Intrinsics.areEqual(this.expiresAt, pairingQrPayload.expiresAt);
    }

    public final int hashCode() {
        // Fields are combined in declaration order with multiplier 31, consistent with equals.
        int result = this.hostIp.hashCode() * 31;
        result = (this.hostPort.hashCode() + result) * 31;
        result = (this.pairingCode.hashCode() + result) * 31;
        result = (this.hostDeviceName.hashCode() + result) * 31;
        return this.expiresAt.hashCode() + result;
    }

    /**
     * The output contains the pairing code verbatim.
     */
    public final String toString() {
        String str = this.hostIp;
        String str2 = this.hostPort;
        String str3 = this.pairingCode;
        String str4 = this.hostDeviceName;
        String str5 = this.expiresAt;
        StringBuilder sb = new StringBuilder("PairingQrPayload(hostIp=");
        sb.append(str);
        sb.append(", hostPort=");
        sb.append(str2);
        sb.append(", pairingCode=");
        sb.append(str3);
        sb.append(", hostDeviceName=");
        sb.append(str4);
        sb.append(", expiresAt=");
        sb.append(str5);
        sb.append(")");
        return sb.toString();
    }
}
