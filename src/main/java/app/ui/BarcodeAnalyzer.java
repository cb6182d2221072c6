/*
 * Takes the barcode list ML Kit returned for one frame and logs the analysis if it was slow. With
 * the BARCODE purpose it builds the set of codes visible inside a central frame and scores
 * candidates by centring and size to pick one; any other purpose picks the largest non-blank QR
 * code. A PAIRING_QR value is parsed and the success or error is posted to the UI thread. Other
 * values are cleaned, checked for their format and check digit, and turned into an Accept or a
 * Hold. Weak reads carry between frames through the activity's pendingWeakScan, accepts are gated
 * by the ScanHistory sets and maps, and updateVisible runs after the decision.
 */
package app.ui;

import android.graphics.Rect;
import android.graphics.RectF;
import app.camera.CameraTaskDispatcher;
import app.pairing.BarcodeDigits;
import app.pairing.QrPairingParser;
import app.pairing.PairingEvent;
import app.scan.ScanHistory;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.kembriq_pocket.MainActivity;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Handles one ML Kit detection result for a frame. It picks a single barcode, applies per-format
 * checks and repeat-read rules, and updates which codes the session sees.
 */
public final class BarcodeAnalyzer extends Lambda implements Function1 {
    /**
     * Activity whose fields this handler reads and writes: session state, pending weak scan,
     * trigger mode, and the timestamp used here to throttle slow-analysis logs.
     */
    public final MainActivity activity;
    /**
     * Base System.nanoTime reading; invoke subtracts it from the current nanoTime to get elapsed
     * milliseconds for the slow-analysis log.
     */
    public final long startNanos;
    /**
     * Source frame; only its width and height are read, to size the scan frame, the scores and the
     * distance hints.
     */
    public final InputImage image;
    /**
     * BARCODE selects frame filtering, scoring and format checks; any other value selects the
     * largest QR, and PAIRING_QR also routes the value to the pairing parser.
     */
    public final ScanPurpose purpose;

    public BarcodeAnalyzer(MainActivity activity, long startNanos, InputImage image, ScanPurpose purpose) {
        // Arity 1: Kotlin calls invoke with the detector's barcode list.
        super(1);
        this.activity = activity;
        this.startNanos = startNanos;
        this.image = image;
        this.purpose = purpose;
    }

