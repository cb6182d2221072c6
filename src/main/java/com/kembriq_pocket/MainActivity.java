/*
 * Single activity that builds every page in code and holds the shared state that the app.ui
 * classes read and write. Each show method first releases the camera, then replaces the whole
 * content view, so fields such as statusText and the scanner buttons always point into the page on
 * screen or are null. Pairing and health checks run on one background thread and report back
 * through UI-thread tasks. A scanner opened without camera permission records pendingPurpose, and
 * onRequestPermissionsResult reopens it once the permission is granted.
 */
package com.kembriq_pocket;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.CameraCallbackRunnable;
import app.camera.CameraRunnable;
import app.camera.CameraTaskDispatcher;
import app.scan.ScanHistory;
import app.storage.SettingsStore;
import app.ui.AppColors;
import app.ui.Beeper;
import app.ui.ButtonAction;
import app.ui.ButtonClickListener;
import app.ui.ChainedCallback;
import app.ui.ClickCallbackListener;
import app.ui.ConnectionCardBuilder;
import app.ui.FadeAnimator;
import app.ui.OnboardingStep;
import app.ui.PairingQrPayload;
import app.ui.PairingTask;
import app.ui.PendingWeakScan;
import app.ui.ScanFollowUpTask;
import app.ui.ScanMode;
import app.ui.ScanPurpose;
import app.ui.ScanSession;
import app.ui.ScanTouchListener;
import app.ui.ScannerClickListener;
import app.ui.SessionClickListener;
import app.ui.StoredPairing;
import app.ui.Theme;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;

import core.MeteringAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import view.PreviewView;

/**
 * The app: builds its pages in code (onboarding, sessions, settings, scanner) and holds the state
 * the other classes read and write.
 */
public class MainActivity extends ComponentActivity {
    /** The ML Kit formats the barcode scanner reads. */
    public static int[] barcodeFormats = {Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
            Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E};
    /**
     * Request code passed by ButtonAction kind 3 and matched in onRequestPermissionsResult.
     */
    public static final int CAMERA_REQUEST = 7;
    /**
     * Palette chosen by currentPalette while the theme is LIGHT.
     */
    public static final AppColors LIGHT = new AppColors(-789258, -1, -394501, -15656921, -9735552, -1710101, -1, -15293622);
    /**
     * Palette chosen by currentPalette while the theme is DARK.
     */
    public static final AppColors DARK = new AppColors(-16051680, -15656921, -14735049, -394501, -6511697, -13156015, -15656921, -14498466);

    /**
     * Assigned in onCreate, so it is null before then.
     */
    public SettingsStore store;
    /**
     * activeCodes is emptied each time a scanner opens, while the other histories persist for the
     * activity's lifetime.
     */
    public final ScanHistory sessionState = new ScanHistory();
    public final Beeper beeper = new Beeper();
    /**
     * A single thread runs pairing tasks and health probes one at a time, in submission order;
     * after onDestroy shuts it down, new submissions are rejected.
     */
    public final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean scanBusy = new AtomicBoolean(false);

    /**
     * Null while not paired; both the scanner and the status texts branch on it.
     */
    public StoredPairing pairing;
    /**
     * Set by MainUiTask from the health probe and reset by forgetting the pairing.
     */
    public boolean connected;
    /**
     * Set by startPairing; while true, the QR button is ignored and the QR scanner shows
     * "Conectando...".
     */
    public boolean pairingInProgress;
    public Theme theme = Theme.LIGHT;
    /** Shows the manual connection fields on the settings page. */
    public boolean manualConnectionShown;
    /**
     * Title shown on the barcode scanner.
     */
    public String sessionName = "Sesion 1";
    /** Title of the page on screen. */
    public String page;

