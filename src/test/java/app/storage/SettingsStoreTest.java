/*
 * Checks SettingsStore through MainActivity as a user reaches it. A saved pairing is reloaded by
 * every new activity until "Olvidar conexion" clears it, and the new-session dialog rewrites the
 * stored session list. start pauses the Choreographer so the endlessly pulsing scan frame cannot
 * stall setup. find searches the view tree for text or a hint, and newSession clicks through the
 * dialog. The tests write the preference keys directly to seed stored data or to corrupt it.
 */
package app.storage;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.ScanPurpose;
import app.ui.ScanSession;
import app.ui.StoredPairing;
import com.kembriq_pocket.MainActivity;
import java.time.Duration;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The settings store as MainActivity, the new-session dialog and "Olvidar conexion" use it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    /**
     * All seven fields are filled, so the equality check after a restart covers each one.
     */
    static final StoredPairing PAIRING = new StoredPairing("127.0.0.1", "9", "tok", "dev-1", "Pixel", "host-1", "Caja 1");

    static MainActivity start() {
        // The scanner page's frame pulses forever: frames are drawn only when the clock moves on.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View find(View v, String text) {
        // A TextView matches on its exact text or on its hint. The search is depth first and the
        // first match wins.
        if (v instanceof TextView t && (text.contentEquals(t.getText()) || text.equals(String.valueOf(t.getHint())))) {
            return v;
        }
        // The instanceof test is part of the loop condition, so a view that is not a group has no
        // children searched.
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            View found = find(g.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "Nueva sesion", a name, "Iniciar". */
    static void newSession(MainActivity a, String name) {
        find(a.getWindow().getDecorView(), "Nueva sesion").performClick();
        // The latest dialog is the one the click just opened, and its name field and "Iniciar"
        // button are looked up inside it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) find(dialog, "Nombre de sesion")).setText(name);
        find(dialog, "Iniciar").performClick();
    }

    @Test
    public void aSavedPairingSurvivesARestartUntilForgotten() {
        MainActivity a = start();
        assertNull(a.pairing);
        a.store.savePairing(PAIRING);
        // A new activity reads the pairing back from preferences, so equality proves a full
        // save-and-load round trip.
        a = start();
        assertEquals(PAIRING, a.pairing);
        a.showSettings();
        find(a.getWindow().getDecorView(), "Olvidar conexion").performClick();
        assertNull(a.pairing);
        // After forgetting, a fresh activity finds nothing, so the pairing was removed from
        // storage and not just from the field.
        assertNull(start().pairing);
        // A one-element array cannot be read as a pairing, so it loads as null.
        a.store.preferences.edit().putString("pairing_v1", "[\"127.0.0.1\"]").commit();
        assertNull(start().pairing); // unreadable: no pairing
    }

    @Test
    public void theNewSessionDialogReplacesASameNameSessionAndKeepsTwenty() throws Exception {
        MainActivity a = start();
        a.store.savePairing(PAIRING); // without a pairing "Nueva sesion" opens the QR scanner
        // Seeds 21 sessions: "old", named "Caja", followed by s1 to s20 with createdAt 1 to 20, in
        // that order.
        JSONArray stored = new JSONArray().put(new JSONObject().put("id", "old").put("name", "Caja").put("createdAt", 1));
        for (int i = 1; i <= 20; i++) {
            stored.put(new JSONObject().put("id", "s" + i).put("name", "S" + i).put("createdAt", i));
        }
        // The onboarding flag is set so that the restart lands on the "Sesiones" page.
        a.store.preferences.edit().putString("scan_sessions_v1", stored.toString()).putBoolean("onboarding_seen_v1", true).commit();
        a = start();
        assertEquals("Sesiones", a.page);
        // "  caja " is trimmed and replaces "Caja", so names match ignoring case. The new entry
        // goes first with a fresh id. That leaves 21 - 1 + 1 = 21 sessions, and capping at 20
        // drops the last one, S20.
        newSession(a, "  caja ");
        assertEquals(ScanPurpose.BARCODE, a.scanPurpose);
        assertEquals("caja", a.sessionName);
        List<ScanSession> s = a.store.loadSessions();
        assertEquals(20, s.size());
        assertEquals("caja", s.get(0).name);
        assertNotEquals("old", s.get(0).id);
        assertTrue(s.get(0).createdAt > 20);
        for (int i = 1; i < 20; i++) {
            assertEquals(new ScanSession("s" + i, i, "S" + i), s.get(i)); // S20 dropped
        }
        // A blank name becomes "Sesion 1". The list is now Sesion 1, caja, S1 to S18, so S19 falls
        // off the end.
        newSession(a, "   "); // from the scanner page (no restart here: idling on it never ends, its pulse has no end)
        // A new SettingsStore reads the same preferences, so this confirms the write was
        // persisted.
        s = new SettingsStore(a).loadSessions();
        assertEquals(20, s.size());
        assertEquals("Sesion 1", s.get(0).name);
        assertEquals("caja", s.get(1).name);
        assertEquals("S18", s.get(19).name);
        // A value that is not valid JSON loads as an empty list instead of throwing.
        a.store.preferences.edit().putString("scan_sessions_v1", "oops").commit();
        assertTrue(a.store.loadSessions().isEmpty());
    }
}
