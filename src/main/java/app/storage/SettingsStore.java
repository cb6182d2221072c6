/*
 * Reads and writes the app's settings in one private SharedPreferences file. The pairing is stored
 * as a positional JSON array and the sessions as a JSON list, and a missing or unreadable value
 * falls back to null, an empty list or LIGHT.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.ui.ScanSession;
import app.ui.StoredPairing;
import app.ui.Theme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings in one SharedPreferences file: "device_id", "onboarding_seen_v1",
 * "scan_sessions_v1" (written by SaveSessionAction), the saved pairing and the theme.
 */
public final class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences("scanner_settings", Context.MODE_PRIVATE);
    }

    /** The name the host shows for this phone. */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void savePairing(StoredPairing pairing) {
        JSONArray fields = new JSONArray();
        // The order of these puts is the storage format: loadPairing reads index 0 to 6 in this
        // same order, so reordering either side swaps fields.
        fields.put(pairing.hostIp).put(pairing.hostPort).put(pairing.token).put(pairing.deviceId)
                .put(pairing.deviceName).put(pairing.hostDeviceId).put(pairing.hostDeviceName);
        // apply() writes asynchronously, and later reads through the same SharedPreferences see
        // the new value at once.
        preferences.edit().putString("pairing_v1", fields.toString()).apply();
    }

    /** The saved pairing, or null when there is none (or it can't be read). */
    public StoredPairing loadPairing() {
        String saved = preferences.getString("pairing_v1", null);
        if (saved == null) {
            return null;
        }
        try {
            JSONArray f = new JSONArray(saved);
            // A stored array with fewer than seven entries makes getString throw, and the whole
            // pairing reads as absent.
            return new StoredPairing(f.getString(0), f.getString(1), f.getString(2), f.getString(3),
                    f.getString(4), f.getString(5), f.getString(6));
        } catch (JSONException e) {
            return null;
        }
    }

    public void clearPairing() {
        preferences.edit().remove("pairing_v1").apply();
    }

    /** The saved sessions in stored order (newest first, as SaveSessionAction writes them). */
    public List<ScanSession> loadSessions() {
        ArrayList<ScanSession> sessions = new ArrayList<>();
        try {
            // The "[]" default makes a missing key an empty list rather than an error.
            JSONArray array = new JSONArray(preferences.getString("scan_sessions_v1", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                sessions.add(new ScanSession(o.getString("id"), o.getLong("createdAt"), o.getString("name")));
            }
        } catch (JSONException e) {
            // An unreadable list counts as no sessions.
            sessions.clear();
        }
        return sessions;
    }

    /** LIGHT unless DARK was chosen. */
    public Theme loadTheme() {
        // saveTheme stores Theme.name(), so only "DARK" selects DARK; a missing or any other value
        // gives LIGHT.
        return "DARK".equals(preferences.getString("theme", null)) ? Theme.DARK : Theme.LIGHT;
    }

    public void saveTheme(Theme theme) {
        preferences.edit().putString("theme", theme.name()).apply();
    }
}
