package app.pairing;

import app.core.Element;
import app.core.Holder;
import app.pairing.build.PairingConfigBuilder;
import app.pairing.build.PairingSessionBuilder;
import app.scanner.ScanValue;
import app.scanner.ScanValueWrapper;
import app.url.UrlBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Covers small pairing pieces: encoder registration in UrlBuilder.registered, equality of
 * PairingConfig and PairingSession built from their builders, and ElementCollector.collect. shape
 * flattens registered encoder entries into text, so the tests can compare nested registrations as
 * strings.
 */
public class PairingPiecesTest {
    static String shape(Object o) {
        // Entries render as (key,value), Depth as D plus its depth, TestLeaf.class as L, and
        // anything else through String.valueOf; a nested registration reads, for example,
        // (L,((L,D1),2)).
        if (o instanceof Map.Entry e) return "(" + shape(e.getKey()) + "," + shape(e.getValue()) + ")";
        if (o instanceof Depth d) return "D" + d.depth;
        return o == TestLeaf.class ? "L" : String.valueOf(o);
    }

    @Test
    public void encodersRegisterOnLoadAndRefuseToEncode() {
        // Reading both INSTANCE fields loads both encoder classes, which is when they are expected
        // to add their entries to UrlBuilder.registered.
        assertNotNull(TypeEncoderDepthOne.INSTANCE.toString() + TypeEncoderDepthTwo.INSTANCE);
        List<String> shapes = new ArrayList<>();
        for (Object e : UrlBuilder.registered) shapes.add(shape(e));
        assertTrue(shapes.toString(), shapes.contains("(L,D1)"));
        assertTrue(shapes.toString(), shapes.contains("(L,((L,D1),2))"));
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> TypeEncoderDepthTwo.INSTANCE.encode("v", null));
        // The refusal carries the same message that UrlBuilder.failure builds for the same value.
        assertEquals(UrlBuilder.failure("v").getMessage(), e.getMessage());
    }

    static PairingConfig config(String primary, PairingType type, String secondary, ExpiryTime expiry) {
        // The config is built only through the builder's fields, so unset fields keep the
        // builder's defaults.
        PairingConfigBuilder b = new PairingConfigBuilder();
        b.primaryText = primary;
        b.pairingType = type;
        b.secondaryText = secondary;
        b.expiryTime = expiry;
        return new PairingConfig(b);
    }

    static PairingSession session(PairingConfig c) {
        PairingSessionBuilder b = new PairingSessionBuilder();
        b.config = c;
        return new PairingSession(b);
    }

    @Test
    public void configAndSessionEquality() {
        // t and x are shared, so c and d differ in no field; a fresh PairingType is enough to make
        // two configs unequal.
        PairingType t = new PairingType();
        ExpiryTime x = new ExpiryTime();
        PairingConfig c = config("p", t, "s", x), d = config("p", t, "s", x);
        assertEquals(c, d);
        assertEquals(c.hashCode(), d.hashCode());
        assertNotEquals(c, config("q", t, "s", x));
        assertNotEquals(c, config("p", new PairingType(), "s", x));
        assertNotEquals(c, config("p", t, "r", x));
        // A null expiry is compared without throwing and counts as a difference.
        assertNotEquals(c, config("p", t, "s", null));
        assertNotEquals(c, "p");
        assertEquals(session(c), session(d));
        assertEquals(session(c).hashCode(), session(d).hashCode());
        assertNotEquals(session(c), session(config("q", t, "s", x)));
        // A session never equals its own config.
        assertNotEquals(session(c), c);
    }

    @Test
    public void collectTakesValuesWrapsOthersRefusesHolders() {
        ArrayList<Object> out = new ArrayList<>();
        // A ScanValue contributes its value "v", not itself, while any other Element is added
        // wrapped in a ScanValueWrapper.
        ElementCollector.collect(new ScanValue("v"), out);
        Element plain = new Element() {};
        ElementCollector.collect(plain, out);
        assertEquals("v", out.get(0));
        assertSame(plain, ((ScanValueWrapper) out.get(1)).element);
        // A Holder throws NullPointerException and adds nothing, so the list still holds two
        // items.
        assertThrows(NullPointerException.class, () -> ElementCollector.collect(new Holder() {}, out));
        assertEquals(2, out.size());
    }
}
