/*
 * Mutable holder for the four PairingConfig slots; each one is null until it is set.
 */
package app.pairing.build;

import app.pairing.ExpiryTime;
import app.pairing.PairingType;

/**
 * The slots a PairingConfig is built from.
 */
public final class PairingConfigBuilder {
    public String primaryText;
    public PairingType pairingType;
    public String secondaryText;
    public ExpiryTime expiryTime;
}