    @Override
    public final Object invoke(Object obj) {
        List barcodes = (List) obj;
        int size = barcodes.size();
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // Nanoseconds since startNanos divided by 1,000,000 gives milliseconds.
        long elapsedMs = (System.nanoTime() - this.startNanos) / 1000000;
        long now = System.currentTimeMillis();
        // Logs only when analysis took at least 90 ms and 2500 ms have passed since the last such
        // log; e.g. after a log at 1000 ms, a slow frame at 2000 ms is skipped but one at 3500 ms
        // is logged.
        if (elapsedMs >= 90 && now - mainActivity.lastFrameTime >= 2500) {
            mainActivity.lastFrameTime = now;
            android.util.Log.d("NorvexScanner", "scan_analyze_slow ms=" + elapsedMs + " barcodes=" + size);
        }
        InputImage inputImage = this.image;
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        // One timestamp for the whole frame, shared by hints, weak-read timing, cooldowns and
        // updateVisible so every comparison uses the same clock reading.
        long frameTime = System.currentTimeMillis();
        ScanPurpose barcodePurpose = ScanPurpose.BARCODE;
        Set emptySet = SetsKt.emptySet();
        ScanPurpose purpose = this.purpose;
        ScanHistory sessionState = mainActivity.sessionState;
        // BARCODE purpose with an empty list skips straight to clearing the visible set at the
        // end; other purposes continue even when the list is empty.
        if (purpose != barcodePurpose || !barcodes.isEmpty()) {
            Set visibleCodes;
            if (purpose == barcodePurpose) {
                // Central region from 14% to 86% of width and 20% to 80% of height; for a 1000x800
                // image that is (140,160) to (860,640).
                RectF rectF = new RectF(width * 0.14f, height * 0.2f, width * 0.86f, height * 0.8f);
                // Barcodes passing ConnectionCardBuilder mode 6 are mapped through
                // ScanFilterPredicate mode 1 with this region, nulls dropped; the results form
                // this frame's visible-code set.
                Sequence inFrame = SequencesKt.filter(CollectionsKt.asSequence(barcodes), new ConnectionCardBuilder(6, mainActivity));
                ScanFilterPredicate scanFilterPredicate = new ScanFilterPredicate(rectF, 1);
                Sequence codes = SequencesKt.filterNotNull(SequencesKt.map(inFrame, scanFilterPredicate));
                Iterator iterator = codes.iterator();
                visibleCodes = emptySet;
                // No results give the empty set, one gives a singleton, and more give a
                // LinkedHashSet that keeps first-seen order and drops duplicates.
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (iterator.hasNext()) {
                        LinkedHashSet linkedHashSet = new LinkedHashSet();
                        linkedHashSet.add(next);
                        while (iterator.hasNext()) {
                            linkedHashSet.add(iterator.next());
                        }
                        visibleCodes = linkedHashSet;
                    } else {
                        visibleCodes = Collections.singleton(next);
                        Intrinsics.checkNotNullExpressionValue(visibleCodes, "singleton(...)");
                    }
                }
            } else {
                visibleCodes = emptySet;
            }
            Intrinsics.checkNotNullParameter(purpose, "purpose");
            Barcode barcode;
            if (purpose == barcodePurpose) {
                float frameWidth = width;
                float frameHeight = height;
                // Same central region, recomputed to filter the candidates for the single barcode
                // this frame acts on.
                RectF frame = new RectF(frameWidth * 0.14f, frameHeight * 0.2f, frameWidth * 0.86f, frameHeight * 0.8f);
                // Candidates must pass ConnectionCardBuilder mode 0 and then ScanFilterPredicate
                // mode 0 with the region.
                Sequence candidates = SequencesKt.filter(
                        SequencesKt.filter(CollectionsKt.asSequence(barcodes), new ConnectionCardBuilder(0, mainActivity)),
                        new ScanFilterPredicate(frame, 0));
                Iterator iterator = candidates.iterator();
                Object best;
                if (!iterator.hasNext()) {
                    best = null;
                } else {
                    best = iterator.next();
                    // A single candidate is taken without scoring.
                    if (iterator.hasNext()) {
                        // Score favours codes near the frame centre and covering more of the image.
                        Rect boundingBox = ((Barcode) best).getBoundingBox();
                        float bestScore;
                        if (boundingBox == null) {
                            bestScore = 0.0f;
                        } else {
                            // centered is 1 minus the horizontal and vertical centre offsets, each
                            // as a fraction of the frame size; a code with no bounding box scores
                            // 0.
                            float centered = 1.0f - Math.abs(boundingBox.centerX() - frameWidth / 2.0f) / frameWidth
                                    - Math.abs(boundingBox.centerY() - frameHeight / 2.0f) / frameHeight;
                            float area = boundingBox.height() * boundingBox.width();
                            // For a 1000x800 frame, a 200x100 box centred at (500,400) scores
                            // 20000/800000 + 1.0 = 1.025, while a 400x200 box centred at (700,400)
                            // scores 0.1 + 0.8 = 0.9, so the first wins. Math.max(1, ...) keeps
                            // the division defined for a zero-sized image.
                            bestScore = area / Math.max(1, width * height) + centered;
                        }
                        do {
                            Object next = iterator.next();
                            Rect nextBox = ((Barcode) next).getBoundingBox();
                            float score;
                            if (nextBox == null) {
                                score = 0.0f;
                            } else {
                                float centered = 1.0f - Math.abs(nextBox.centerX() - frameWidth / 2.0f) / frameWidth
                                        - Math.abs(nextBox.centerY() - frameHeight / 2.0f) / frameHeight;
                                float area = nextBox.height() * nextBox.width();
                                score = area / Math.max(1, width * height) + centered;
                            }
                            // Only a strictly higher score replaces the best, so ties keep the
                            // earlier barcode.
                            if (Float.compare(bestScore, score) < 0) {
                                bestScore = score;
                                best = next;
                            }
                        } while (iterator.hasNext());
                    }
                }
                barcode = (Barcode) best;
            } else {
                // Non-BARCODE purposes consider only QR codes with a non-blank raw value, with no
                // frame filtering.
                Sequence candidates = SequencesKt.filter(CollectionsKt.asSequence(barcodes), QrFormatFilter.INSTANCE);
                Iterator iterator = candidates.iterator();
                Object best;
                if (!iterator.hasNext()) {
                    best = null;
                } else {
                    best = iterator.next();
                    if (iterator.hasNext()) {
                        // Largest code wins.
                        Rect boundingBox = ((Barcode) best).getBoundingBox();
                        int bestArea;
                        if (boundingBox == null) {
                            // A code with no box counts as area 1, so any box larger than one
                            // pixel beats it.
                            bestArea = 1;
                        } else {
                            bestArea = boundingBox.height() * boundingBox.width();
                        }
                        do {
                            Object next = iterator.next();
                            Rect nextBox = ((Barcode) next).getBoundingBox();
                            int area;
                            if (nextBox == null) {
                                area = 1;
                            } else {
                                area = nextBox.height() * nextBox.width();
                            }
                            // Strictly larger area wins; ties keep the earlier code.
                            if (bestArea < area) {
                                best = next;
                                bestArea = area;
                            }
                        } while (iterator.hasNext());
                    }
                }
                barcode = (Barcode) best;
            }
            // No candidate passed: BARCODE purpose clears the visible set and shows a hint; other
            // purposes return with no state change.
            if (barcode == null) {
                if (purpose == barcodePurpose) {
                    sessionState.updateVisible(emptySet, frameTime);
                    Iterator it = barcodes.iterator();
                    while (it.hasNext()) {
                        // A detected code of a supported format that failed the filters gets the
                        // centring hint; if none is supported, the user is asked to adjust
                        // distance instead.
                        if (MainActivity.isSupportedFormat(((Barcode) it.next()).getFormat())) {
                            mainActivity.onBarcodeDetected("Centra el codigo en el marco.", frameTime);
                            return Unit.INSTANCE;
                        }
                    }
                    if (!barcodes.isEmpty()) {
                        mainActivity.onBarcodeDetected("Ajusta distancia y centra el codigo.", frameTime);
                    }
                }
                return Unit.INSTANCE;
            }
            String rawValue = barcode.getRawValue();
            // A null raw value becomes the empty string; a blank value ends the frame with no hint
            // and no visible-set update.
            String value = rawValue != null ? StringsKt.trim(rawValue).toString() : null;
            if (value == null) {
                value = "";
            }
            if (StringsKt.isBlank(value)) {
                return Unit.INSTANCE;
            }
            // Pairing QR values skip the format checks: they are parsed and the outcome is posted
            // to the UI thread.
            if (purpose == ScanPurpose.PAIRING_QR) {
                try {
                    // Only the payload length and the parsed host and port are logged, not the raw
                    // payload.
                    android.util.Log.d("NorvexScanner", "qr_raw_detected length=" + value.length());
                    PairingQrPayload pairingQrPayload = QrPairingParser.parse(value, frameTime);
                    android.util.Log.d("NorvexScanner", "qr_parse_ok host=" + pairingQrPayload.hostIp + ":" + pairingQrPayload.hostPort);
                    mainActivity.runOnUiThread(new PairingTask(mainActivity, pairingQrPayload, 0));
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    android.util.Log.w("NorvexScanner", "qr_parse_fail message=" + e.getMessage());
                    mainActivity.runOnUiThread(new PairingErrorTask(mainActivity, e, 0));
                    return Unit.INSTANCE;
                }
            }
            Rect boundingBox = barcode.getBoundingBox();
            String str = null;
            if (boundingBox != null) {
                // Box width as a fraction of image width: above 0.68 asks the user to move back,
                // below 0.14 asks them to come closer or use the light. E.g. 700 px of 1000 gives
                // 0.7, too close. The hint does not stop processing.
                float fMax = (float) boundingBox.width() / Math.max(1, width);
                if (fMax > 0.68f) {
                    str = "Muy cerca. Aleja un poco.";
                } else if (fMax < 0.14f) {
                    str = "Acerca un poco o usa Luz.";
                }
            }
            if (str != null) {
                mainActivity.onBarcodeDetected(str, frameTime);
            }
            int format = barcode.getFormat();
            PendingWeakScan pendingWeakScan = mainActivity.pendingWeakScan;
            // Keeps only characters at or above space other than DEL (127), so control characters
            // such as a bell (7) are dropped, while printable and non-ASCII characters stay.
            String trimmed = StringsKt.trim(value).toString();
            StringBuilder sb = new StringBuilder();
            int length = trimmed.length();
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                char ch = trimmed.charAt(index);
                if ((ch < 0 || ch >= ' ') && ch != 127) {
                    sb.append(ch);
                }
                index++;
            }
            String cleaned = sb.toString();
            Intrinsics.checkNotNullExpressionValue(cleaned, "toString(...)");
            PairingEvent decision;
            decided: {
                // QR codes skip the per-format checks and the double-read rule.
                if (format == Barcode.FORMAT_QR_CODE) {
                    // A value made only of control characters is blank after cleaning and becomes
                    // a Hold with no pending read, which clears any earlier weak scan.
                    if (!StringsKt.isBlank(cleaned)) {
                        decision = new Accept(cleaned);
                    } else {
                        decision = new Hold(null);
                    }
                } else {
                    invalid: {
                        // Blank values and values with any embedded whitespace fall through to the
                        // invalid Hold.
                        if (!StringsKt.isBlank(cleaned)) {
                            for (int i = 0; i < cleaned.length(); i++) {
                                char ch = cleaned.charAt(i);
                                if (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) {
                                    break invalid;
                                }
                            }
                            // Code 128 needs 4 to 80 characters, each from '!' (33) to '~' (126).
                            if (format == Barcode.FORMAT_CODE_128) {
                                int length1 = cleaned.length();
                                if (4 > length1 || length1 >= 81) {
                                    break invalid;
                                }
                                for (int i = 0; i < cleaned.length(); i++) {
                                    char ch = cleaned.charAt(i);
                                    if ('!' > ch || ch >= 127) {
                                        break invalid;
                                    }
                                }
                            } else if (format == Barcode.FORMAT_CODE_39 || format == Barcode.FORMAT_CODE_93) {
                                int length1 = cleaned.length();
                                if (4 > length1 || length1 >= 49) {
                                    break invalid;
                                }
                                String upperCase = cleaned.toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                                for (int i = 0; i < upperCase.length(); i++) {
                                    if (StringsKt.indexOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-$/+%", upperCase.charAt(i), 0, false) < 0) {
                                        break invalid;
                                    }
                                }
                            } else if (format == Barcode.FORMAT_CODABAR) {
                                // Codabar needs 4 to 48 characters from its own allowed set,
                                // case-insensitive.
                                int length1 = cleaned.length();
                                if (4 > length1 || length1 >= 49) {
                                    break invalid;
                                }
                                String upperCase = cleaned.toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                                for (int i = 0; i < upperCase.length(); i++) {
                                    if (StringsKt.indexOf("ABCD0123456789-$:/.+", upperCase.charAt(i), 0, false) < 0) {
                                        break invalid;
                                    }
                                }
                            } else if (format == Barcode.FORMAT_EAN_13) {
                                // EAN-13, EAN-8 and UPC-A need exactly 13, 8 and 12 digits
                                // respectively.
                                if (!BarcodeDigits.isNumeric(cleaned) || cleaned.length() != 13) {
                                    break invalid;
                                }
                            } else if (format == Barcode.FORMAT_EAN_8) {
                                if (!BarcodeDigits.isNumeric(cleaned) || cleaned.length() != 8) {
                                    break invalid;
                                }
                            } else if (format == Barcode.FORMAT_ITF) {
                                // ITF needs an even number of digits from 6 to 18, e.g. 14 digits
                                // pass and 13 fail.
                                if (!BarcodeDigits.isNumeric(cleaned)) {
                                    break invalid;
                                }
                                int length1 = cleaned.length();
                                if (6 > length1 || length1 >= 19 || cleaned.length() % 2 != 0) {
                                    break invalid;
                                }
                            } else if (format == Barcode.FORMAT_UPC_A) {
                                if (!BarcodeDigits.isNumeric(cleaned) || cleaned.length() != 12) {
                                    break invalid;
                                }
                            } else if (format == Barcode.FORMAT_UPC_E) {
                                // UPC-E needs 6 to 8 digits.
                                if (!BarcodeDigits.isNumeric(cleaned)) {
                                    break invalid;
                                }
                                int length1 = cleaned.length();
                                if (6 > length1 || length1 >= 9) {
                                    break invalid;
                                }
                            } else {
                                // Any other format only needs 4 to 80 characters.
                                int length1 = cleaned.length();
                                if (4 > length1 || length1 >= 81) {
                                    break invalid;
                                }
                            }
                            boolean checksumValid;
                            // Only EAN-13, EAN-8, UPC-A and 8-digit UPC-E have their check digit
                            // verified; every other value, including 6- or 7-digit UPC-E, counts
                            // as unverified and goes through the double-read rule.
                            if (format == Barcode.FORMAT_EAN_13) {
                                checksumValid = cleaned.length() == 13 && BarcodeDigits.hasValidCheckDigit(cleaned);
                            } else if (format == Barcode.FORMAT_EAN_8) {
                                checksumValid = cleaned.length() == 8 && BarcodeDigits.hasValidCheckDigit(cleaned);
                            } else if (format == Barcode.FORMAT_UPC_A) {
                                checksumValid = cleaned.length() == 12 && BarcodeDigits.hasValidCheckDigit(cleaned);
                            } else if (format == Barcode.FORMAT_UPC_E && BarcodeDigits.isNumeric(cleaned) && cleaned.length() == 8) {
                                // Expand UPC-E to UPC-A so its check digit can be verified.
                                String digits;
                                if (cleaned.length() == 8) {
                                    // Of the 8 digits, the first is the number system, the middle
                                    // six are the compressed digits and the last is the check
                                    // digit.
                                    digits = cleaned.substring(1, 7);
                                    Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
                                } else {
                                    digits = cleaned.substring(0, 6);
                                    Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
                                }
                                char numberSystem;
                                if (cleaned.length() == 8) {
                                    numberSystem = cleaned.charAt(0);
                                } else {
                                    numberSystem = '0';
                                }
                                char digit1 = digits.charAt(0);
                                char digit2 = digits.charAt(1);
                                char digit3 = digits.charAt(2);
                                char digit4 = digits.charAt(3);
                                char digit5 = digits.charAt(4);
                                char digit6 = digits.charAt(5);
                                String expanded;
                                // The sixth compressed digit picks the expansion pattern. E.g.
                                // 04252614 gives compressed digits 425261 with sixth digit 1,
                                // expanding to 04210000526; appending the check digit 4 gives
                                // 042100005264.
                                if (digit6 == '0' || digit6 == '1' || digit6 == '2') {
                                    expanded = "" + numberSystem + digit1 + digit2 + digit6 + "0000" + digit3 + digit4 + digit5;
                                } else if (digit6 == '3') {
                                    expanded = "" + numberSystem + digit1 + digit2 + digit3 + "00000" + digit4 + digit5;
                                } else if (digit6 == '4') {
                                    expanded = "" + numberSystem + digit1 + digit2 + digit3 + digit4 + "00000" + digit5;
                                } else {
                                    expanded = "" + numberSystem + digit1 + digit2 + digit3 + digit4 + digit5 + "0000" + digit6;
                                }
                                if (cleaned.length() == 0) {
                                    throw new NoSuchElementException("Char sequence is empty.");
                                }
                                // The 11 expanded digits plus the original check digit form the
                                // 12-digit string passed to hasValidCheckDigit.
                                checksumValid = BarcodeDigits.hasValidCheckDigit(expanded + cleaned.charAt(StringsKt.getLastIndex(cleaned)));
                            } else {
                                checksumValid = false;
                            }
                            if (checksumValid) {
                                decision = new Accept(cleaned);
                                break decided;
                            }
                            // Codes without a verifiable check digit must be read twice in a row.
                            if (Intrinsics.areEqual(pendingWeakScan != null ? pendingWeakScan.value : null, cleaned)
                                    && pendingWeakScan.format == format
                                    && frameTime - pendingWeakScan.timestamp <= 180) {
                                // Each matching read refreshes the pending timestamp, so the 180
                                // ms window is measured from the latest read. E.g. reads at 1000
                                // and 1150 ms accept, while reads at 1000 and 1200 ms start a new
                                // count of 1 at 1200.
                                int reads = pendingWeakScan.reads + 1;
                                if (reads >= 2) {
                                    decision = new Accept(cleaned);
                                    break decided;
                                }
                                decision = new Hold(new PendingWeakScan(cleaned, format, frameTime, reads));
                                break decided;
                            }
                            // A new value, a different format or a stale pending read starts a
                            // fresh count of one.
                            decision = new Hold(new PendingWeakScan(cleaned, format, frameTime, 1));
                            break decided;
                        }
                    }
                    // Invalid values hold with no pending read, clearing any earlier weak scan.
                    decision = new Hold(null);
                }
            }
            if (decision instanceof Accept) {
                // Any Accept clears the pending weak read, even if the code is then rejected as a
                // repeat.
                mainActivity.pendingWeakScan = null;
                boolean accepted;
                checked: {
                    // Trigger mode accepts a code only if it is in neither activeCodes nor
                    // triggeredCodes, and records it in both.
                    if (mainActivity.triggerMode == ScanMode.TRIGGER) {
                        String code = StringsKt.trim(((Accept) decision).value).toString();
                        if (!StringsKt.isBlank(code)) {
                            LinkedHashSet activeCodes = sessionState.activeCodes;
                            if (!activeCodes.contains(code)) {
                                LinkedHashSet triggeredCodes = sessionState.triggeredCodes;
                                if (!triggeredCodes.contains(code)) {
                                    triggeredCodes.add(code);
                                    activeCodes.add(code);
                                    accepted = true;
                                    break checked;
                                }
                            }
                        }
                        accepted = false;
                    } else {
                        // Continuous mode rejects an active code. A code accepted before is
                        // rejected only while it is both under 1100 ms since that acceptance and
                        // seen within the last 220 ms.
                        String code = StringsKt.trim(((Accept) decision).value).toString();
                        if (!StringsKt.isBlank(code)) {
                            LinkedHashSet activeCodes = sessionState.activeCodes;
                            if (!activeCodes.contains(code)) {
                                LinkedHashMap acceptedAt = sessionState.acceptedAt;
                                Long lastAccepted = (Long) acceptedAt.get(code);
                                LinkedHashMap lastSeenAt = sessionState.lastSeenAt;
                                if (lastAccepted != null) {
                                    // E.g. accepted at 5000 and last seen at 5900: at 6000 it is
                                    // rejected (1000 ms since acceptance, seen 100 ms ago); at
                                    // 6100 the cooldown has passed and it is accepted.
                                    boolean cooledDown = frameTime - lastAccepted.longValue() >= 1100;
                                    Long lastSeen = (Long) lastSeenAt.get(code);
                                    boolean leftView = !(lastSeen != null && frameTime - lastSeen.longValue() < 220);
                                    if (!cooledDown && !leftView) {
                                        accepted = false;
                                        break checked;
                                    }
                                }
                                // Records the acceptance time and marks the code active, then
                                // passes both timestamp maps to ScanHistory.trimHistory.
                                acceptedAt.put(code, frameTime);
                                activeCodes.add(code);
                                ScanHistory.trimHistory(acceptedAt);
                                ScanHistory.trimHistory(lastSeenAt);
                                accepted = true;
                                break checked;
                            }
                        }
                        accepted = false;
                    }
                }
                // The visible set is updated after the repeat check, so that check reads the
                // session state left by earlier frames.
                sessionState.updateVisible(visibleCodes, frameTime);
                if (accepted) {
                    // Only a newly accepted code is dispatched to the UI thread, carrying the
                    // Accept decision.
                    mainActivity.runOnUiThread(new CameraTaskDispatcher(17, mainActivity, decision));
                }
            } else if (decision instanceof Hold) {
                // Stores the new pending read, or null to clear it.
                mainActivity.pendingWeakScan = ((Hold) decision).pending;
                sessionState.updateVisible(visibleCodes, frameTime);
            }
            return Unit.INSTANCE;
        }
        // BARCODE purpose with an empty list clears the visible set for this frame.
        sessionState.updateVisible(emptySet, frameTime);
        return Unit.INSTANCE;
    }
}
