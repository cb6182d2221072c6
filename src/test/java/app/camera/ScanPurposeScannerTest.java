/*
 * Builds the ML Kit BarcodeScanner the way the app does for a ScanPurpose, then decodes synthetic
 * frames drawn with ZXing. scannerFor binds the camera and releases it at once, only to obtain the
 * scanner the activity stores. frame paints ZXing bit matrices onto a white NV21 luma plane, and
 * decode gathers whatever the scanner reports. assertRead then checks the format, the raw value
 * and that the reported box lies where the code was drawn. The tests compare which formats each
 * purpose's scanner accepts.
 */
package app.camera;

import android.graphics.Rect;
import android.os.Looper;
import app.ui.ScanPurpose;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kembriq_pocket.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import view.PreviewView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Decoding through the ML Kit scanner that the app builds when its camera binds for each ScanPurpose. */
@RunWith(RobolectricTestRunner.class)
public class ScanPurposeScannerTest {
    /**
     * Every drawing rectangle below must fit inside this 640 by 480 frame, or frame writes past a
     * row or past the buffer.
     */
    private static final int W = 640, H = 480;
    private static final String QR = "{\"type\":\"kembriq-pocket-pair-v1\",\"pairingCode\":\"123456\"}";
    private static final String EAN = "4006381333931", C128 = "KP-2024";
    /**
     * The rectangles do not overlap, so each reported bounding box can be tied to exactly one
     * drawn code.
     */
    private static final Rect QR_AT = new Rect(20, 20, 200, 200), EAN_AT = new Rect(300, 40, 600, 140),
            C128_AT = new Rect(300, 320, 600, 420);

    /** Binds the camera for the purpose as the app does (CameraRunnable 11) and returns the scanner it made. */
    private static BarcodeScanner scannerFor(ScanPurpose purpose) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new CameraRunnable(activity, new PreviewView(activity), purpose, 11).run();
        // Runs the main looper's pending work so that the bind has finished before camera is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.camera);
        // The camera is released at once; the scanner is still returned and used for decoding
        // afterwards.
        activity.releaseScanner();
        return activity.scanner;
    }

    /** A grey NV21 frame: white Y plane with each matrix drawn at its rectangle, neutral chroma. */
    private static InputImage frame(Object... matricesAndRects) {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 307200 + 153600 =
        // 460800 bytes for 640 by 480.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) 255);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        // Arguments come in pairs of matrix and rectangle; an odd count fails with
        // ArrayIndexOutOfBoundsException on the missing rectangle.
        for (int i = 0; i < matricesAndRects.length; i += 2) {
            BitMatrix m = (BitMatrix) matricesAndRects[i];
            Rect at = (Rect) matricesAndRects[i + 1];
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++)
                    if (m.get(x, y)) nv21[(at.top + y) * W + at.left + x] = 0;
        }
        return InputImage.fromByteArray(nv21, W, H, 0, InputImage.IMAGE_FORMAT_NV21);
    }

    private static BitMatrix code(String text, BarcodeFormat format, Rect at) throws Exception {
        // The matrix is sized to the rectangle, so the code fills exactly the area that assertRead
        // later checks the box against.
        return format == BarcodeFormat.QR_CODE ? new QRCodeWriter().encode(text, format, at.width(), at.height())
                : new MultiFormatWriter().encode(text, format, at.width(), at.height());
    }

    @SuppressWarnings("unchecked")
    private static List<Barcode> decode(BarcodeScanner scanner, InputImage image) {
        List<Barcode> out = new ArrayList<>();
        // The list is returned at once, so the caller sees only what the success listener has
        // added by the time process returns.
        scanner.process(image).addOnSuccessListener(r -> out.addAll((List<Barcode>) r));
        return out;
    }

    private static void assertRead(Barcode b, int format, String raw, Rect drawnAt) {
        assertEquals(format, b.getFormat());
        assertEquals(raw, b.getRawValue());
        Rect box = b.getBoundingBox();
        // The box must lie inside the rectangle where the code was drawn and inside the frame
        // itself.
        assertTrue(box + " in " + drawnAt, drawnAt.contains(box) && new Rect(0, 0, W, H).contains(box));
    }

    private static Barcode find(List<Barcode> list, String raw) {
        // Matches on the raw value, so the assertions do not depend on the order in which the
        // scanner reports codes.
        for (Barcode b : list) if (raw.equals(b.getRawValue())) return b;
        throw new AssertionError(raw + " not read in " + list.size());
    }

    @Test
    public void pairingScannerReadsOnlyTheQr() throws Exception {
        BarcodeScanner scanner = scannerFor(ScanPurpose.PAIRING_QR);
        InputImage mixed = frame(code(QR, BarcodeFormat.QR_CODE, QR_AT), QR_AT, code(EAN, BarcodeFormat.EAN_13, EAN_AT), EAN_AT);
        List<Barcode> read = decode(scanner, mixed);
        assertEquals(1, read.size());
        // 256 is ML Kit's QR format constant; the EAN-13 drawn beside the QR is not reported.
        assertRead(read.get(0), 256, QR, QR_AT);
        // A blank frame yields an empty list.
        assertTrue(decode(scanner, frame()).isEmpty());
    }

    @Test
    public void barcodeScannerReadsEveryProductCodeInTheFrame() throws Exception {
        BarcodeScanner scanner = scannerFor(ScanPurpose.BARCODE);
        InputImage all = frame(code(QR, BarcodeFormat.QR_CODE, QR_AT), QR_AT, code(EAN, BarcodeFormat.EAN_13, EAN_AT), EAN_AT,
                code(C128, BarcodeFormat.CODE_128, C128_AT), C128_AT);
        List<Barcode> read = decode(scanner, all);
        // Two results: the QR in the same frame is not reported, and 32 and 1 below are ML Kit's
        // EAN-13 and Code 128 constants.
        assertEquals(2, read.size());
        assertRead(find(read, EAN), 32, EAN, EAN_AT);
        assertRead(find(read, C128), 1, C128, C128_AT);
    }
}
