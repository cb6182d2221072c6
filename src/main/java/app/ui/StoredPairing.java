/*
 * Keeps the seven strings that describe a completed pairing: the host address and port, a token,
 * and the id and name of both the device and the host. It is an immutable value with toString,
 * hashCode and equals written by hand over all seven fields.
 */
package app.ui;

import java.util.Objects;

/**
 * Result of ScannerRemote.pairWithHost, passed to SettingsStore.savePairing.
 */
public final class StoredPairing {
    public final String hostIp;
    public final String hostPort;
    public final String token;
    public final String deviceId;
    public final String deviceName;
    public final String hostDeviceId;
    public final String hostDeviceName;

    /**
     * All seven parameters are Strings assigned in order, so the compiler cannot catch two swapped
     * arguments, such as hostIp and hostDeviceId.
     */
    public StoredPairing(String hostIp, String hostPort, String token, String deviceId, String deviceName, String hostDeviceId, String hostDeviceName) {
        this.hostIp = hostIp;
        this.hostPort = hostPort;
        this.token = token;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.hostDeviceId = hostDeviceId;
        this.hostDeviceName = hostDeviceName;
    }

    @Override
    public final String toString() {
        // Every field, the token included, is written into the string in declaration order.
        return "StoredPairing(hostIp=" + this.hostIp + ", hostPort=" + this.hostPort + ", token=" + this.token + ", deviceId=" + this.deviceId + ", deviceName=" + this.deviceName + ", hostDeviceId=" + this.hostDeviceId + ", hostDeviceName=" + this.hostDeviceName + ')';
    }

    @Override
    public final int hashCode() {
        // Dereferences all seven fields, so each must be non-null here, although equals accepts
        // nulls.
        return (((((((((((this.hostIp.hashCode() * 31) + this.hostPort.hashCode()) * 31) + this.token.hashCode()) * 31) + this.deviceId.hashCode()) * 31) + this.deviceName.hashCode()) * 31) + this.hostDeviceId.hashCode()) * 31) + this.hostDeviceName.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Stays true for the same reference. Otherwise each field is compared with Objects.equals
        // in declaration order, and the first difference ends the chain with false.
        boolean equal = true;
        if (this != other) {
            // instanceof is false for null, so equals(null) returns false without a cast.
            if (!(other instanceof StoredPairing)) {
                equal = false;
            } else if (!Objects.equals(this.hostIp, ((StoredPairing) other).hostIp)) {
                equal = false;
            } else if (!Objects.equals(this.hostPort, ((StoredPairing) other).hostPort)) {
                equal = false;
            } else if (!Objects.equals(this.token, ((StoredPairing) other).token)) {
                equal = false;
            } else if (!Objects.equals(this.deviceId, ((StoredPairing) other).deviceId)) {
                equal = false;
            } else if (!Objects.equals(this.deviceName, ((StoredPairing) other).deviceName)) {
                equal = false;
            } else if (!Objects.equals(this.hostDeviceId, ((StoredPairing) other).hostDeviceId)) {
                equal = false;
            } else if (!Objects.equals(this.hostDeviceName, ((StoredPairing) other).hostDeviceName)) {
                equal = false;
            }
        }
        return equal;
    }
}
