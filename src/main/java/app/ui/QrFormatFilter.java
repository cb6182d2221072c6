package app.ui;

import kotlin.jvm.internal.Lambda;
import com.google.mlkit.vision.barcode.common.Barcode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Yields true only for ML Kit's QR code format, with a non-null raw value for which StringsKt.isBlank
 * is false. Every other barcode yields false.
 */
public final class QrFormatFilter extends Lambda implements Function1 {
    public static final QrFormatFilter INSTANCE = new QrFormatFilter(1);

    @Override
    public final Object invoke(Object obj) {
        Barcode barcode = (Barcode) obj;
        Intrinsics.checkNotNullParameter(barcode, "it");
        boolean isQr = false;
        if (barcode.getFormat() == Barcode.FORMAT_QR_CODE) {
            String rawValue = barcode.getRawValue();
            if (rawValue != null && !StringsKt.isBlank(rawValue)) {
                isQr = true;
            }
        }
        return Boolean.valueOf(isQr);
    }

    public QrFormatFilter(int arity) {
        super(arity);
    }
}
