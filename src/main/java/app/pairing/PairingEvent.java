package app.pairing;

/** What BarcodeAnalyzer decides for one read: app.ui.Accept or app.ui.Hold. */
public abstract class PairingEvent {
}
