// Stand-in for the app's API server (bxapi/bxh5.walletapp.example), which can't be had here:
// reads a request's parameters the way the app sends them: the query string, a form body
// (application/x-www-form-urlencoded or multipart/form-data), a JSON object body, and the
// app's encrypted form (tm = RSA(aesKey), data = AES(aesKey, "a=b&c=d"), see AesUtil).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Params {

    final String method;
    final String path;
    final String host;
    final Map<String, String> values = new LinkedHashMap<>();
    /** The app's AES key when the request came in its encrypted form (the answer goes back under it). */
    byte[] appKey;

    private Params(String method, String path, String host) {
        this.method = method;
        this.path = path;
        this.host = host;
    }

    static Params read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Params p = new Params(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                host == null ? "" : host.toLowerCase());
        p.parseQuery(exchange.getRequestURI().getRawQuery(), true);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/form-data")) {
                p.parseMultipart(type, text);
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                p.parseJsonObject(text.trim());
            } else {
                p.parseQuery(text, true);
            }
        }
        if (!PayApi.serves(p.host)) {
            p.decryptIfNeeded();
        }
        return p;
    }

    String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v.trim();
    }

    int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseQuery(String raw, boolean urlEncoded) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(urlEncoded ? decode(name) : name, urlEncoded ? decode(value) : value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String type, String text) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            return;
        }
        String boundary = "--" + m.group(1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            values.put(name.group(1), value);
        }
    }

    /** Flat JSON objects only: {"phone":"138...","page":2}. */
    private void parseJsonObject(String text) {
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.eE+]+|true|false|null)")
                .matcher(text);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2);
            values.put(m.group(1), "null".equals(value) ? "" : value);
        }
    }

    // ---------------------------------------------------------------- the app's encrypted form

    /**
     * When a request carries only tm and data, data is AES/ECB of the real query string under a
     * key the app derives from its clock (AesUtil.buildSignedParams), and tm is that key under
     * the app's RSA public key, whose private half is not here. The key is found again from the
     * time: the last eight digits of the millisecond clock at which the app built the request.
     */
    private void decryptIfNeeded() {
        String data = values.get("data");
        if (data == null || !values.containsKey("tm") || data.contains("=") && data.contains("&")) {
            return;
        }
        byte[] cipherText;
        try {
            cipherText = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return;
        }
        if (cipherText.length == 0 || cipherText.length % 16 != 0) {
            return;
        }
        Object[] found = bruteForce(cipherText, System.currentTimeMillis());
        if (found != null) {
            values.remove("data");
            values.remove("tm");
            appKey = (byte[]) found[0];
            // the app encrypts its fields as "k=v&k2=v2" without URL-encoding them
            parseQuery((String) found[1], false);
        }
    }

    /** {key, plain text} or null. */
    private static Object[] bruteForce(byte[] cipherText, long now) {
        try {
            Cipher block = Cipher.getInstance("AES/ECB/NoPadding");
            Cipher full = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] first = new byte[16];
            System.arraycopy(cipherText, 0, first, 0, 16);
            // newest first: the request was built moments ago; look back ten minutes at most
            for (long t = now + 2000; t > now - 600_000; t--) {
                byte[] key = appKey(Long.toString(t));
                block.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] head = block.doFinal(first);
                if (!looksLikeFields(head)) {
                    continue;
                }
                try {
                    full.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                    String text = StandardCharsets.UTF_8.newDecoder()
                            .onMalformedInput(java.nio.charset.CodingErrorAction.REPLACE)
                            .decode(java.nio.ByteBuffer.wrap(full.doFinal(cipherText))).toString().trim();
                    if (text.contains("=") && text.chars().noneMatch(ch -> ch < 0x20)) {
                        return new Object[]{key, text};
                    }
                } catch (Exception wrongKey) {
                    // padding did not match: keep looking
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The answer as the app's HttpClient2 reads it back: AES/ECB/PKCS5 under its key, Base64. */
    static String encryptForApp(byte[] key, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether a decrypted first block can start "name=value&...": printable ASCII throughout, or
     * a field name and "=" followed by any non-control bytes (a value in UTF-8).
     */
    private static boolean looksLikeFields(byte[] head) {
        boolean ascii = true;
        int eq = -1;
        for (int i = 0; i < head.length; i++) {
            int b = head[i] & 0xFF;
            if (b < 0x20 || b == 0x7f) {
                return false;
            }
            if (b > 0x7e) {
                ascii = false;
            }
            if (b == '=' && eq < 0) {
                eq = i;
            }
        }
        if (ascii) {
            return true;
        }
        if (eq < 1) {
            return false;
        }
        for (int i = 0; i < eq; i++) {
            int b = head[i];
            if (!(Character.isLetterOrDigit(b) || b == '_')) {
                return false;
            }
        }
        return true;
    }

    private static final int[] MAP_0_9 = {7, 2, 4, 9, 0, 6, 5, 8, 1, 3};
    private static final int[] MAP_1_8 = {0, 4, 2, 3, 7, 8, 1, 9, 6, 5};
    private static final int[] MAP_2_7 = {3, 1, 8, 2, 5, 6, 9, 4, 7, 0};
    private static final int[] MAP_3_6 = {2, 0, 9, 5, 7, 1, 4, 3, 6, 8};
    private static final int[][] MAP_XXX = {{0, 2, 3, 6}, {7, 1, 4, 2}, {2, 0, 6, 3}, {1, 3, 5, 0}, {5, 4, 0, 7},
            {3, 6, 1, 4}, {4, 7, 2, 5}, {3, 5, 4, 1}, {7, 2, 3, 4}, {4, 6, 0, 3}};

    /** The app's key for a timestamp: its eight-byte derivation, twice (AesUtil.deriveKey). */
    static byte[] appKey(String timestamp) {
        String sub = timestamp.substring(timestamp.length() - 8);
        int last = sub.charAt(7) - '0';
        int second = sub.charAt(6) - '0';
        int third = sub.charAt(5) - '0';
        int fourth = sub.charAt(4) - '0';
        byte[] o = sub.getBytes(StandardCharsets.US_ASCII);
        byte[] k = new byte[8];
        k[0] = o[5];
        k[1] = o[4];
        k[2] = o[7];
        k[3] = o[6];
        k[5] = o[0];
        k[4] = o[1];
        k[7] = o[2];
        k[6] = o[3];
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                k[i] = (byte) (k[i] << 1);
                k[i] += 1;
            }
            if (i % 4 == 0) {
                k[i] += 1;
            }
            if (i % 2 != 0) {
                k[i] = (byte) (k[i] * 3 / 2);
                k[i] -= 5;
            }
            k[i] &= 0x7F;
        }
        int used = last % 5;
        if (used >= 1) {
            k[MAP_XXX[last][0]] = (byte) ('0' + MAP_0_9[last]);
        }
        if (used >= 2) {
            k[MAP_XXX[last][1]] = (byte) ('0' + MAP_1_8[second]);
        }
        if (used >= 3) {
            k[MAP_XXX[last][2]] = (byte) ('0' + MAP_2_7[third]);
        }
        if (used >= 4) {
            k[MAP_XXX[last][3]] = (byte) ('0' + MAP_3_6[fourth]);
        }
        byte[] key = new byte[16];
        System.arraycopy(k, 0, key, 0, 8);
        System.arraycopy(k, 0, key, 8, 8);
        return key;
    }
}
