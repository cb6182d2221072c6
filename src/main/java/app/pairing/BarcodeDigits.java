/*
 * Static checks on barcode text: isNumeric gates hasValidCheckDigit, which applies the GS1
 * weighted sum to all digits but the last and compares the result with the last digit.
 */
package app.pairing;

/** Digit checks for retail barcodes (EAN-13, EAN-8, UPC-A and UPC-E expanded to UPC-A). */
public final class BarcodeDigits {
    private BarcodeDigits() {
    }

    /** True for a non-empty string of ASCII digits. */
    public static boolean isNumeric(String value) {
        // Rejecting the empty string means hasValidCheckDigit never reads a last character that
        // does not exist.
        if (value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * GS1 mod-10: from the digit left of the check digit, weights 3, 1, 3, ...; the check digit
     * brings the sum up to a multiple of 10.
     */
    public static boolean hasValidCheckDigit(String digits) {
        if (!isNumeric(digits)) {
            return false;
        }
        int last = digits.length() - 1;
        int sum = 0;
        int weight = 3;
        // Walks from just left of the check digit to the start. A one-digit string skips the loop,
        // so sum is 0 and only "0" passes.
        for (int i = last - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            // Alternates the weight between 3 and 1.
            weight = 4 - weight;
        }
        // Example: for "96385074" the weighted sum of 9638507 is 86, and (10 - 6) % 10 = 4 matches
        // the last digit. The outer % 10 turns a sum ending in 0 into check digit 0.
        return (10 - sum % 10) % 10 == digits.charAt(last) - '0';
    }
}
