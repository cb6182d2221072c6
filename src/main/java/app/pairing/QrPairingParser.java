/*
 * Turns scanned QR text into a PairingQrPayload. The text is read as one JSON value, accepted
 * either as a positional array or as an object with named keys. Each field is trimmed and
 * defaulted, the required fields are checked, and the expiry is compared with sourceTime. Every
 * rejection is an IllegalArgumentException whose message is meant for the user.
 */
package app.pairing;

import app.ui.PairingQrPayload;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.time.Instant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class QrPairingParser {
   public static PairingQrPayload parse(String source, long sourceTime) {
      Object parsed;
      try {
         // Any tokenizer failure, including empty or malformed text, becomes the same invalid-QR
         // error.
         parsed = new JSONTokener(source).nextValue();
      } catch (Exception e) {
         throw new IllegalArgumentException("QR invalido. Genera uno nuevo desde Red de Cajas.");
      }

      String type;
      String host;
      String port;
      String token;
      String hostDeviceName;
      String expiresAt;
      // Array layout: index 0 is the type, 1 the host, 2 the port, 3 the pairing code, 4 the host
      // name and 5 the expiry; missing indexes read as empty strings or as the given defaults.
      if (parsed instanceof JSONArray) {
         JSONArray values = (JSONArray)parsed;
         String rawType = values.optString(0);
         Intrinsics.checkNotNullExpressionValue(rawType, "optString(...)");
         type = StringsKt.trim(rawType).toString();
         // Only this layout maps the short alias kp1 to the full type tag; an object must carry
         // the full tag.
         if (Intrinsics.areEqual(type, "kp1")) {
            type = "kembriq-pocket-pair-v1";
         }
         String rawHost = values.optString(1);
         Intrinsics.checkNotNullExpressionValue(rawHost, "optString(...)");
         host = StringsKt.trim(rawHost).toString();
         String rawPort = values.optString(2, "4587");
         // A missing or blank port falls back to 4587, so port is never empty.
         port = StringsKt.trim(StringsKt.isBlank(rawPort) ? "4587" : rawPort).toString();
         String rawToken = values.optString(3);
         Intrinsics.checkNotNullExpressionValue(rawToken, "optString(...)");
         token = StringsKt.trim(rawToken).toString();
         String rawName = values.optString(4, "Acme Host");
         hostDeviceName = StringsKt.trim(
                 StringsKt.isBlank(rawName) ? "Acme Host" : rawName
         )
                 .toString();
         String rawExpiry = values.optString(5);
         Intrinsics.checkNotNullExpressionValue(rawExpiry, "optString(...)");
         expiresAt = StringsKt.trim(rawExpiry).toString();
      } else {
         // A JSON value that is neither an array nor an object, such as a bare string or number,
         // is rejected like unparseable text.
         if (!(parsed instanceof JSONObject)) {
            throw new IllegalArgumentException("QR invalido. Genera uno nuevo desde Red de Cajas.");
         }

         JSONObject values = (JSONObject)parsed;
         String rawType = values.optString("type");
         Intrinsics.checkNotNullExpressionValue(rawType, "optString(...)");
         type = StringsKt.trim(rawType).toString();
         String rawHost = values.optString("hostIp");
         Intrinsics.checkNotNullExpressionValue(rawHost, "optString(...)");
         host = StringsKt.trim(rawHost).toString();
         String rawPort = values.optString("hostPort", "4587");
         port = StringsKt.trim(StringsKt.isBlank(rawPort) ? "4587" : rawPort).toString();
         String rawToken = values.optString("pairingCode");
         Intrinsics.checkNotNullExpressionValue(rawToken, "optString(...)");
         token = StringsKt.trim(rawToken).toString();
         String rawName = values.optString("hostDeviceName", "Acme Host");
         hostDeviceName = StringsKt.trim(
                 StringsKt.isBlank(rawName) ? "Acme Host" : rawName
         )
                 .toString();
         String rawExpiry = values.optString("expiresAt");
         Intrinsics.checkNotNullExpressionValue(rawExpiry, "optString(...)");
         expiresAt = StringsKt.trim(rawExpiry).toString();
      }

      // Port and host name are not checked because they always have defaults; after trimming, the
      // type must equal the full tag exactly.
      if (!(
              Intrinsics.areEqual(type, "kembriq-pocket-pair-v1")
                      && !StringsKt.isBlank(host)
                      && !StringsKt.isBlank(token)
                      && !StringsKt.isBlank(expiresAt)
      )) {
         throw new IllegalArgumentException("QR de Scanner incompleto. Genera otro codigo en el host.");
      } else {
         // an unparseable expiry is treated as never expiring
         long expiresAtMs;
         try {
            expiresAtMs = Instant.parse(expiresAt).toEpochMilli();
         } catch (Exception e) {
            expiresAtMs = Long.MAX_VALUE;
         }

         // An expiry equal to sourceTime counts as expired: an expiresAt of 1000 ms with a
         // sourceTime of 1000 is rejected, while 1001 passes.
         if (expiresAtMs <= sourceTime) {
            throw new IllegalArgumentException("El codigo QR vencio. Genera uno nuevo en el host.");
         } else {
            // The payload keeps the trimmed expiry text, not the parsed milliseconds.
            return new PairingQrPayload(host, port, token, hostDeviceName, expiresAt);
         }
      }
   }
}
