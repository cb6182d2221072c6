package app.pairing;

/**
 * When a pairing expires, one slot of PairingConfig.
 */
public final class ExpiryTime {
}
