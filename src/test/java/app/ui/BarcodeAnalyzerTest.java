package app.ui;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.MotionEvent;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.kembriq_pocket.MainActivity;
import java.util.Arrays;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BarcodeAnalyzer's rules, one ML Kit result per frame, on the barcode scanner page with no pairing. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeAnalyzerTest {
    // 1000x500 frame: the centre region is x 140-860, y 100-400 (right and bottom edges outside).
    static final int W = 1000, H = 500;
    static final String SENT = "Primero conecta el POS."; // CameraTaskDispatcher 17 without a pairing
    MainActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.showScanner(ScanPurpose.BARCODE);
        a.triggerMode = ScanMode.AUTO;
    }

    /** A code whose box is w x w/2, centred at (cx, cy). */
    static Barcode code(int format, String value, int cx, int cy, int w) {
        return new Barcode(format, value, new Rect(cx - w / 2, cy - w / 4, cx + w / 2, cy + w / 4));
    }

    static Barcode code(int format, String value) {
        return code(format, value, 500, 250, 200);
    }

    /**
     * One frame with these detections; the status text afterwards. The test runs on the main thread,
     * so runOnUiThread runs CameraTaskDispatcher 17/18 at once (idling the looper here never returns:
     * the scan frame's pulse animation has no end).
     */
    String frame(String shown, Barcode... codes) {
        a.statusText.setText(shown);
        new BarcodeAnalyzer(a, System.nanoTime(), InputImage.fromByteArray(new byte[W * H * 3 / 2], W, H, 0,
                InputImage.IMAGE_FORMAT_NV21), ScanPurpose.BARCODE).invoke(Arrays.asList(codes));
        return a.statusText.getText().toString();
    }

    boolean sent(Barcode... codes) {
        return SENT.equals(frame("", codes));
    }

    /** The code sent from this frame, or null; the earlier sends count as finished. */
    String chosen(Barcode... codes) {
        a.sessionState.activeCodes.clear();
        return sent(codes) ? a.sessionState.activeCodes.iterator().next() : null;
    }

    /** Held in view for two frames: sent on either. */
    boolean valid(int format, String value) {
        boolean s = sent(code(format, value)) | sent(code(format, value));
        a.sessionState.activeCodes.clear();
        return s;
    }

    void touch(int action) {
        a.triggerButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void picksTheBestCodeInsideTheCentreRegion() {
        // centring outweighs size: 200x100 centred scores 1.04, 400x200 at (750,250) 0.91
        assertEquals("4006381333931", chosen(code(32, "5901234123457", 750, 250, 400), code(32, "4006381333931")));
        // equally centred: the larger wins; a tie keeps the earlier
        assertEquals("96385074", chosen(code(32, "9780201379624"), code(64, "96385074", 500, 250, 300)));
        assertEquals("036000291452", chosen(code(512, "036000291452"), code(32, "2000000000015")));
        // a centre on the left/top edge is inside, on the right or bottom edge outside
        assertEquals("04252614", chosen(code(1024, "04252614", 140, 100, 100),
                code(32, "8712345678906", 860, 250, 200), code(32, "9780201379624", 500, 400, 200)));
        // a QR code (not read here) and a blank value are never candidates
        assertEquals("01234531", chosen(code(256, "QR-1", 500, 250, 400), code(32, "  ", 500, 250, 400),
                code(1024, "01234531", 300, 200, 200)));
    }

    @Test
    public void eachFormatHasItsLengthAndCharset() {
        // Code 128: 4-80 printable ASCII characters; control characters are dropped first
        assertTrue(valid(1, "AB!~"));
        assertTrue(valid(1, "C".repeat(80)));
        assertFalse(valid(1, "ABC"));
        assertFalse(valid(1, "D".repeat(81)));
        assertFalse(valid(1, "AB\u00e9C"));
        assertFalse(valid(1, "AB CD"));
        assertTrue(valid(1, "\u0001EF\u007fGH"));
        assertTrue(a.sessionState.acceptedAt.containsKey("EFGH"));
        // Code 39 / 93: 4-48 of A-Z 0-9 . - $ / + %, any case
        assertTrue(valid(2, "ab-$/+%."));
        assertTrue(valid(4, "E".repeat(48)));
        assertFalse(valid(2, "F".repeat(49)));
        assertFalse(valid(2, "AB1"));
        assertFalse(valid(4, "AB*1"));
        // Codabar: 4-48 of A-D 0-9 - $ : / . +
        assertTrue(valid(8, "a1-$:/.+d"));
        assertFalse(valid(8, "A12E"));
        assertFalse(valid(8, "A1B"));
        assertFalse(valid(8, "1".repeat(49)));
        // EAN-13 13 digits, EAN-8 8, UPC-A 12
        assertFalse(valid(32, "400638133393"));
        assertFalse(valid(32, "400638133393A"));
        assertFalse(valid(64, "9638507"));
        assertFalse(valid(512, "03600029145"));
        // ITF: an even number of digits, 6-18
        assertTrue(valid(128, "123456"));
        assertTrue(valid(128, "123456789012345678"));
        assertFalse(valid(128, "1234"));
        assertFalse(valid(128, "1234567"));
        assertFalse(valid(128, "12345678901234567890"));
        assertFalse(valid(128, "12345A"));
        // UPC-E: 6-8 digits
        assertTrue(valid(1024, "654321"));
        assertTrue(valid(1024, "7654321"));
        assertFalse(valid(1024, "12345"));
        assertFalse(valid(1024, "123456789"));
    }

    @Test
    public void aGoodCheckDigitIsSentAtOnceABadOneNeedsASecondRead() {
        // EAN-13, EAN-8, UPC-A, and 8-digit UPC-E through its expansion (last digit 0-2, 3, 4, 5-9)
        for (Barcode good : new Barcode[]{code(32, "4006381333931"), code(64, "96385074"), code(512, "036000291452"),
                code(1024, "04252614"), code(1024, "01234531"), code(1024, "01234543"), code(1024, "01234565")}) {
            assertTrue(good.getRawValue(), sent(good));
        }
        // a wrong check digit (04252610 is right only over its own 8 digits) and a 6-digit UPC-E
        for (Barcode bad : new Barcode[]{code(32, "4006381333932"), code(64, "96385075"), code(512, "036000291453"),
                code(1024, "04252610"), code(1024, "425261")}) {
            assertFalse(bad.getRawValue(), sent(bad));
            assertTrue(bad.getRawValue(), sent(bad));
        }
    }

    @Test
    public void aCodeWithoutCheckDigitIsSentOnTwoReadsWithin180Ms() throws Exception {
        Barcode c = code(1, "ABCD1234");
        assertFalse(sent(c));
        assertTrue(sent(c));
        Barcode d = code(1, "WXYZ9876");
        assertFalse(sent(d));
        Thread.sleep(200);
        assertFalse(sent(d)); // over 180 ms: counts as a first read
        assertTrue(sent(d));
        // the value, the format, and no invalid read in between
        Barcode e = code(1, "QRST"), f = code(128, "112233"), fAsCode128 = code(1, "112233");
        assertFalse(sent(e));
        assertFalse(sent(code(1, "UVWX")));
        assertFalse(sent(e));
        assertFalse(sent(f));
        assertFalse(sent(fAsCode128));
        assertFalse(sent(code(1, "QR")));
        assertFalse(sent(fAsCode128));
        assertTrue(sent(fAsCode128));
    }

    @Test
    public void autoSendsACodeAgainAfter1100MsOrAfter220MsOutOfView() throws Exception {
        String v = "4006381333931";
        Barcode c = code(32, v);
        assertTrue(sent(c));
        assertEquals(Set.of(v), a.sessionState.activeCodes);
        assertFalse(sent(c)); // its send has not finished
        a.sessionState.activeCodes.clear(); // the send finished (CameraRunnable 9/10)
        assertFalse(sent(c));
        a.sessionState.acceptedAt.put(v, System.currentTimeMillis() - 1000);
        assertFalse(sent(c)); // kept in view, sent 1000 ms ago
        a.sessionState.acceptedAt.put(v, System.currentTimeMillis() - 1100);
        assertTrue(sent(c));
        a.sessionState.activeCodes.clear();
        assertFalse(sent(c));
        Thread.sleep(250);
        assertTrue(sent(c)); // out of view for 250 ms
    }

    @Test
    public void triggerSendsEachCodeOncePerHold() throws Exception {
        a.triggerMode = ScanMode.TRIGGER;
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(a.reading);
        Barcode c = code(32, "4006381333931");
        assertTrue(sent(c));
        a.sessionState.activeCodes.clear();
        assertFalse(sent(c));
        Thread.sleep(250);
        assertFalse(sent(c)); // no time rule frees it within the hold
        assertTrue(sent(code(64, "96385074")));
        a.sessionState.activeCodes.clear();
        touch(MotionEvent.ACTION_UP);
        assertFalse(a.reading);
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(sent(c)); // a new hold, no cooldown
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        assertFalse(sent(c)); // still being sent
    }

    @Test
    public void hintsGuideTheAimAndKeepAShownResult() {
        assertEquals("Ajusta distancia y centra el codigo.", frame("", code(256, "QR-1")));
        assertEquals("", frame("", code(32, "4006381333931", 900, 250, 100))); // at most one hint per 700 ms
        a.lastHintTime -= 700;
        assertEquals("Centra el codigo en el marco.", frame("", new Barcode(32, "4006381333931", null)));
        a.lastHintTime -= 700;
        assertEquals("Muy cerca. Aleja un poco.", frame("", code(1, "ABCD1234", 500, 250, 700)));
        a.lastHintTime -= 700;
        assertEquals(SENT, frame("", code(1, "ABCD1234", 500, 250, 100))); // the hint is advisory
        a.lastHintTime -= 700;
        assertEquals("Acerca un poco o usa Luz.", frame("", code(1, "EFGH5678", 500, 250, 100)));
        for (String shown : new String[]{"Enviando 1...", "Agregado: 1", "No encontrado: 1"}) {
            a.lastHintTime -= 700;
            assertEquals(shown, frame(shown, code(32, "4006381333931", 900, 250, 100)));
        }
    }
}
