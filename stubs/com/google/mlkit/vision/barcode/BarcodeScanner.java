// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit.vision.barcode): finds the codes in a frame. The
// decoding is done by ZXing on the frame's luminance (the Y plane that starts an NV21 buffer); the frame
// is taken as upright, as the stand-in camera delivers it.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import tasks.CompletionEvent;

/**
 * This stub has no close(), unlike ML Kit's scanner, which is Closeable and releases its detector
 * when closed.
 */
public class BarcodeScanner {
    // ML Kit format numbers and the ZXing formats they are, index for index.
    private static final int[] FORMATS = {
            Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
            Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF, Barcode.FORMAT_QR_CODE,
            Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E};
    private static final BarcodeFormat[] ZXING_FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E};

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    // Decodes every code of the asked formats in the frame. No code gives an empty list; only an
    // unreadable frame fails the task.
    public CompletionEvent process(InputImage image) {
        try {
            List<BarcodeFormat> possible = new ArrayList<>();
            for (int i = 0; i < FORMATS.length; i++) {
                if ((options.formats & FORMATS[i]) != 0) {
                    possible.add(ZXING_FORMATS[i]);
                }
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    image.data, image.width, image.height, 0, 0, image.width, image.height, false);
            Result[] results;
            try {
                results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            } catch (NotFoundException e) {
                results = new Result[0];
            }
            List<Barcode> barcodes = new ArrayList<>();
            for (Result result : results) {
                // ZXing gives a 12-digit UPC_A for an EAN-13 that starts with 0 when UPC-A is asked
                // for, and the 13-digit EAN_13 when it is not; each keeps the format ZXing names.
                int format = -1;
                for (int i = 0; i < ZXING_FORMATS.length; i++) {
                    if (ZXING_FORMATS[i] == result.getBarcodeFormat()) {
                        format = FORMATS[i];
                    }
                }
                barcodes.add(new Barcode(format, result.getText(), boundingBox(result.getResultPoints())));
            }
            return new CompletionEvent(barcodes, null);
        } catch (Exception e) {
            return new CompletionEvent(null, e);
        }
    }

    // The box around ZXing's result points (finder patterns of a QR, the ends of the row read
    // for a linear code, so a linear code's box is one row high).
    private static Rect boundingBox(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
    }
}
