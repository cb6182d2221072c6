/*
 * Mutable holder for the one PairingSession slot, which is null until it is set.
 */
package app.pairing.build;

import app.pairing.PairingConfig;

/**
 * The slot a PairingSession is built from.
 */
public final class PairingSessionBuilder {
    public PairingConfig config;
}
