/*
 * Pairs an int status code with a JSONObject body as an immutable value, with toString, hashCode
 * and equals written by hand.
 */
package app.ui;

import org.json.JSONObject;

import java.util.Objects;

public final class JsonResponse {
    public final int statusCode;
    public final JSONObject json;

    public JsonResponse(int statusCode, JSONObject json) {
        this.statusCode = statusCode;
        this.json = json;
    }

    @Override
    public final String toString() {
        return "JsonResponse(statusCode=" + this.statusCode + ", json=" + this.json + ')';
    }

    @Override
    public final int hashCode() {
        // json must be non-null here.
        return (Integer.hashCode(this.statusCode) * 31) + this.json.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only when the status codes match and Objects.equals accepts both bodies. Two null
        // bodies count as equal here, even though hashCode would throw on them.
        boolean equal = true;
        if (this != other) {
            if (!(other instanceof JsonResponse)) {
                equal = false;
            } else if (this.statusCode != ((JsonResponse) other).statusCode) {
                equal = false;
            } else if (!Objects.equals(this.json, ((JsonResponse) other).json)) {
                equal = false;
            }
        }
        return equal;
    }
}
