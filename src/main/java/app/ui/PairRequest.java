/*
 * Immutable value holder for a host address, port, pairing code and a device id and name, compared
 * by value. All fields are public, final and set once in the constructor, so equals and hashCode
 * stay stable for the object's lifetime.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PairRequest {
    public final String hostIp;
    public final String hostPort;
    public final String pairingCode;
    public final String deviceId;
    public final String deviceName;

    /**
     * Arguments are stored as given, without trimming or format checks, so an empty host or code
     * is accepted.
     */
    public PairRequest(String hostIp, String hostPort, String pairingCode, String deviceId, String deviceName) {
        // Only deviceId is not null-checked here. Every other field is rejected when null.
        Intrinsics.checkNotNullParameter(hostIp, "hostIp");
        Intrinsics.checkNotNullParameter(hostPort, "hostPort");
        Intrinsics.checkNotNullParameter(pairingCode, "pairingCode");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.hostIp = hostIp;
        this.hostPort = hostPort;
        this.pairingCode = pairingCode;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof PairRequest)) {
            return false;
        }
        PairRequest pairRequest = (PairRequest) other;
        // Equality compares all five fields, including pairingCode and deviceId.
        return Intrinsics.areEqual(this.hostIp, pairRequest.hostIp) && Intrinsics.areEqual(this.hostPort, pairRequest.hostPort) && Intrinsics.areEqual(this.pairingCode, pairRequest.pairingCode) && Intrinsics.areEqual(this.deviceId, pairRequest.deviceId) && Intrinsics.areEqual(this.deviceName, pairRequest.deviceName);
    }

    public final int hashCode() {
        // The hash uses the usual 31 multiplier, applied field by field in declaration order.
        int result = this.hostIp.hashCode() * 31;
        result = (this.hostPort.hashCode() + result) * 31;
        result = (this.pairingCode.hashCode() + result) * 31;
        result = (this.deviceId.hashCode() + result) * 31;
        // Tracing field hashes 1, 2, 3, 4 and 5 gives 31, then 1023, 31806, 986110 and finally
        // 986115. Larger hashes overflow int and wrap around.
        return this.deviceName.hashCode() + result;
    }

    /**
     * The output contains the pairing code verbatim.
     */
    public final String toString() {
        // Fields appear in declaration order as name=value pairs separated by commas.
        StringBuilder sb = new StringBuilder("PairRequest(hostIp=");
        sb.append(this.hostIp);
        sb.append(", hostPort=");
        sb.append(this.hostPort);
        sb.append(", pairingCode=");
        sb.append(this.pairingCode);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", deviceName=");
        sb.append(this.deviceName);
        sb.append(")");
        return sb.toString();
    }
}
