package app.pairing;

/**
 * The kind of a pairing, one slot of PairingConfig.
 */
public final class PairingType {
}
