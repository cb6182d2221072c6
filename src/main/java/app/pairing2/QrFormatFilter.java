package app.pairing2;

import A1.d_2;
import com.google.mlkit.vision.barcode.common.Barcode;
import z1.l_2;

/**
 * Yields true only for format 256, ML Kit's QR code, with a non-null raw value for which H1.k_2.f
 * is false. Every other barcode yields false.
 */
public final class QrFormatFilter extends d_2 implements l_2 {
    public static final QrFormatFilter INSTANCE = new QrFormatFilter(1);

    @Override
    public final Object b(Object obj) {
        Barcode barcode = (Barcode) obj;
        A1.c.e(barcode, "it");
        boolean isQr = false;
        if (barcode.getFormat() == 256) {
            String rawValue = barcode.getRawValue();
            if (rawValue != null && !H1.k_2.f(rawValue)) {
                isQr = true;
            }
        }
        return Boolean.valueOf(isQr);
    }

    public QrFormatFilter(int i) {
        super(i);
    }
}
