/*
 * Tests QrPairingParser.parse on the JSON object form and the compact array form of a pairing QR.
 * It checks that fields are trimmed, that missing or blank fields take defaults, and which message
 * each refusal carries. read flattens the parsed payload into one string, error parses just before
 * expiry and returns the IllegalArgumentException message, and object builds a minimal object for
 * both.
 */
package app.pairing;

import static org.junit.Assert.*;

import app.ui.PairingQrPayload;
import java.time.Instant;
import org.junit.Test;

public class QrPairingParserTest {
    static final String EXP = "2030-01-01T00:00:00Z";
    /**
     * The expiry as epoch milliseconds: parsing at AT - 1 still succeeds, while parsing at AT
     * itself counts as expired.
     */
    static final long AT = Instant.parse(EXP).toEpochMilli();
    static final String INCOMPLETE = "QR de Scanner incompleto. Genera otro codigo en el host.";
    static final String INVALID = "QR invalido. Genera uno nuevo desde Red de Cajas.";

    static String read(String qr, long now) {
        PairingQrPayload p = QrPairingParser.parse(qr, now);
        // Joining the five fields with '|' lets one assertEquals check them all, including trimmed
        // values and defaults.
        return p.hostIp + "|" + p.hostPort + "|" + p.pairingCode + "|" + p.hostDeviceName + "|" + p.expiresAt;
    }

    static String error(String qr) {
        try {
            // If parse succeeds, fail throws an AssertionError, which this catch does not take, so
            // the test fails with the parsed fields as its message.
            fail(read(qr, AT - 1));
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        return null;
    }

    static String object(String type, String host, String code, String expiry) {
        // Leaves out hostPort and hostDeviceName so that the parser's defaults apply.
        return "{\"type\":\"" + type + "\",\"hostIp\":\"" + host + "\",\"pairingCode\":\"" + code + "\",\"expiresAt\":\"" + expiry + "\"}";
    }

    @Test
    public void readsTheObjectTheCompactArrayAndKp1WithDefaults() {
        // Spaces around the type, host, code and name are trimmed away before the values are
        // checked or returned.
        assertEquals("127.0.0.1|4590|abc|Caja 2|" + EXP, read("{\"type\":\" kembriq-pocket-pair-v1 \",\"hostIp\":\" 127.0.0.1 \","
                + "\"hostPort\":4590,\"pairingCode\":\" abc\",\"hostDeviceName\":\"Caja 2 \",\"expiresAt\":\"" + EXP + "\"}", AT - 1));
        assertEquals("127.0.0.1|4590|abc|Caja 2|" + EXP,
                read("[\"kembriq-pocket-pair-v1\",\"127.0.0.1\",\"4590\",\"abc\",\"Caja 2\",\"" + EXP + "\"]", AT - 1));
        // kp1 (array only); a blank port or name takes the default
        assertEquals("127.0.0.1|4587|abc|Acme Host|" + EXP, read("[\" kp1\",\"127.0.0.1\",\" \",\"abc\",\"\",\"" + EXP + "\"]", AT - 1));
        // a missing port or name takes the default; an expiry that is not an instant never expires
        assertEquals("127.0.0.1|4587|abc|Acme Host|pronto",
                read(object("kembriq-pocket-pair-v1", "127.0.0.1", "abc", "pronto"), Long.MAX_VALUE - 1));
    }

    @Test
    public void rejectsIncompleteExpiredAndUnreadableCodes() {
        String type = "kembriq-pocket-pair-v1";
        assertEquals(INCOMPLETE, error(object("other", "127.0.0.1", "abc", EXP)));
        // The "kp1" type is accepted only in the array form, so an object carrying it counts as
        // incomplete.
        assertEquals(INCOMPLETE, error(object("kp1", "127.0.0.1", "abc", EXP)));
        assertEquals(INCOMPLETE, error(object(type, " ", "abc", EXP)));
        assertEquals(INCOMPLETE, error(object(type, "127.0.0.1", "", EXP)));
        assertEquals(INCOMPLETE, error(object(type, "127.0.0.1", "abc", " ")));
        // This array has five elements and stops before the expiry, so it is incomplete rather
        // than invalid.
        assertEquals(INCOMPLETE, error("[\"kp1\",\"127.0.0.1\",\"4590\",\"abc\",\"Caja\"]"));
        try {
            QrPairingParser.parse(object(type, "127.0.0.1", "abc", EXP), AT);
            fail("expired");
        } catch (IllegalArgumentException e) {
            assertEquals("El codigo QR vencio. Genera uno nuevo en el host.", e.getMessage());
        }
        // Truncated JSON, plain text and a bare number all give INVALID, never INCOMPLETE.
        assertEquals(INVALID, error("{\"type\":"));
        assertEquals(INVALID, error("hola"));
        assertEquals(INVALID, error("42"));
    }
}
