package app.pairing;

/** What BarcodeAnalyzer decides for one read: app.pairing2.Accept or app.pairing2.Hold. */
public abstract class PairingEvent {
}
