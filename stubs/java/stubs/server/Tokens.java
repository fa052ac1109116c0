/*
 * Server stand-in (stubs/): issues and checks the stand-in's session tokens, JWT-shaped
 * (header.payload.signature, base64url) with "sub", "supplierId" and "exp" in the payload and an
 * HMAC-SHA256 signature under a key made at start, so a token can't be forged or outlive exp.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Tokens {
    private static final byte[] KEY = new byte[32];
    /** Session length in seconds. */
    public static long ttlSeconds = 12 * 3600;

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private Tokens() {
    }

    public static String issue(String userId, long supplierId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", userId);
        payload.addProperty("supplierId", supplierId);
        payload.addProperty("exp", System.currentTimeMillis() / 1000L + ttlSeconds);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign(head + "." + body));
    }

    /** The supplier id of a valid "Bearer ..." header, else null. */
    public static Integer supplierOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) return null;
        JsonObject p = StubServer.GSON.fromJson(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
        if (p.get("exp").getAsLong() <= System.currentTimeMillis() / 1000L) return null;
        return p.get("supplierId").getAsInt();
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
