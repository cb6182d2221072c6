/*
 * Runs the scan flows end to end: a real MainActivity under Robolectric, PosHost instances serving
 * locally, and camera frames taken from the image file named in the camera.frames system property.
 * Tests start hosts through host(), and tearDown stops them along with the scanner. Pairing
 * happens either by calling ScannerRemote.pairWithHost directly or by showing the host's QR image
 * to the pairing scanner. Outcomes are read from the activity's status text, which waitFor polls
 * while idling the main looper until an eight-second deadline.
 */
package com.kembriq_pocket;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.camera.CameraTaskDispatcher;
import app.ui.Accept;
import app.ui.PairRequest;
import app.ui.ScanPurpose;
import app.ui.StoredPairing;
import app.scanner.pairing.ScannerRemote;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import host.PosHost;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scan jobs through MainActivity, the camera/ML Kit stand-ins and the PC host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {
    /**
     * host() lists EAN as its only product and OTHER is never listed, so they lead to "Agregado"
     * and "No encontrado".
     */
    private static final String EAN = "4006381333931", OTHER = "5901234123457";
    /**
     * Shown whenever the app treats the PC as unreachable or not connected.
     */
    private static final String NO_PC = "PC sin respuesta. Revisa conexion.";
    /**
     * Holds each host's QR image and the drawn barcode image.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every host started in a test, so tearDown can stop them all.
     */
    private final List<PosHost> hosts = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // the scanner page's frame pulses forever
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test's camera does not read an earlier test's frames.
        System.clearProperty("camera.frames");
        activity.releaseScanner();
        // A failing stop is ignored so the remaining hosts still get stopped.
        for (PosHost h : hosts) try { h.stop(); } catch (RuntimeException ignored) { }
    }

    private PosHost host(String... settings) throws Exception {
        // Defaults are port "0", products EAN and a QR file numbered by the host count, so a
        // second host in a test writes qr1.png.
        Map<String, String> s = new HashMap<>(Map.of("port", "0", "products", EAN,
                "qr", new File(tmp.getRoot(), "qr" + hosts.size() + ".png").getPath()));
        // Extra settings come as key/value pairs that override the defaults, e.g. host("window",
        // "closed").
        for (int i = 0; i < settings.length; i += 2) s.put(settings[i], settings[i + 1]);
        PosHost h = new PosHost(s);
        h.start();
        hosts.add(h);
        return h;
    }

    private static StoredPairing pair(PosHost h) {
        // Pairs over the network with the host's current code, without the UI; the activity learns
        // of it only when a test assigns activity.pairing.
        return ScannerRemote.pairWithHost(new PairRequest("127.0.0.1", String.valueOf(h.port), h.pairingCode, "dev-1", "Telefono"));
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        // In waitForStatus the message is built once, before polling, so "but was" shows the
        // status from when waiting began.
        assertTrue(what, condition.getAsBoolean());
    }

    private String status() {
        // Null until the scanner page has created its status view.
        return activity.statusText == null ? null : activity.statusText.getText().toString();
    }

    private void waitForStatus(String expected) {
        waitFor("status " + expected + " but was " + status(), () -> expected.equals(status()));
    }

    private void openScanner(ScanPurpose purpose, String frames) {
        // A null frames value leaves the property unset.
        if (frames != null) System.setProperty("camera.frames", frames);
        // Granted before showScanner so the scanner can start the camera without a permission
        // card.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.showScanner(purpose);
    }

    @Test
    public void hostQrShownToThePairingScannerPairsTheApp() throws Exception {
        PosHost h = host();
        openScanner(ScanPurpose.PAIRING_QR, h.qrFile.getPath());
        assertEquals("Apunta al QR de Norvale Caja.", status());
        waitFor("paired", () -> activity.pairing != null);
        // The token the app received is one the host recorded.
        assertNotNull(h.tokens.get(activity.pairing.token));
        assertEquals(String.valueOf(h.port), activity.pairing.hostPort);
        assertTrue(activity.connected);
        assertFalse(activity.pairingInProgress);
        // The user is back on the sessions page, which names the PC; the camera is off.
        assertEquals("Sesiones", activity.page);
        assertNotNull(AppStart.find(activity.getWindow().getDecorView(), "Conectado a PC principal."));
        assertNull(activity.camera);
        assertEquals(activity.pairing.token, activity.store.loadPairing().token);
    }

    @Test
    public void heldTriggerReadsACentredEan13AndShowsTheHostsAnswer() throws Exception {
        PosHost h = host();
        // The barcode is drawn centred on a white 1000x600 image: for a 460-wide matrix, bx = x -
        // 270 and by = y - 200.
        BitMatrix bars = new EAN13Writer().encode(EAN, BarcodeFormat.EAN_13, 460, 200);
        BufferedImage image = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 600; y++)
            for (int x = 0; x < 1000; x++) {
                int bx = x - (1000 - bars.getWidth()) / 2, by = y - (600 - bars.getHeight()) / 2;
                boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                image.setRGB(x, y, black ? 0 : 0xFFFFFF);
            }
        File png = tmp.newFile("ean.png");
        ImageIO.write(image, "png", png);
        // A direct pairing, so the probe made on opening has a host to reach.
        activity.pairing = pair(h);
        PrintStream out = System.out;
        ByteArrayOutputStream hostLog = new ByteArrayOutputStream();
        // The host logs to System.out; capturing it proves the scan reached the host. The finally
        // block restores the stream.
        System.setOut(new PrintStream(hostLog, true));
        try {
            openScanner(ScanPurpose.BARCODE, png.getPath());
            waitForStatus("Mantene el gatillo para leer."); // the probe found the host
            long now = SystemClock.uptimeMillis();
            // A touch down on the trigger starts reading; reading lasts only while it is held.
            activity.triggerButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertTrue(activity.reading);
            waitForStatus("Agregado: " + EAN);
        } finally {
            System.setOut(out);
        }
        assertTrue(hostLog.toString(), hostLog.toString().contains("Scan " + EAN + " "));
        assertTrue(hostLog.toString().contains("): handled"));
        // Once its send is done, the code is removed from the pending set.
        assertFalse("the finished send is no longer pending", activity.sessionState.activeCodes.contains(EAN));
        long now = SystemClock.uptimeMillis();
        activity.triggerButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(activity.reading);
    }

    /** CameraTaskDispatcher 17 as the analyzer runs it for an accepted code; returns what the user then sees. */
    private String send(String code) {
        // Clears the status so the wait below sees only the new answer.
        activity.statusText.setText("");
        // Marks the code as pending, as the analyzer does before dispatching.
        activity.sessionState.activeCodes.add(code);
        activity.runOnUiThread(new CameraTaskDispatcher(17, activity, new Accept(code)));
        // Waits past the empty status and the "Enviando" progress text.
        waitFor("answer shown", () -> !status().isEmpty() && !status().startsWith("Enviando"));
        // The pending check is skipped when there is no pairing or when the PC is reported
        // unreachable.
        if (activity.pairing != null && !NO_PC.equals(status()))
            assertFalse("a finished send is no longer pending", activity.sessionState.activeCodes.contains(code));
        return status();
    }

    @Test
    public void sendOutcomesAreShownAsTheHostAnswers() throws Exception {
        PosHost h = host(), closed = host("window", "closed");
        activity.showScanner(ScanPurpose.BARCODE); // no pairing: no probe, no camera permission asked for here
        assertEquals("Primero conecta el POS.", send(EAN));
        activity.pairing = pair(h);
        // With connected false, the send is refused before any request is made.
        activity.connected = false;
        assertEquals(NO_PC, send(EAN));
        activity.connected = true;
        assertEquals("Agregado: " + EAN, send(EAN));
        // OTHER is not in the host's product list.
        assertEquals("No encontrado: " + OTHER, send(OTHER));
        // A host with window "closed" refuses codes with its own message.
        activity.pairing = pair(closed);
        assertEquals("Abre Caja en la PC para recibir codigos.", send(EAN));
        StoredPairing p = activity.pairing;
        // Same host, but with a token it never issued.
        activity.pairing = new StoredPairing(p.hostIp, p.hostPort, "not-a-token", p.deviceId, p.deviceName, p.hostDeviceId, p.hostDeviceName);
        assertEquals("Conexion vencida. Volve a vincular el Scanner con la PC.", send(EAN));
        assertFalse("an expired pairing marks the PC as not connected", activity.connected);
        assertEquals(NO_PC, send(EAN)); // and later codes are not sent
    }

    @Test
    public void openingTheBarcodeScannerProbesTheHost() throws Exception {
        PosHost h = host();
        activity.pairing = pair(h);
        openScanner(ScanPurpose.BARCODE, null);
        // Right after opening, the probe is still running.
        assertEquals("Comprobando conexion...", status());
        waitForStatus("Mantene el gatillo para leer.");
        assertTrue(activity.connected);
        // The trigger is fully opaque when connected and half-transparent when not.
        assertEquals(1.0f, activity.triggerButton.getAlpha(), 0f);
        // After the host stops, reopening the scanner probes again and the probe fails.
        h.stop();
        activity.showScanner(ScanPurpose.BARCODE);
        waitForStatus(NO_PC);
        assertFalse(activity.connected);
        assertEquals(0.5f, activity.triggerButton.getAlpha(), 0f);
    }
}
