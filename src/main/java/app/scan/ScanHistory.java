/*
 * Scanner memory kept across frames in insertion-ordered sets and maps. updateVisible stamps the
 * codes seen in a frame, and trimHistory caps a map at MAX_ENTRIES by removing from the front.
 */
package app.scan;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the barcode scanner remembers between frames. activeCodes: accepted codes whose send has
 * not finished; triggeredCodes: codes already fired during the current trigger hold; acceptedAt and
 * lastSeenAt: millisecond times per code for the AUTO cooldown.
 */
public final class ScanHistory {
    /** Entries kept per map; the oldest go first. */
    private static final int MAX_ENTRIES = 100;

    public final LinkedHashSet<String> activeCodes = new LinkedHashSet<>();
    public final LinkedHashSet<String> triggeredCodes = new LinkedHashSet<>();
    public final LinkedHashMap<String, Long> acceptedAt = new LinkedHashMap<>();
    public final LinkedHashMap<String, Long> lastSeenAt = new LinkedHashMap<>();

    /** Records that each code in visibleCodes was seen at time. */
    public void updateVisible(Set visibleCodes, long time) {
        for (Object code : visibleCodes) {
            // Re-putting a code that is already present updates its time but keeps its original
            // insertion position, so "oldest" means first inserted, not least recently seen.
            lastSeenAt.put((String) code, time);
        }
        trimHistory(lastSeenAt);
    }

    /** Drops the oldest entries so the map keeps at most MAX_ENTRIES. */
    public static void trimHistory(Map map) {
        Iterator it = map.keySet().iterator();
        // Removes from the iteration front only while over the cap. Example: with 103 entries, the
        // first three inserted are dropped, leaving 100; a map at or under the cap is untouched.
        while (map.size() > MAX_ENTRIES && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
