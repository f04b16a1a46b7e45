// Stands in for Qiniu's upload host (the FixedZone.zone0 names, which stubs/hosts leads to
// 127.0.0.1) over HTTPS on port 443, for the form upload of the real Qiniu SDK: a multipart POST
// with the fields key, token and file. It checks the token's signature (the key pair in StandIns)
// and deadline, keeps the file in memory and under -Dstandin.uploads (default
// target/standin/uploads), and answers like Qiniu: 200 {"key","hash"} with an X-Reqid header, or an
// error code with {"error": "..."}. Its key pair comes from -Dstandin.keystore (PKCS12, default
// target/standin/upload-keystore.p12, password -Dstandin.keystore.password, default "standin").
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Accepts a multipart form upload, checks its token against the key pair in StandIns, and keeps
 * the file by key in a shared map and on disk, answering with the key and its etag. In handle, the
 * body goes through parseMultipart, then checkToken, then etag, before the file is stored. Tests
 * read stored bytes back through uploaded.
 */
public class UploadStandIn implements HttpHandler {

    public static final int PORT = 443;
    private static final int BLOCK = 4 * 1024 * 1024;

    /** The files received in this JVM, by key. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private final File uploadDir = new File(System.getProperty("standin.uploads", "target/standin/uploads"));

    /** The bytes uploaded under key in this JVM, or null. */
    public static byte[] uploaded(String key) {
        return FILES.get(key);
    }

    public void start() throws Exception {
        String password = System.getProperty("standin.keystore.password", "standin");
        File keystoreFile = new File(System.getProperty("standin.keystore", "target/standin/upload-keystore.p12"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreFile)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread thread = new Thread(r, "upload-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.out.println("standin: upload host on https://127.0.0.1:" + PORT + " (files in " + uploadDir.getAbsolutePath() + ")");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, error("only POST"));
                return;
            }
            Map<String, byte[]> form = parseMultipart(
                    String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")),
                    ServerStandIn.readAll(exchange.getRequestBody()));
            if (form == null) {
                answer(exchange, 400, error("invalid multipart format"));
                return;
            }
            byte[] file = form.get("file");
            // Only key, token and file are read here; other fields such as crc32 are ignored,
            // while Qiniu checks a crc32 it is given.
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8).trim() : "";
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
            String tokenError = checkToken(token, key);
            if (tokenError != null) {
                answer(exchange, 401, error(tokenError));
                return;
            }
            if (file == null) {
                answer(exchange, 400, error("file not specified in multipart"));
                return;
            }
            String hash = etag(file);
            if (key == null) {
                key = hash;
            }
            // An existing key is always overwritten here, while Qiniu refuses to replace different
            // content under a key when the scope names only the bucket.
            FILES.put(key, file);
            store(key, file);
            System.out.println("standin: upload " + key + " (" + file.length + " bytes)");
            JsonObject ok = new JsonObject();
            ok.addProperty("key", key);
            ok.addProperty("hash", hash);
            answer(exchange, 200, ok);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** Null for a good token, else the error Qiniu would give. */
    private static String checkToken(String token, String key) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !StandIns.ACCESS_KEY.equals(parts[0])
                || !MessageDigest.isEqual(StandIns.sign(parts[2]).getBytes(StandardCharsets.UTF_8),
                parts[1].getBytes(StandardCharsets.UTF_8))) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        int colon = scope.indexOf(':');
        // Only the key part of the scope is compared; the bucket part is not checked here, so any
        // bucket name passes, while Qiniu refuses a bucket that does not exist.
        if (colon >= 0 && !scope.substring(colon + 1).equals(key)) {
            return "key doesn't match with scope";
        }
        return null;
    }

    /** Also on disk, under the upload folder; keys that would leave it stay in memory only. */
    private void store(String key, byte[] file) {
        if (key.isEmpty() || key.startsWith("/") || key.contains("\\") || Arrays.asList(key.split("/")).contains("..")) {
            return;
        }
        try {
            File target = new File(uploadDir, key);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Qiniu's etag: urlsafe base64 of 0x16 + SHA-1 (one 4 MiB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= BLOCK) {
                prefix = 0x16;
                digest = sha1.digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int offset = 0; offset < data.length; offset += BLOCK) {
                    sha1.reset();
                    sha1.update(data, offset, Math.min(BLOCK, data.length - offset));
                    all.update(sha1.digest());
                }
                digest = all.digest();
            }
            byte[] tag = new byte[digest.length + 1];
            tag[0] = prefix;
            System.arraycopy(digest, 0, tag, 1, digest.length);
            return StandIns.urlSafeBase64(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by field name, or null when it is none. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        if (start < 0) {
            return null;
        }
        while (true) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return parts;
            }
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return parts;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    int n = line.indexOf("name=\"");
                    if (n >= 0) {
                        name = line.substring(n + 6, line.indexOf('"', n + 6));
                    }
                }
            }
            // The content ends with the CRLF that comes before the next delimiter.
            int contentEnd = next - 2 >= headersEnd + 4 ? next - 2 : next;
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, contentEnd));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