    // Scanner page
    public ScanPurpose scanPurpose;
    /** The scanner to open once the camera permission is granted. */
    public ScanPurpose pendingPurpose;
    public ScanMode triggerMode = ScanMode.TRIGGER;
    /**
     * Cleared whenever a scanner opens or the mode changes; it switches the trigger label to
     * "Leyendo..." and blocks idle-status updates from MainUiTask.
     */
    public boolean reading;
    public boolean torchOn;
    public PendingWeakScan pendingWeakScan;
    public long lastFrameTime;
    /**
     * Written in onBarcodeDetected to space hints at least 700 ms apart.
     */
    public long lastHintTime;
    /**
     * The status view of the current page, or null on pages that have none; showSettings carries
     * its text over when it rebuilds.
     */
    public TextView statusText;
    public View scanFrame;
    public View flashView;
    /**
     * The four scanner buttons are non-null only on the barcode scanner and are always set
     * together in showScanner.
     */
    public TextView triggerButton;
    public TextView torchButton;
    public TextView triggerModeButton;
    public TextView autoModeButton;

    // Camera
    public ProcessCameraProvider cameraProvider;
    public LifecycleCamera camera;
    public PreviewView previewView;
    public BarcodeScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, which is why it comes before the first page is
        // built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The store must exist before the pairing, theme and onboarding flag can be read.
        store = new SettingsStore(this);
        pairing = store.loadPairing();
        theme = store.loadTheme();
        // Colours the system bars from the loaded theme before the first page appears.
        applySystemBars();
        if (store.preferences.getBoolean("onboarding_seen_v1", false)) {
            showSessions();
        } else {
            showOnboarding(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the camera and stops the executor before the activity goes away.
        releaseScanner();
        networkExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScanPurpose purpose = pendingPurpose;
        // Reopens only for this request code, with a scanner pending and the permission granted. A
        // denial leaves pendingPurpose set, so a later grant still opens that scanner.
        if (requestCode == CAMERA_REQUEST && purpose != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Cleared first so a later, unrelated permission result can't reopen the scanner.
            pendingPurpose = null;
            showScanner(purpose);
        }
    }

    // Pages

    public void showOnboarding(int step) {
        // Every page builder starts by releasing the camera and clearing the scanner state and
        // status view, so no stale scanner reacts on a non-scanner page.
        releaseScanner();
        scanPurpose = null;
        statusText = null;
        applySystemBars();
        // step indexes these arrays, so only 0 to 2 are valid; 3 would throw
        // ArrayIndexOutOfBoundsException.
        String[] titles = {"Tu telefono como lector", "Vincula con la PC", "Permiso de camara"};
        String[] texts = {
                "Norvale Lector lee codigos de barras con la camara y los envia a Norvale Caja.",
                "En Norvale Caja abre Sistema > Red de Cajas y escanea el QR para Android.",
                "La camara se usa solo para leer codigos. Te la pedimos al abrir el scanner."};
        // Mask 4 hides the settings shortcut during onboarding.
        LinearLayout content = buildPage(this, "Bienvenido", null, 4);
        content.addView(createLabel(currentPalette().muted, "PASO " + (step + 1) + " DE 3"));
        content.addView(spacer(8, false));
        content.addView(createText(titles[step], 28.0f, currentPalette().text, true));
        content.addView(spacer(10, false));
        content.addView(createBodyText(texts[step]));
        content.addView(spacer(24, false));
        // Steps 0 and 1 show "Siguiente"; step 2 shows "Escanear QR".
        content.addView(createButton(step < 2 ? "Siguiente" : "Escanear QR", true, null, new OnboardingStep(step, this)));
    }

    /** Home: the stored sessions, a new one, and settings. */
    public void showSessions() {
        releaseScanner();
        scanPurpose = null;
        statusText = null;
        applySystemBars();
        // Mask 0 keeps the settings shortcut on the home page.
        LinearLayout content = buildPage(this, "Sesiones", null, 0);
        StoredPairing stored = pairing;
        content.addView(createBodyText(stored == null ? "Sin conexion. Vincula la PC para enviar codigos." : "Conectado a " + stored.hostDeviceName + "."));
        content.addView(spacer(14, false));
        // Created with no action; the listener set next replaces the default one.
        TextView newSession = createButton("Nueva sesion", true, null, null);
        newSession.setOnClickListener(new ScannerClickListener(1, this));
        content.addView(newSession);
        content.addView(spacer(18, false));
        // Sessions are re-read from storage each time the page is built, so a newly saved session
        // appears on the next rebuild.
        for (ScanSession session : store.loadSessions()) {
            TextView row = createText(session.name, 17.0f, currentPalette().text, true);
            row.setPadding(dp(16), dp(14), dp(16), dp(14));
            row.setBackground(roundedStrokeBackground(currentPalette().border, 1, dp(14), currentPalette().card));
            row.setOnClickListener(new SessionClickListener(this, session));
            content.addView(row);
            content.addView(spacer(8, false));
        }
    }

    public void showSettings() {
        releaseScanner();
        // A message shown on this page (a failed pairing) stays when the page is rebuilt.
        CharSequence message = "Ajustes".equals(page) && statusText != null ? statusText.getText() : "";
        scanPurpose = null;
        applySystemBars();
        // Back runs ButtonAction kind 0, which shows sessions; mask 4 hides the shortcut to the
        // page already open.
        LinearLayout content = buildPage(this, "Ajustes", new ButtonAction(0, this), 4);
        // Uses the same accent colour as the primary buttons.
        statusText = createText(message.toString(), 15.0f, -442054, true);
        content.addView(statusText);
        // The current-connection card appears only while a pairing exists.
        if (pairing != null) {
            content.addView(createCard(new ConnectionCardBuilder(4, this)));
        }
        content.addView(createCard(new ConnectionCardBuilder(2, this)));
        content.addView(createCard(new ConnectionCardBuilder(3, this)));
        content.addView(createCard(new ConnectionCardBuilder(5, this)));
    }

    /** Re-shows the page after a pairing finished. */
    public void refreshUi() {
        if ("Ajustes".equals(page)) {
            // Written into the current status view first; showSettings then copies it into the
            // rebuilt page, because page is still "Ajustes".
            statusText.setText("Conectado.");
            showSettings();
        } else {
            showSessions();
        }
    }

    public void showScanner(ScanPurpose purpose) {
        // Drops the previous camera binding before a new one is made.
        releaseScanner();
        scanPurpose = purpose;
        // Clearing page stops refreshUi and startPairing from treating the scanner as the settings
        // page, and showSettings opened from here starts with an empty message.
        page = null;
        reading = false;
        pendingWeakScan = null;
        // A code that was never sent (not paired, PC not answering) can be read again.
        sessionState.activeCodes.clear();
        Window window = getWindow();
        // The scanner uses black bars whatever the theme; the next page restores them through
        // applySystemBars.
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PreviewView preview = new PreviewView(this);
        root.addView(preview, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The frame marks the region the analyzer reads (14%-86% wide, 20%-80% high) and pulses.
        View frame = new View(this);
        scanFrame = frame;
        frame.setBackground(roundedStrokeBackground(Color.WHITE, 3, dp(18), Color.TRANSPARENT));
        frame.setAlpha(0.2f);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Example: on a 1080 x 2400 px screen, the side margins are 151 px and the top and bottom
        // margins 480 px.
        frameParams.setMargins((int) (metrics.widthPixels * 0.14f), (int) (metrics.heightPixels * 0.2f), (int) (metrics.widthPixels * 0.14f), (int) (metrics.heightPixels * 0.2f));
        root.addView(frame, frameParams);
        frame.post(new FadeAnimator(frame, this));
        flashView = new View(this);
        // Stays hidden until flashFeedback shows it.
        flashView.setVisibility(View.GONE);
        root.addView(flashView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(16), dp(16), dp(20));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = createButton("Volver", false, 1711276032, null);
        back.setOnClickListener(new SessionClickListener(purpose, this));
        bar.addView(back);
        bar.addView(spacer(12, true));
        TextView title = createText(purpose == ScanPurpose.BARCODE ? sessionName : "Escanear QR", 20.0f, Color.WHITE, true);
        bar.addView(title, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
        column.addView(bar);
        LinearLayout middle = new LinearLayout(this);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        column.addView(middle, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
        statusText = createText("", 16.0f, Color.WHITE, true);
        statusText.setGravity(Gravity.CENTER);
        column.addView(statusText);
        column.addView(spacer(12, false));
        // Reset so that on the QR scanner updateScanButtons and updateTorchButton find no buttons
        // and do nothing.
        triggerButton = null;
        torchButton = null;
        triggerModeButton = null;
        autoModeButton = null;
        if (purpose == ScanPurpose.BARCODE) {
            LinearLayout modes = new LinearLayout(this);
            triggerModeButton = createButton("Gatillo", false, null, null);
            triggerModeButton.setOnClickListener(new ButtonClickListener(0, new ButtonAction(9, this)));
            autoModeButton = createButton("Auto", false, null, null);
            autoModeButton.setOnClickListener(new ButtonClickListener(1, new ButtonAction(10, this)));
            torchButton = createButton("Luz", false, null, null);
            torchButton.setOnClickListener(new ScannerClickListener(0, this));
            modes.addView(triggerModeButton, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
            modes.addView(spacer(8, true));
            modes.addView(autoModeButton, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
            modes.addView(spacer(8, true));
            modes.addView(torchButton, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
            column.addView(modes);
            column.addView(spacer(10, false));
            triggerButton = createButton("Mantene para leer", true, null, null);
            triggerButton.setOnTouchListener(new ScanTouchListener(this));
            column.addView(triggerButton, new LinearLayout.LayoutParams(MATCH_PARENT, dp(72)));
            column.addView(spacer(10, false));
            TextView newSession = createButton("Nueva sesion", false, 1711276032, null);
            newSession.setOnClickListener(new ScannerClickListener(1, this));
            column.addView(newSession);
            // "Comprobando conexion..." remains until the health probe's MainUiTask replaces it.
            statusText.setText(pairing == null ? "Primero conecta el POS." : "Comprobando conexion...");
        } else {
            statusText.setText(pairingInProgress ? "Conectando..." : "Apunta al QR de Norvale Caja.");
        }
        root.addView(column, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        setContentView(root);
        // Runs after the buttons exist, so their colours and visibility match triggerMode, reading
        // and connected.
        updateScanButtons();
        // Without permission, the camera is not started: a card is shown and the permission is
        // requested, and onRequestPermissionsResult reopens this scanner through pendingPurpose.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingPurpose = purpose;
            middle.addView(createCard(new ConnectionCardBuilder(1, this)));
            new ChainedCallback(0, new ButtonAction(3, this)).invoke();
        } else {
            new CameraRunnable(this, preview, purpose, 11).run();
        }
        // The health probe answers through MainUiTask.
        if (purpose == ScanPurpose.BARCODE && pairing != null) {
            // The probe runs only for the barcode scanner when paired; until it answers, connected
            // keeps its previous value.
            networkExecutor.execute(new ScanFollowUpTask(this, pairing, 1));
        }
    }

    /** Stops the camera and the frame's pulse; the page stays. */
    public void releaseScanner() {
        // cameraProvider is null until a camera was first bound, so releasing before that is a
        // no-op.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        // With no camera, tapToFocus does nothing.
        camera = null;
        // Clears the torch flag so the next scanner's torch button starts off.
        torchOn = false;
        if (scanFrame != null) {
            // scanFrame stays set after the scanner page is left, so this also cancels the pulse
            // of a frame that is no longer shown.
            scanFrame.animate().cancel();
        }
    }

    public void startPairing(PairingQrPayload payload) {
        pairingInProgress = true;
        // Rebuilds settings so the status line written next belongs to the page on screen.
        if ("Ajustes".equals(page)) {
            showSettings();
        }
        // On pages without a status view, such as sessions or onboarding, no progress text is
        // shown.
        if (statusText != null) {
            statusText.setText("Conectando con " + payload.hostIp + ":" + payload.hostPort + "...");
        }
        networkExecutor.execute(new PairingTask(this, payload, 1));
    }

    // Scanner feedback

    /** A hint from the analyzer thread, at most one every 700 ms. */
    public void onBarcodeDetected(String hint, long time) {
        // Example: after a hint at 1000 ms, one at 1500 ms is dropped (500 < 700) and one at 1800
        // ms is shown and becomes the new reference.
        if (time - lastHintTime < 700) {
            return;
        }
        lastHintTime = time;
        runOnUiThread(new CameraTaskDispatcher(18, this, hint));
    }

    public void flashFeedback(boolean ok) {
        View flash = flashView;
        // Null until a scanner page has been built.
        if (flash == null) {
            return;
        }
        // Success or accent colour at 40% alpha.
        flash.setBackgroundColor(ok ? (currentPalette().success & 16777215) | 1711276032 : 1727611194);
        flash.setVisibility(View.VISIBLE);
        flash.postDelayed(new CameraCallbackRunnable(flash, 18), 220L);
    }

    /** The idle status of the barcode scanner, as ScanTouchListener shows it. */
    public void showIdleStatus() {
        if (statusText != null) {
            // The first failing condition wins: not paired, then no answer from the PC, then the
            // mode text. For example, paired and connected in AUTO gives "Auto activo.".
            statusText.setText(pairing == null ? "Primero conecta el POS." : (!connected ? "PC sin respuesta. Revisa conexion." : (triggerMode == ScanMode.TRIGGER ? "Mantene el gatillo para leer." : "Auto activo.")));
        }
    }

    public void updateScanButtons() {
        // Checking one button is enough, because showScanner sets all four together.
        if (triggerButton == null) {
            return;
        }
        boolean trigger = triggerMode == ScanMode.TRIGGER;
        // In AUTO the hold-to-read button is hidden.
        triggerButton.setVisibility(trigger ? View.VISIBLE : View.GONE);
        triggerButton.setText(reading ? "Leyendo..." : "Mantene para leer");
        // Only dims the button while not paired or not connected; its touch listener stays
        // attached.
        triggerButton.setAlpha(pairing != null && connected ? 1.0f : 0.5f);
        triggerModeButton.setBackground(roundedBackground(trigger ? -442054 : 1711276032, dp(14)));
        // The selected mode gets the accent colour and the other gets the translucent fill.
        autoModeButton.setBackground(roundedBackground(trigger ? 1711276032 : -442054, dp(14)));
    }

    public void updateTorchButton() {
        // Only reflects torchOn; callers must change the flag before calling this.
        if (torchButton != null) {
            torchButton.setText(torchOn ? "Luz: si" : "Luz");
            torchButton.setBackground(roundedBackground(torchOn ? -442054 : 1711276032, dp(14)));
        }
    }

    /** Focus and metering on the centre of the frame, where codes are read. */
    public void tapToFocus() {
        // Read once into a local, so the null check and the call see the same camera.
        LifecycleCamera bound = camera;
        if (bound != null) {
            bound.useCaseAdapter.control.startFocusAndMetering(new MeteringAction(0.5f, 0.5f));
        }
    }

    // Theme

    public AppColors currentPalette() {
        return theme == Theme.DARK ? DARK : LIGHT;
    }

    public void applySystemBars() {
        AppColors palette = currentPalette();
        Window window = getWindow();
        window.setStatusBarColor(palette.toolbar);
        window.setNavigationBarColor(palette.background);
        // setSystemUiVisibility replaces every flag: the light theme asks for dark status-bar
        // icons, and 0 clears that for the dark theme.
        window.getDecorView().setSystemUiVisibility(theme == Theme.DARK ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // UI builders

    /**
     * Shows a page: a toolbar (back when given, the title, and a settings shortcut unless bit 4 of
     * mask is set) over a scrolling column, which is returned.
     */
    public static LinearLayout buildPage(MainActivity activity, String title, ButtonAction back, int mask) {
        AppColors palette = activity.currentPalette();
        // Every page built here records its title in page, which other methods compare against
        // "Ajustes".
        activity.page = title;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(palette.background);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(palette.toolbar);
        bar.setPadding(activity.dp(16), activity.dp(12), activity.dp(16), activity.dp(12));
        if (back != null) {
            TextView backButton = activity.createButton("Volver", false, null, null);
            backButton.setOnClickListener(new ButtonClickListener(back));
            bar.addView(backButton);
            bar.addView(activity.spacer(12, true));
        }
        bar.addView(activity.createText(title, 20.0f, palette.text, true), new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
        // Only bit value 4 is tested; onboarding and settings pass 4, sessions passes 0.
        if ((mask & 4) == 0) {
            TextView settings = activity.createButton("Ajustes", false, null, null);
            settings.setOnClickListener(new ClickCallbackListener(1, new ButtonAction(1, activity)));
            bar.addView(settings);
        }
        root.addView(bar);
        ScrollView scroll = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(activity.dp(18), activity.dp(18), activity.dp(18), activity.dp(18));
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
        // Replaces the whole window content, dropping the previous page's views.
        activity.setContentView(root);
        return content;
    }

    /** A card: the block fills it. */
    public LinearLayout createCard(Function1 block) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(18), dp(18), dp(18), dp(18));
        card.setBackground(roundedStrokeBackground(currentPalette().border, 1, dp(18), currentPalette().card));
        // The block fills the card before it is sized; the caller still has to add the returned
        // card to a parent.
        block.invoke(card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.bottomMargin = dp(14);
        card.setLayoutParams(params);
        return card;
    }

    /** A button; fill, when given, replaces the primary or secondary background colour. */
    public TextView createButton(String text, boolean primary, Integer fill, Function0 action) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // Filled and primary buttons get white text; secondary buttons use the palette's text
        // colour.
        button.setTextColor(primary || fill != null ? -1 : currentPalette().text);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        if (fill != null) {
            button.setBackground(roundedBackground(fill, dp(14)));
        } else if (primary) {
            button.setBackground(roundedBackground(-442054, dp(14)));
        } else {
            button.setBackground(roundedStrokeBackground(currentPalette().border, 1, dp(14), currentPalette().cardSoft));
        }
        // Always installs a default listener, even when action is null; callers that call
        // setOnClickListener afterwards replace it.
        button.setOnClickListener(new ClickCallbackListener(0, action));
        return button;
    }

    public TextView createTitle(String text) {
        return createText(text, 22.0f, currentPalette().text, true);
    }

    public TextView createBodyText(String text) {
        return createText(text, 15.0f, currentPalette().muted, false);
    }

    public TextView createLabel(int color, String text) {
        TextView label = createText(text, 12.0f, color, true);
        label.setLetterSpacing(0.08f);
        return label;
    }

    public TextView createText(String text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    public EditText createEditText(String value, String hint) {
        EditText input = new EditText(this);
        input.setText(value);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setTextColor(currentPalette().text);
        input.setHintTextColor(currentPalette().muted);
        input.setPadding(dp(14), dp(12), dp(14), dp(12));
        input.setBackground(roundedStrokeBackground(currentPalette().border, 1, dp(12), currentPalette().cardSoft));
        return input;
    }

    /** Empty space of size dp: a gap below when not horizontal, beside when horizontal. */
    public View spacer(int size, boolean horizontal) {
        View space = new View(this);
        // A horizontal spacer is dp(size) wide and 1 px high; a vertical one fills the width and
        // is dp(size) high.
        space.setLayoutParams(horizontal ? new LinearLayout.LayoutParams(dp(size), 1) : new LinearLayout.LayoutParams(MATCH_PARENT, dp(size)));
        return space;
    }

    public int dp(int value) {
        // Rounds to whole pixels: at density 2.75, dp(16) gives 44.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Rounded rectangle; strokeWidth is in dp, radius in px. */
    public GradientDrawable roundedStrokeBackground(int strokeColor, int strokeWidth, int radius, int fill) {
        GradientDrawable drawable = roundedBackground(fill, radius);
        // The stroke width is converted here, while the radius is used as given, so callers pass
        // dp(...) for the radius.
        drawable.setStroke(dp(strokeWidth), strokeColor);
        return drawable;
    }

    public static GradientDrawable roundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static boolean isSupportedFormat(int format) {
        // Linear search over barcodeFormats; a format not in the list gives false.
        for (int supported : barcodeFormats) {
            if (supported == format) {
                return true;
            }
        }
        return false;
    }
}
