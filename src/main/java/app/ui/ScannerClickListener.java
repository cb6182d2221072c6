/*
 * Handles two scanner-screen buttons. Kind 0 flips torchOn and applies it to the bound camera, or
 * reports in the status text when the camera is not ready or has no flash. Other kinds open the
 * pairing QR scanner when there is no pairing. Otherwise they show a dialog asking for a session
 * name, with Start wired to SaveSessionAction and Cancel to DismissDialogAction.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.LifecycleCamera;

import app.camera.CameraAdapter;

import com.kembriq_pocket.MainActivity;

public final class ScannerClickListener implements View.OnClickListener {
    /** 0 toggles the torch; other values start a new session, or open the pairing scanner when not paired. */
    public final int kind;
    public final MainActivity activity;

    public ScannerClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0 -> {
                LifecycleCamera camera = activity.camera;
                // The camera is null until it is bound, so a tap before then only updates the
                // status.
                if (camera == null) {
                    TextView statusText = activity.statusText;
                    if (statusText != null) {
                        statusText.setText("Camara iniciando...");
                    }
                } else {
                    CameraAdapter cameraControl = camera.useCaseAdapter;
                    // Without a flash unit, the torch flag is left unchanged.
                    if (!cameraControl.cameraInfo.flashInfo.isAvailable()) {
                        TextView statusText = activity.statusText;
                        if (statusText != null) {
                            statusText.setText("Linterna no disponible.");
                        }
                    } else {
                        // The flag is flipped first and then passed to enableTorch, so the stored
                        // state and the request match. updateTorchButton then shows the new state.
                        activity.torchOn = !activity.torchOn;
                        cameraControl.control.enableTorch(activity.torchOn);
                        activity.updateTorchButton();
                    }
                }
            }
            default -> {
                if (activity.pairing == null) {
                    activity.showScanner(ScanPurpose.PAIRING_QR);
                } else {
                    Dialog dialog = new Dialog(activity);
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(activity.dp(26), activity.dp(24), activity.dp(26), activity.dp(24));
                    layout.setBackground(MainActivity.roundedBackground(-1, activity.dp(24)));
                    // The field starts with the current sessionName. SaveSessionAction gets this
                    // same field and the dialog, so it can read the entry and close the dialog.
                    EditText input = activity.createEditText(activity.sessionName, "Nombre de sesion");
                    layout.addView(activity.createText("Nueva sesion", 30.0f, -15656921, false));
                    layout.addView(activity.spacer(18, false));
                    layout.addView(input);
                    layout.addView(activity.spacer(12, false));
                    layout.addView(activity.createText("Despues de iniciar podes cambiar el modo desde la pantalla del scanner.", 15.0f, -9735552, false));
                    layout.addView(activity.spacer(20, false));
                    layout.addView(activity.createButton("Iniciar", true, null, new SaveSessionAction(activity, input, dialog)));
                    layout.addView(activity.spacer(10, false));
                    layout.addView(activity.createButton("Cancelar", false, null, new DismissDialogAction(dialog, 1)));
                    dialog.setContentView(layout);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window lets the rounded corners of the layout background
                        // show.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // The size is set on the window after show. The width is 86 percent of the
                    // screen, and -2 keeps the height wrapping its content. A 1080-pixel-wide
                    // screen gives 928.8, which is truncated to 928.
                    dialog.show();
                    Window shownWindow = dialog.getWindow();
                    if (shownWindow != null) {
                        shownWindow.setLayout((int)((float) activity.getResources().getDisplayMetrics().widthPixels * 0.86F), -2);
                    }
                }
            }
        }
    }
}
