package app.pairing;

import app.pairing2.PairingQrPayload;
import app.support.Checks;
import app.support.StringTools;
import java.time.Instant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class QrPairingParser {
   public static PairingQrPayload parse(String source, long sourceTime) {
      Object parsed;
      try {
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
      if (parsed instanceof JSONArray) {
         JSONArray values = (JSONArray)parsed;
         String rawType = values.optString(0);
         Checks.checkNotNullExpressionValue(rawType, "optString(...)");
         type = StringTools.trim(rawType).toString();
         if (Checks.areEqual(type, "kp1")) {
            type = "kembriq-pocket-pair-v1";
         }
         String rawHost = values.optString(1);
         Checks.checkNotNullExpressionValue(rawHost, "optString(...)");
         host = StringTools.trim(rawHost).toString();
         String rawPort = values.optString(2, "4587");
         port = StringTools.trim(StringTools.isBlank(rawPort) ? "4587" : rawPort).toString();
         String rawToken = values.optString(3);
         Checks.checkNotNullExpressionValue(rawToken, "optString(...)");
         token = StringTools.trim(rawToken).toString();
         String rawName = values.optString(4, "Acme Host");
         hostDeviceName = StringTools.trim(
                 StringTools.isBlank(rawName) ? "Acme Host" : rawName
         )
                 .toString();
         String rawExpiry = values.optString(5);
         Checks.checkNotNullExpressionValue(rawExpiry, "optString(...)");
         expiresAt = StringTools.trim(rawExpiry).toString();
      } else {
         if (!(parsed instanceof JSONObject)) {
            throw new IllegalArgumentException("QR invalido. Genera uno nuevo desde Red de Cajas.");
         }

         JSONObject values = (JSONObject)parsed;
         String rawType = values.optString("type");
         Checks.checkNotNullExpressionValue(rawType, "optString(...)");
         type = StringTools.trim(rawType).toString();
         String rawHost = values.optString("hostIp");
         Checks.checkNotNullExpressionValue(rawHost, "optString(...)");
         host = StringTools.trim(rawHost).toString();
         String rawPort = values.optString("hostPort", "4587");
         port = StringTools.trim(StringTools.isBlank(rawPort) ? "4587" : rawPort).toString();
         String rawToken = values.optString("pairingCode");
         Checks.checkNotNullExpressionValue(rawToken, "optString(...)");
         token = StringTools.trim(rawToken).toString();
         String rawName = values.optString("hostDeviceName", "Acme Host");
         hostDeviceName = StringTools.trim(
                 StringTools.isBlank(rawName) ? "Acme Host" : rawName
         )
                 .toString();
         String rawExpiry = values.optString("expiresAt");
         Checks.checkNotNullExpressionValue(rawExpiry, "optString(...)");
         expiresAt = StringTools.trim(rawExpiry).toString();
      }

      if (!(
              Checks.areEqual(type, "kembriq-pocket-pair-v1")
                      && !StringTools.isBlank(host)
                      && !StringTools.isBlank(token)
                      && !StringTools.isBlank(expiresAt)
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

         if (expiresAtMs <= sourceTime) {
            throw new IllegalArgumentException("El codigo QR vencio. Genera uno nuevo en el host.");
         } else {
            return new PairingQrPayload(host, port, token, hostDeviceName, expiresAt);
         }
      }
   }
}
