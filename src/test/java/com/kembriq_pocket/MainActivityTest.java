/*
 * Drives MainActivity under Robolectric the way a user would: each test starts the activity, finds
 * views by their visible text or an EditText's hint, clicks them, and then checks both the screen
 * and the activity's fields and stored settings. Calling start() again builds a fresh activity
 * over the same shared preferences, so tests can check what survives a restart: the onboarding
 * flag, the theme and the pairing. Frames are paused so that an endless animation cannot keep
 * looper idling busy, and waitFor advances the main looper clock for work that finishes later. The
 * pairing test runs a PosHost configured with port "0" and reads the port it actually uses back
 * from host.port.
 */
package com.kembriq_pocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.ui.ScanPurpose;
import app.ui.StoredPairing;
import app.ui.Theme;
import host.PosHost;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The app's pages and flows, driven through MainActivity as a user taps and types. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced on every start(); find and the other helpers always search the latest instance.
     */
    private MainActivity activity;
    /**
     * Only the manual pairing test sets this; stopHost stops it only when it was set.
     */
    private PosHost host;

    @Before
    public void pauseFrames() {
        // The scanner's pulsing frame animates forever; frames run only when the clock moves.
        ShadowChoreographer.setPaused(true);
        // idle() runs only tasks that are already due, so with frames paused the choreographer
        // draws only when idleFor moves the clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void stopHost() {
        // The null check is needed because most tests never create a host.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void onboardingLeadsToPairingScannerThenSessions() {
        // With fresh preferences, the first start shows the onboarding.
        start();
        assertTrue(shows("PASO 1 DE 3"));
        tap("Siguiente");
        assertTrue(shows("PASO 2 DE 3"));
        tap("Siguiente");
        assertTrue(shows("PASO 3 DE 3"));
        // The last onboarding step both stores the flag and opens the pairing scanner.
        tap("Escanear QR");
        assertTrue(activity.store.preferences.getBoolean("onboarding_seen_v1", false));
        assertEquals(ScanPurpose.PAIRING_QR, activity.scanPurpose);
        assertTrue(shows("Apunta al QR de Norvale Caja."));
        // On the second start the stored flag skips onboarding, and the app opens on Sesiones with
        // no pairing, so the status shows it is offline.
        start();
        assertEquals("Sesiones", activity.page);
        assertFalse(shows("PASO 1 DE 3"));
        assertTrue(shows("Sin conexion. Vincula la PC para enviar codigos."));
    }

    @Test
    public void scannerAsksForCameraAndStartsItOnceGranted() {
        // The flag is written before start(), so the activity opens straight on the sessions page.
        onboardingSeen();
        start();
        tap("Nueva sesion"); // not paired: the pairing QR scanner
        assertEquals(ScanPurpose.PAIRING_QR, activity.scanPurpose);
        assertTrue(shows("Norvale Lector necesita camara"));
        // The shadow records the last requestPermissions call; its request code is fed back
        // through answerPermission.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Denied: the card stays and no camera starts.
        answerPermission(asked.requestCode, PackageManager.PERMISSION_DENIED);
        assertNull(activity.camera);
        tap("Pedir permiso");
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The permission is granted in the shadow application before the result is delivered, so
        // any check the activity makes then agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermission(asked.requestCode, PackageManager.PERMISSION_GRANTED);
        // Starting the camera needs looper time, so idle() alone would not be enough.
        waitFor(() -> activity.camera != null);
        assertNull(find("Pedir permiso"));
        assertEquals(ScanPurpose.PAIRING_QR, activity.scanPurpose);
    }

    @Test
    public void settingsShowsCardsAndSwitchesTheme() {
        onboardingSeen();
        start();
        tap("Ajustes");
        assertEquals("Ajustes", activity.page);
        assertTrue(shows("Vincular por QR") && shows("Mas detalles") && shows("Modo claro"));
        // With no pairing stored, the current-connection card is missing.
        assertFalse(shows("Conexion actual")); // card 4 only when paired
        assertNull(find("IP del host")); // manual fields hidden until asked for
        assertEquals(Theme.LIGHT, activity.theme);
        assertEquals(MainActivity.LIGHT, activity.currentPalette());
        tap("Cambiar tema");
        assertEquals(Theme.DARK, activity.theme);
        assertEquals(MainActivity.DARK, activity.currentPalette());
        assertTrue(shows("Modo oscuro"));
        // The status bar follows the active palette's toolbar colour.
        assertEquals(MainActivity.DARK.toolbar, activity.getWindow().getStatusBarColor());
        // Restarting shows that the chosen theme is persisted; the second switch and restart prove
        // the same for light.
        start();
        assertEquals(Theme.DARK, activity.theme);
        tap("Ajustes");
        tap("Cambiar tema");
        assertEquals(Theme.LIGHT, activity.theme);
        start();
        assertEquals(Theme.LIGHT, activity.theme);
    }

    @Test
    public void manualPairingWithHostThenForget() throws Exception {
        host = new PosHost(Map.of("port", "0", "qr", File.createTempFile("pairing-qr", ".png").getPath()));
        host.start();
        onboardingSeen();
        start();
        tap("Ajustes");
        tap("Mostrar conexion manual");
        // A wrong code: the host refuses and settings show why.
        connect("000000".equals(host.pairingCode) ? "111111" : "000000");
        // The attempt finishes later, so the test waits for the in-progress flag to clear before
        // checking the result.
        waitFor(() -> !activity.pairingInProgress);
        assertNull(activity.pairing);
        assertTrue(shows("QR usado o vencido. Genera un nuevo codigo en Red de Cajas."));
        connect(host.pairingCode);
        waitFor(() -> activity.pairing != null);
        // The host has issued exactly one token, and it is the one the app stored along with the
        // host's real port.
        assertEquals(1, host.tokens.size());
        assertEquals(host.tokens.keySet().iterator().next(), activity.pairing.token);
        assertEquals(String.valueOf(host.port), activity.pairing.hostPort);
        assertEquals(activity.pairing, activity.store.loadPairing());
        assertTrue(activity.connected);
        assertTrue(shows("Conectado.") && shows("Conexion actual"));
        tap("Olvidar conexion");
        assertNull(activity.pairing);
        assertNull(activity.store.loadPairing());
        assertFalse(shows("Conexion actual"));
    }

    @Test
    public void newSessionDialogCancelsOrStartsScanner() {
        onboardingSeen();
        // Seeds a stored pairing in the same preferences before start; no host runs, and "Caja PC"
        // is the stored host name the status shows.
        new app.storage.SettingsStore(RuntimeEnvironment.getApplication()).savePairing(
                new StoredPairing("127.0.0.1", "1", "tok", "dev", "Phone", "hid", "Caja PC"));
        start();
        assertTrue(shows("Conectado a Caja PC."));
        // Because a pairing is stored, this opens a naming dialog instead of the pairing scanner.
        tap("Nueva sesion");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is showing, find searches only its window, so this taps the dialog's
        // button.
        tap("Cancelar");
        assertFalse(dialog.isShowing());
        assertEquals("Sesiones", activity.page);
        // Cancelling stores no session.
        assertTrue(activity.store.loadSessions().isEmpty());
        tap("Nueva sesion");
        dialog = ShadowDialog.getLatestDialog();
        // The surrounding spaces are expected to be trimmed before the name is stored and shown.
        type("Nombre de sesion", "  Pasillo 3 ");
        tap("Iniciar");
        assertFalse(dialog.isShowing());
        assertEquals("Pasillo 3", activity.store.loadSessions().get(0).name);
        assertEquals(ScanPurpose.BARCODE, activity.scanPurpose);
        assertEquals("Pasillo 3", activity.sessionName);
        assertTrue(shows("Pasillo 3") && shows("Mantene para leer"));
        tap("Volver");
        tap("Pasillo 3"); // the stored session reopens its scanner
        assertEquals(ScanPurpose.BARCODE, activity.scanPurpose);
    }

    // Helpers: start the app, find views by text (or an EditText by hint), tap, type, wait.

    private void start() {
        // setup() takes the activity through creation to resumed; idle() then runs whatever it
        // posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void onboardingSeen() {
        // Mode 0 is private; commit() writes at once, so the next activity reads the flag. The
        // test relies on this being the file the activity's store reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("scanner_settings", 0)
                .edit().putBoolean("onboarding_seen_v1", true).commit();
    }

    /**
     * The manual fields are found only while visible, so "Mostrar conexion manual" must have been
     * tapped first.
     */
    private void connect(String code) {
        type("IP del host", "127.0.0.1");
        type("Puerto", String.valueOf(host.port));
        type("Codigo de conexion", code);
        tap("Conectar manualmente");
    }

    private void answerPermission(int requestCode, int result) {
        // The permission result is delivered by calling the activity's callback directly.
        activity.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.CAMERA}, new int[] {result});
        idle();
        // After every answer the permission card must match it: shown when denied, gone when
        // granted.
        assertEquals(result == PackageManager.PERMISSION_DENIED, shows("Pedir permiso"));
    }

    private static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Bounded: the UI clock moves on (camera start-up) and background threads get real time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void tap(String label) {
        View view = find(label);
        assertNotNull("no view shows " + label, view);
        // performClick() returns false when the view has no click listener, so a label with no
        // handler fails with the label as the message.
        assertTrue(label, view.performClick());
        idle();
    }

    private void type(String hint, String value) {
        View field = find(hint);
        // Only an EditText qualifies; a plain TextView with the same text fails here.
        assertTrue("no field " + hint, field instanceof EditText);
        ((EditText) field).setText(value);
    }

    private boolean shows(String text) {
        return find(text) != null;
    }

    private View find(String label) {
        // getLatestDialog() may return a dismissed dialog, so the isShowing check sends the search
        // back to the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return find(root, label);
    }

    private static View find(View view, String label) {
        // A view that is not visible hides its whole subtree, so hidden fields count as not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text must match exactly; an EditText also matches on its hint, which is how type() finds
        // empty fields.
        if (view instanceof TextView text && (label.contentEquals(text.getText())
                || (view instanceof EditText && label.contentEquals(text.getHint())))) {
            return view;
        }
        // Depth-first in child order, so the first matching view wins when several show the same
        // text.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
