package app.scanner.pairing;

import app.ui.PairRequest;
import app.ui.ScannerSendResult;
import app.ui.StoredPairing;
import host.PosHost;
import java.io.File;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** ScannerRemote against the PC host stand-in on 127.0.0.1 (ephemeral port). */
@RunWith(RobolectricTestRunner.class)
public class ScannerRemoteTest {
    /**
     * The same text is shown for a wrong code and for an expired one, so the phone cannot tell
     * them apart.
     */
    private static final String QR_FAIL = "QR usado o vencido. Genera un nuevo codigo en Red de Cajas.";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private PosHost host;

    private PosHost start(String ttl, String window) throws Exception {
        File qr = new File(tmp.getRoot(), "qr.png");
        // Port "0" lets the system choose a free port, which is read back from h.port. The ttl set
        // here decides when the pairing code expires, and a ttl of "0" expires it at once.
        host = new PosHost(Map.of("port", "0", "ttl", ttl, "window", window, "products", "7791234567898", "qr", qr.getPath()));
        host.start();
        return host;
    }

    @After
    public void stop() {
        // Only the latest host is tracked, which is why refusedPairingsGiveFriendlyMessages stops
        // its first host itself.
        if (host != null) host.stop();
    }

    private static PairRequest request(PosHost h, String code) {
        return new PairRequest("127.0.0.1", String.valueOf(h.port), code, "dev-1", "Telefono");
    }

    private static String pairError(PairRequest request) {
        try {
            ScannerRemote.pairWithHost(request);
            // A successful pairing reaches fail, whose AssertionError is not caught here.
            fail("paired");
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void pairsThenSendsCodesWithTheToken() throws Exception {
        PosHost h = start("600", "open");
        assertTrue(ScannerRemote.checkHealth("127.0.0.1", String.valueOf(h.port)));
        // The code is padded with spaces and still pairs, so pairWithHost trims it before sending.
        StoredPairing p = ScannerRemote.pairWithHost(request(h, " " + h.pairingCode + " "));
        // The host records the issued token against the requesting device id "dev-1".
        assertEquals("dev-1", h.tokens.get(p.token));
        assertEquals(String.valueOf(h.port), p.hostPort);
        assertEquals(h.hostDeviceId, p.hostDeviceId);
        assertEquals("PC principal", p.hostDeviceName);

        ScannerSendResult found = ScannerRemote.sendScan(p, "7791234567898", "s1");
        assertTrue(found.ok);
        assertEquals("handled", found.status);
        assertEquals("s1", found.scanId);
        assertEquals("Caja 1", found.targetLabel);
        ScannerSendResult missing = ScannerRemote.sendScan(p, "123", "s2");
        assertFalse(missing.ok);
        assertEquals("product_not_found", missing.status);

        // Copies the pairing with a token the host never issued. For it, sendScan throws instead
        // of returning a result.
        StoredPairing stale = new StoredPairing(p.hostIp, p.hostPort, "nope", p.deviceId, p.deviceName, "", "");
        try {
            ScannerRemote.sendScan(stale, "7791234567898", "s3");
            fail("sent with an unknown token");
        } catch (IllegalStateException e) {
            assertEquals("Conexion vencida. Volve a vincular el Scanner con la PC.", e.getMessage());
        }
    }

    @Test
    public void noOpenWindowGivesNoTarget() throws Exception {
        PosHost h = start("600", "closed");
        // Pairing succeeds, but with the window "closed" the scan comes back not ok, with status
        // no_target and no label.
        ScannerSendResult r = ScannerRemote.sendScan(ScannerRemote.pairWithHost(request(h, h.pairingCode)), "7791234567898", "s1");
        assertFalse(r.ok);
        assertEquals("no_target", r.status);
        assertNull(r.targetLabel);
    }

    @Test
    public void refusedPairingsGiveFriendlyMessages() throws Exception {
        PosHost h = start("600", "open");
        // Chooses a six-digit code that is guaranteed to differ from the real one, so the host
        // must refuse it.
        assertEquals(QR_FAIL, pairError(request(h, h.pairingCode.equals("000000") ? "111111" : "000000")));
        assertTrue(h.tokens.isEmpty());
        h.stop();
        // Once the host is stopped, the health check returns false and pairing fails with the "no
        // response" message.
        assertFalse(ScannerRemote.checkHealth("127.0.0.1", String.valueOf(h.port)));
        assertTrue(pairError(request(h, h.pairingCode)).startsWith("El host no respondio."));

        // A ttl of "0" makes the freshly issued code already expired.
        PosHost expired = start("0", "open");
        assertEquals(QR_FAIL, pairError(request(expired, expired.pairingCode)));
        assertTrue(expired.tokens.isEmpty());
    }
}
