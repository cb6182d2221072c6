/*
 * Save handler for the new-session dialog. It names a session from the text field, puts it at the
 * front of the saved session list, then closes the dialog and opens the barcode scanner. The list
 * is rebuilt from loadSessions, minus any entry with the same name, capped in size, serialized to
 * JSON and written back under one preferences key, so each save rewrites the whole list. It must
 * run after the activity's store is set.
 */
package app.ui;

import android.app.Dialog;
import android.widget.EditText;

import app.storage.SettingsStore;

import com.kembriq_pocket.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveSessionAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final EditText nameField;
    public final Dialog dialog;

    public SaveSessionAction(MainActivity activity, EditText nameField, Dialog dialog) {
        super(0);
        this.activity = activity;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        SettingsStore store = activity.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        String typed = this.nameField.getText().toString();
        Intrinsics.checkNotNullParameter(typed, "name");
        // The name is trimmed before the blank check, so whitespace-only input also falls back to
        // Sesion 1.
        String name = StringsKt.trim(typed).toString();
        if (StringsKt.isBlank(name)) {
            name = "Sesion 1";
        }
        // A random UUID gives each save a fresh id, even when the name repeats an earlier one.
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        ScanSession newSession = new ScanSession(id, System.currentTimeMillis(), name);
        List recent = CollectionsKt.listOf(newSession);

        // Keep only the most recent other sessions
        Iterable<ScanSession> loadedSessions = store.loadSessions();
        ArrayList otherSessions = new ArrayList();
        for (Object o : loadedSessions) {
            ScanSession session = (ScanSession) o;
            // The comparison ignores case, so saving Caja drops a stored caja. The new session
            // replaces that entry instead of sitting beside it.
            if (!session.name.equalsIgnoreCase(name)) {
                otherSessions.add(o);
            }
        }
        // 19 older sessions plus the new one caps the stored list at 20. With 25 others, only the
        // first 19 in load order survive and the last 6 are dropped.
        int maxRecent = 19;
        List recentSessions;
        if (otherSessions.size() > maxRecent) {
            // Reached only with more than 19 entries, so the loop always stops at 19 and the list
            // passed on holds exactly 19.
            ArrayList rememberedSessions = new ArrayList(maxRecent);
            int i = 0;
            for (Object o : otherSessions) {
                rememberedSessions.add(o);
                i++;
                if (i == maxRecent) {
                    break;
                }
            }
            int size = rememberedSessions.size();
            if (size != 0) {
                if (size != 1) {
                    recentSessions = rememberedSessions;
                } else {
                    recentSessions = CollectionsKt.listOf(rememberedSessions.get(0));
                }
            } else {
                recentSessions = EmptyList.INSTANCE;
            }
        } else {
            Intrinsics.checkNotNullParameter(otherSessions, "<this>");
            boolean isCollection = otherSessions instanceof Collection;
            // With 19 or fewer, no entries give the empty list, one entry gives a single-element
            // list, and more entries are copied into a new ArrayList. Load order is kept in every
            // case.
            recentSessions = EmptyList.INSTANCE;
            if (isCollection) {
                Collection collection = otherSessions;
                int size = collection.size();
                if (size != 0) {
                    if (size != 1) {
                        recentSessions = new ArrayList(collection);
                    } else {
                        recentSessions = CollectionsKt.listOf(otherSessions instanceof List ? otherSessions.get(0) : otherSessions.iterator().next());
                    }
                }
            } else {
                List copy;
                if (isCollection) {
                    copy = new ArrayList(otherSessions);
                } else {
                    copy = new ArrayList();
                    Iterator it = otherSessions.iterator();
                    while (it.hasNext()) {
                        copy.add(it.next());
                    }
                }
                int size = copy.size();
                if (size != 0) {
                    recentSessions = size == 1 ? CollectionsKt.listOf(copy.get(0)) : copy;
                }
            }
        }

        // Put the new session in front of the kept ones
        ArrayList allSessions = new ArrayList(recent.size() + recentSessions.size());
        allSessions.addAll(recent);
        allSessions.addAll(recentSessions);
        // Each session becomes an object with id, name and createdAt in milliseconds. The array
        // order, newest first, is the order that gets stored.
        JSONArray array = new JSONArray();
        try {
            for (Object o : allSessions) {
                ScanSession session = (ScanSession) o;
                array.put(new JSONObject().put("id", session.id).put("name", session.name).put("createdAt", session.createdAt));
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, and it is rethrown unchanged. A failure
            // therefore leaves invoke before anything is written.
            throw sneakyThrow(e);
        }

        // Overwrites the scan_sessions_v1 key with the full list. apply queues the write without
        // blocking.
        store.preferences.edit().putString("scan_sessions_v1", array.toString()).apply();
        // sessionName is set before showScanner runs, so code that reads it while the scanner
        // opens sees the new name.
        activity.sessionName = name;
        this.dialog.dismiss();
        activity.showScanner(ScanPurpose.BARCODE);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original exception is thrown as
        // it is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
