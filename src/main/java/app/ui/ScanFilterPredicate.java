/*
 * Barcode filter tied to a target area, with two modes chosen at construction. Mode 0 returns a
 * Boolean saying whether a barcode's bounding-box center lies in the area. Any other mode returns
 * the trimmed raw value of a barcode centered in the area. It returns null when the barcode is
 * outside the area, has no box, or has no usable text.
 */
package app.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ScanFilterPredicate extends Lambda implements Function1 {
    public final int mode;
    public final RectF area;

    /**
     * The area comes first and the mode second, the reverse of the field order.
     */
    public ScanFilterPredicate(RectF rectF, int mode) {
        super(1);
        this.mode = mode;
        this.area = rectF;
    }

    @Override
    public final Object invoke(Object item) {
        switch (mode) {
            case 0:
                Barcode code = (Barcode) item;
                Intrinsics.checkNotNullParameter(code, "barcode");
                Rect rect = code.getBoundingBox();
                // A barcode without a bounding box is rejected. RectF.contains includes the left
                // and top edges but excludes the right and bottom ones, so a center on the right
                // edge fails.
                return rect == null ? Boolean.FALSE : Boolean.valueOf(this.area.contains(rect.centerX(), rect.centerY()));
            default:
                Barcode barcode = (Barcode) item;
                Intrinsics.checkNotNullParameter(barcode, "barcode");
                String value = barcode.getRawValue();
                String candidate;
                if (value != null) {
                    candidate = StringsKt.trim(value).toString();
                } else {
                    candidate = null;
                }
                // A null raw value becomes the empty string, which then fails the isBlank test, so
                // it maps to null just like blank text.
                if (candidate == null) {
                    candidate = "";
                }
                Rect rect2 = barcode.getBoundingBox();
                // A raw value of ' 0123 ' centered inside the area yields 0123. The same code
                // centered outside the area yields null.
                return (StringsKt.isBlank(candidate) || rect2 == null || !this.area.contains(rect2.centerX(), rect2.centerY())) ? null : candidate;
        }
    }
}
