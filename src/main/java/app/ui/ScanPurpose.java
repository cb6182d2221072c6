package app.ui;

/** What the scanner screen reads: the pairing QR or barcodes. */
public enum ScanPurpose { PAIRING_QR, BARCODE }
