/*
 * Pairs the scanner with a host over plain HTTP and then forwards scanned barcodes to it. Pairing
 * first probes /health, then posts the pairing code to /pair and turns the returned token into a
 * StoredPairing. Scans are posted to /rpc with that token as a bearer header. Pairing and scan
 * failures surface as IllegalStateException with a user-facing message, while the health probe
 * only reports false. Every call blocks on the network.
 */
package app.scanner.pairing

import app.ui.JsonResponse
import app.ui.PairRequest
import app.ui.ScannerSendResult
import app.ui.StoredPairing
import android.util.Log
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

object ScannerRemote {
    private const val LOG_TAG = "LumoraScanner"

    @JvmStatic
    fun pairWithHost(request: PairRequest): StoredPairing {
        val hostPort = request.hostPort.ifBlank { "4587" }
        // The raw hostPort is passed on, and checkHealth applies the same 4587 default itself, so
        // the probe hits the same port as the pair request.
        if (!checkHealth(request.hostIp, request.hostPort)) {
            Log.w(LOG_TAG, "health_fail host=${request.hostIp}:${request.hostPort}")
            throw IllegalStateException("El host no respondio. Revisa que ambos equipos esten en la misma Wi-Fi y que Red de Cajas este en modo host.")
        }
        Log.d(LOG_TAG, "health_ok host=${request.hostIp}:${request.hostPort}")
        val response = postJson(
            url = "http://${request.hostIp.trim()}:$hostPort/pair",
            body = JSONObject()
                .put("pairingCode", request.pairingCode.trim())
                .put("deviceId", request.deviceId)
                .put("deviceName", request.deviceName),
            headers = emptyMap(),
            timeoutMillis = 6000
        )
        val status = response.statusCode
        val body = response.json
        if (status !in 200..299) {
            // postJson returns an empty JSONObject for a blank body, so a missing error yields ""
            // and falls through to the generic message. For example, "Codigo de vinculacion
            // invalido" matches both keywords and is replaced by the QR message, while any other
            // non-blank text is shown as sent.
            val rawError = body.optString("error")
            // An invalid or expired pairing code means the QR was already used or has timed out
            val friendlyError = when {
                "vinculacion" in rawError.lowercase() && ("invalido" in rawError.lowercase() || "expirado" in rawError.lowercase()) ->
                    "QR usado o vencido. Genera un nuevo codigo en Red de Cajas."
                rawError.isNotBlank() -> rawError
                else -> "No se pudo vincular con el host."
            }
            throw IllegalStateException(friendlyError)
        }
        val result = body.optJSONObject("result")
        // A missing result object or token both give "", so a 2xx reply without a token still
        // counts as a failed pairing.
        val token = result?.optString("token").orEmpty()
        if (token.isBlank()) {
            throw IllegalStateException("No se pudo vincular con el host.")
        }
        // The port is stored trimmed and already defaulted, so sendScan can build its URL from it
        // directly.
        return StoredPairing(
            request.hostIp.trim(),
            request.hostPort.ifBlank { "4587" }.trim(),
            token,
            request.deviceId,
            request.deviceName,
            result?.optString("hostDeviceId").orEmpty(),
            result?.optString("hostDeviceName").orEmpty().ifBlank { "PC principal" }
        )
    }

    @JvmStatic
    fun sendScan(pairing: StoredPairing, code: String, scanId: String): ScannerSendResult {
        val response = postJson(
            url = "http://${pairing.hostIp}:${pairing.hostPort}/rpc",
            body = JSONObject()
                .put("channel", "scanner:barcode")
                .put("args", JSONArray().put(JSONObject().put("code", code).put("scanId", scanId))),
            headers = mapOf(
                "Authorization" to "Bearer ${pairing.token}",
                "x-device-id" to pairing.deviceId,
                "x-device-name" to pairing.deviceName
            ),
            timeoutMillis = 3000
        )
        // Auth rejections are checked before the generic status test, so an expired token always
        // yields the re-pair message rather than the body's error text.
        if (response.statusCode == 401 || response.statusCode == 403) {
            throw IllegalStateException("Conexion vencida. Volve a vincular el Scanner con la PC.")
        }
        val body = response.json
        if (response.statusCode !in 200..299) {
            throw IllegalStateException(body.optString("error").ifBlank { "No se pudo enviar el codigo." })
        }
        // A missing result becomes an empty object, so defaults apply: ok false, status "error",
        // the scanId that was sent, and 0 delivered windows. Blank targetLabel and message become
        // null.
        val result = body.optJSONObject("result") ?: JSONObject()
        return ScannerSendResult(
            result.optBoolean("ok"),
            result.optString("status", "error"),
            result.optString("scanId", scanId),
            result.optInt("deliveredWindows", 0),
            result.optString("receivedAt"),
            result.optString("targetLabel").ifBlank { null },
            result.optString("message").ifBlank { null }
        )
    }

    @JvmStatic
    fun checkHealth(hostIp: String, hostPort: String): Boolean {
        // Any exception, such as a malformed address, refused connection or timeout, becomes false
        // instead of propagating.
        return try {
            val port = hostPort.ifBlank { "4587" }
            val connection = (URL("http://${hostIp.trim()}:$port/health").openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 2500
                readTimeout = 2500
            }
            // The inner finally disconnects even if reading the status throws, and the outer catch
            // then turns that into false.
            try {
                connection.responseCode in 200..299
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only HTTP statuses are returned as values. Connection and timeout errors propagate to the
     * caller, and a non-JSON body makes the JSONObject constructor throw.
     */
    fun postJson(url: String, body: JSONObject, headers: Map<String, String>, timeoutMillis: Int): JsonResponse {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = timeoutMillis
            readTimeout = timeoutMillis
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            headers.forEach { (key, value) -> setRequestProperty(key, value) }
        }
        // Closing the writer closes the request stream, which finishes sending the body before the
        // status is read.
        connection.outputStream.use { output ->
            OutputStreamWriter(output, StandardCharsets.UTF_8).use { writer ->
                writer.write(body.toString())
            }
        }
        val status = connection.responseCode
        // HttpURLConnection throws from inputStream on error statuses, so errorStream is used
        // there. errorStream can be null, and the orEmpty below turns that into an empty body.
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val raw = stream?.let { input ->
            input.bufferedReader(StandardCharsets.UTF_8).use { reader -> reader.readText() }
        }.orEmpty()
        return JsonResponse(status, if (raw.isBlank()) JSONObject() else JSONObject(raw))
    }
}
