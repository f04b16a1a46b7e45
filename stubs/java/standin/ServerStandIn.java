// Stands in for the app's server (PSConstant.BASE_URL, http://127.0.0.1:8686/) and for the SMS
// gateway behind it. State lives in memory; the content a real server would hold (banners,
// relatives, festivals) comes from server-data.json in the folder named by -Dstandin.data
// (default stubs/data), whose static/ files it serves at /static/<file>. Answers are BaseModel
// JSON: {"success", "code", "msg", "data"}. A record's recordUrl, sent as the Qiniu key, is answered
// as /files/<key>, served from the upload stand-in's folder (-Dstandin.uploads). Feedback goes to
// the file named by -Dstandin.feedback.log (default target/feedback.txt).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ServerStandIn implements HttpHandler {

    public static final int PORT = 8686;
    private static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    private static final long DAY = 24L * 3600 * 1000;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir = new File(System.getProperty("standin.data", "stubs/data"));
    private final JsonObject data;

    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> installIds = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, String> verifiedPhones = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextOid = 1;

    /** An issued token or refresh token: whose it is and until when. */
    private static class Session {
        final String deviceId;
        final long expires;

        Session(String deviceId, long expires) {
            this.deviceId = deviceId;
            this.expires = expires;
        }
    }

    /** A record as its sender sent it, plus oid and createdAt. */
    private static class Record {
        final String owner;
        final JsonObject body;

        Record(String owner, JsonObject body) {
            this.owner = owner;
            this.body = body;
        }

        int oid() {
            return body.get("oid").getAsInt();
        }
    }

    public ServerStandIn() throws IOException {
        File file = new File(dataDir, "server-data.json");
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "server-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.out.println("standin: app server on " + BASE_URL + " (data " + dataDir.getAbsolutePath() + ")");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                serveStatic(exchange, path.substring("/static/".length()));
                return;
            }
            if (path.startsWith("/files/")) {
                serveUpload(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = dispatch(exchange.getRequestMethod(), path, params, body,
                        exchange.getRequestHeaders().getFirst("x-access-token"),
                        exchange.getRequestHeaders().getFirst("x-device-Id"));
            }
            send(exchange, answer == null ? 404 : 200, "application/json;charset=UTF-8",
                    gson.toJson(answer == null ? fail(404, "no such call") : answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8",
                    gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * One call: its answer, or null for a path that is no call.
     */
    private Map<String, Object> dispatch(String method, String path, Map<String, String> params, String body,
                                         String token, String headerDeviceId) {
        if ("POST".equals(method) && "/token/register".equals(path)) {
            return register(json(body), headerDeviceId);
        }
        if ("POST".equals(method) && "/token/refresh".equals(path)) {
            Session refresh = refreshTokens.get(string(json(body), "refreshToken"));
            if (refresh == null || refresh.expires < System.currentTimeMillis()) {
                return fail(401, "refreshToken无效");
            }
            return ok(issueToken(refresh.deviceId, string(json(body), "refreshToken"), null), "");
        }

        Session session = token == null ? null : tokens.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            return fail(500, "token无效");
        }
        String deviceId = session.deviceId;

        if ("GET".equals(method)) {
            switch (path) {
                case "/qiniu/token":
                    return ok(StandIns.uploadToken(StandIns.BUCKET, System.currentTimeMillis() / 1000 + 3600), "");
                case "/banner":
                    return ok(banners(params.get("location")), "");
                case "/relative":
                    return ok(data.getAsJsonArray("relatives"), "");
                case "/relative/recommend":
                    return ok(recommendedRelatives(), "");
                case "/festival/recommend":
                    return ok(festivals(), "");
                case "/record/mine":
                    return ok(recordsWhere(deviceId, null), "");
                case "/seek/mine":
                case "/seek/search":
                    String phone = verifiedPhones.get(deviceId);
                    if (phone == null) {
                        return fail(403, "请先验证手机号");
                    }
                    return ok(recordsWhere(null, phone), "");
                case "/phone/check":
                    return ok(needsIdCard(deviceId, trim(params.get("phone"))), "");
                default:
                    return null;
            }
        }
        if ("POST".equals(method)) {
            switch (path) {
                case "/record/add":
                    return addRecord(deviceId, json(body));
                case "/record/update":
                    return updateRecord(deviceId, json(body));
                case "/feedback":
                    String content = trim(params.get("content"));
                    if (content.isEmpty()) {
                        return fail(400, "内容不能为空");
                    }
                    String line = "FEEDBACK " + content + " | " + trim(params.get("contact"));
                    append(System.getProperty("standin.feedback.log", "target/feedback.txt"), line);
                    return ok(null, "提交成功");
                case "/sms/send":
                    return sendSms(string(json(body), "phone"));
                case "/sms/check":
                    JsonObject check = json(body);
                    String number = string(check, "phone");
                    String code = smsCodes.get(number);
                    if (code == null || !code.equals(string(check, "code"))) {
                        return fail(400, "验证码错误");
                    }
                    smsCodes.remove(number);
                    verifiedPhones.put(deviceId, number);
                    return ok(null, "验证成功");
                default:
                    return null;
            }
        }
        if ("DELETE".equals(method) && path.startsWith("/record/")) {
            int oid;
            try {
                oid = Integer.parseInt(path.substring("/record/".length()));
            } catch (NumberFormatException e) {
                return fail(400, "oid无效");
            }
            Record record = ownRecord(deviceId, oid);
            if (record == null) {
                return fail(404, "记录不存在");
            }
            records.remove(record);
            return ok(null, "删除成功");
        }
        return null;
    }

    private Map<String, Object> register(JsonObject body, String headerDeviceId) {
        String deviceId = string(body, "deviceId");
        if (deviceId.isEmpty()) {
            deviceId = trim(headerDeviceId);
        }
        if (deviceId.isEmpty()) {
            return fail(400, "deviceId不能为空");
        }
        String installId = string(body, "installId");
        if (installId.isEmpty()) {
            installId = installIds.containsKey(deviceId) ? installIds.get(deviceId) : UUID.randomUUID().toString();
        }
        installIds.put(deviceId, installId);
        String refreshToken = newId();
        refreshTokens.put(refreshToken, new Session(deviceId, System.currentTimeMillis() + 30 * DAY));
        return ok(issueToken(deviceId, refreshToken, string(body, "ip")), "");
    }

    /** A new token for the device, answered with its refresh token (the Token model). */
    private Map<String, Object> issueToken(String deviceId, String refreshToken, String ip) {
        long expires = System.currentTimeMillis() + 7 * DAY;
        String token = newId();
        tokens.put(token, new Session(deviceId, expires));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("appCode", "phonograph-android");
        answer.put("devicesId", deviceId);
        answer.put("devicesIp", ip);
        answer.put("installId", installIds.get(deviceId));
        answer.put("tokenType", "Bearer");
        answer.put("token", token);
        answer.put("tokenExpiredDate", time(expires));
        answer.put("refreshToken", refreshToken);
        answer.put("refreshTokenExpiredDate", time(refreshTokens.get(refreshToken).expires));
        return answer;
    }

    private Map<String, Object> banners(String location) {
        JsonArray list = new JsonArray();
        JsonElement pages = location == null ? null : data.getAsJsonObject("banners").get(location);
        if (pages != null) {
            for (JsonElement page : pages.getAsJsonArray()) {
                JsonObject copy = page.getAsJsonObject().deepCopy();
                for (String field : new String[]{"resourcesUrl", "targetUrl"}) {
                    String url = string(copy, field);
                    if (url.startsWith("/")) {
                        copy.addProperty(field, BASE_URL + url.substring(1));
                    }
                }
                list.add(copy);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bannerList", list);
        answer.put("recordList", new JsonArray());
        return answer;
    }

    /** The first four relatives of the groups, in order. */
    private JsonArray recommendedRelatives() {
        JsonArray answer = new JsonArray();
        for (JsonElement group : data.getAsJsonArray("relatives")) {
            for (JsonElement relative : group.getAsJsonObject().getAsJsonArray("relativeList")) {
                if (answer.size() < 4) {
                    answer.add(relative.deepCopy());
                }
            }
        }
        return answer;
    }

    private JsonArray festivals() {
        JsonArray answer = new JsonArray();
        for (JsonElement festival : data.getAsJsonArray("festivals")) {
            JsonObject copy = festival.getAsJsonObject().deepCopy();
            copy.addProperty("falg", false);
            answer.add(copy);
        }
        return answer;
    }

    /** The records of one sender (owner) or addressed to one number (targetPhone). */
    private JsonArray recordsWhere(String owner, String targetPhone) {
        JsonArray answer = new JsonArray();
        for (Record record : records) {
            if ((owner != null && owner.equals(record.owner))
                    || (targetPhone != null && targetPhone.equals(string(record.body, "targetPhone")))) {
                JsonObject copy = record.body.deepCopy();
                String url = string(copy, "recordUrl");
                if (!url.isEmpty() && !url.contains("://")) {
                    copy.addProperty("recordUrl", BASE_URL + "files/" + url);
                }
                answer.add(copy);
            }
        }
        return answer;
    }

    /** True when another sender already left a private (type 10) record for this number. */
    private boolean needsIdCard(String deviceId, String phone) {
        if (phone.isEmpty()) {
            return false;
        }
        for (Record record : records) {
            JsonElement type = record.body.get("type");
            if (!deviceId.equals(record.owner) && phone.equals(string(record.body, "targetPhone"))
                    && type != null && type.isJsonPrimitive() && type.getAsInt() == 10) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> addRecord(String deviceId, JsonObject body) {
        if (body.size() == 0) {
            return fail(400, "记录不能为空");
        }
        JsonObject record = body.deepCopy();
        record.addProperty("oid", nextOid++);
        record.addProperty("createdAt", time(System.currentTimeMillis()));
        records.add(new Record(deviceId, record));
        return ok(record.get("oid").getAsInt(), "");
    }

    private Map<String, Object> updateRecord(String deviceId, JsonObject body) {
        Record old;
        try {
            old = ownRecord(deviceId, body.get("oid").getAsInt());
        } catch (RuntimeException e) {
            return fail(400, "oid无效");
        }
        if (old == null) {
            return fail(404, "记录不存在");
        }
        JsonObject record = body.deepCopy();
        record.addProperty("oid", old.oid());
        record.add("createdAt", old.body.get("createdAt"));
        records.set(records.indexOf(old), new Record(deviceId, record));
        return ok(null, "更新成功");
    }

    private Record ownRecord(String deviceId, int oid) {
        for (Record record : records) {
            if (record.oid() == oid && deviceId.equals(record.owner)) {
                return record;
            }
        }
        return null;
    }

    /** The SMS gateway: a 6-digit code for the number, written to System.out and the outbox file. */
    private Map<String, Object> sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail(400, "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        String line = "SMS " + phone + ": " + code;
        System.out.println(line);
        append(System.getProperty("standin.sms.log", "target/sms-outbox.txt"), line);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("smsId", newId());
        return ok(sms, "发送成功");
    }

    /** Adds line to the text file at path, as an outbox or an inbox that people read. */
    private static void append(String path, String line) {
        File file = new File(path);
        try {
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void serveStatic(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "static"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** An uploaded file by its key; keys that would leave the upload folder are refused. */
    private void serveUpload(HttpExchange exchange, String key) throws IOException {
        File file = new File(System.getProperty("standin.uploads", "target/standin/uploads"), key);
        if (key.isEmpty() || key.startsWith("/") || key.contains("\\") || ("/" + key + "/").contains("/../") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "audio/mpeg", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, Object> ok(Object data, String msg) {
        return envelope(true, 200, msg, data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return envelope(false, code, msg, null);
    }

    private static Map<String, Object> envelope(boolean success, int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString().trim();
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> answer = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return answer;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            answer.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return answer;
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
