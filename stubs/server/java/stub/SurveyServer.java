// A stand-in for the survey server, which can't be had: it serves the app's six endpoints under
// /fiber_to_home/API/ from memory, starting from the class-path resource /survey-data.json.
// Used by the Robolectric tests (start(0), url(), lastOtp(), stop()) and by main() as a local server.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class SurveyServer {

    private static final String BASE = "/fiber_to_home/API/";

    /** One VLE (CSC operator) with its GP, villages and what has been surveyed so far. */
    private static final class Vle {
        final JsonObject profile = new JsonObject(); // csc_id, name, mobile, state, district, block, gp
        final JsonArray buildings = new JsonArray(); // [{"name": ...}]
        final Map<Integer, String> villages = new LinkedHashMap<>();
        final Map<Integer, JsonObject> villageSurveys = new HashMap<>();
        JsonObject ontSurvey;
        Integer pendingOtp;
        String lastOtp;
    }

    /** Thrown by a handler to answer {status 0, msg}. */
    private static final class Reject extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Reject(String msg) { super(msg, null, false, false); }
    }

    private final HttpServer http;
    private final String token;
    private final Map<String, Vle> vles = new LinkedHashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SurveyServer(JsonObject data, int port) throws IOException {
        token = data.get("app_api_token").getAsString();
        for (JsonElement e : data.getAsJsonArray("vles")) {
            JsonObject o = e.getAsJsonObject();
            Vle v = new Vle();
            for (String k : new String[]{"csc_id", "name", "mobile", "state", "district", "block", "gp"}) {
                v.profile.addProperty(k, o.get(k).getAsString());
            }
            for (JsonElement b : o.getAsJsonArray("building_list")) {
                JsonObject building = new JsonObject();
                building.addProperty("name", b.getAsString());
                v.buildings.add(building);
            }
            for (JsonElement a : o.getAsJsonArray("adjacent_villages")) {
                v.villages.put(a.getAsJsonObject().get("id").getAsInt(), a.getAsJsonObject().get("village").getAsString());
            }
            vles.put(key(o.get("csc_id").getAsString()), v);
        }
        routes.put("vle_login.php", this::login);
        routes.put("vle_check.php", this::check);
        routes.put("adjacent_villages_details.php", this::villageDetails);
        routes.put("ont_survey_temp.php", this::ontSurvey);
        routes.put("adjacent_village_survey_new.php", this::villageSurvey);
        routes.put("offline_adjacent_village_survey.php", this::offlineSync);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the state in /survey-data.json. */
    public static SurveyServer start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = SurveyServer.class.getResourceAsStream("/survey-data.json")) {
            if (in == null) throw new IOException("class-path resource /survey-data.json not found");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("bad /survey-data.json: " + e.getMessage(), e);
        }
        SurveyServer s = new SurveyServer(data, port);
        s.http.start();
        return s;
    }

    /** The app's Retrofit base URL, e.g. http://127.0.0.1:8080/fiber_to_home/API/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    /** The OTP last issued to this CSC ID (still returned after it is used), or null. */
    public synchronized String lastOtp(String cscId) {
        Vle v = vles.get(key(cscId));
        return v == null ? null : v.lastOtp;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SurveyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Survey server stand-in listening at " + s.url());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Function<JsonObject, JsonObject> route =
                    path.startsWith(BASE) ? routes.get(path.substring(BASE.length())) : null;
            if (route == null) {
                send(ex, 404, fail("Not found: " + path));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, fail("Use POST"));
            } else {
                send(ex, 200, answer(route, ex.getRequestBody()));
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject answer(Function<JsonObject, JsonObject> route, InputStream in) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!body.isJsonObject()) throw new Reject("Request body must be a JSON object");
            return route.apply(body.getAsJsonObject());
        } catch (Reject r) {
            return fail(r.getMessage());
        } catch (JsonParseException e) {
            return fail("Invalid JSON");
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints ----

    private JsonObject login(JsonObject b) {
        Vle v = vle(b);
        int otp = 100000 + random.nextInt(900000);
        v.pendingOtp = otp;
        v.lastOtp = String.valueOf(otp);
        System.out.println("SMS to " + v.profile.get("mobile").getAsString() + ": OTP " + otp
                + " for CSC ID " + v.profile.get("csc_id").getAsString());
        return ok("OTP sent to your registered mobile number");
    }

    private JsonObject check(JsonObject b) {
        Vle v = vle(b);
        long otp;
        try {
            otp = b.get("otp").getAsLong();
        } catch (RuntimeException e) {
            throw new Reject("OTP required");
        }
        if (v.pendingOtp == null || v.pendingOtp != otp) throw new Reject("Invalid OTP");
        v.pendingOtp = null;
        JsonObject content = v.profile.deepCopy();
        content.add("adjacent_villages", villages(v));
        JsonObject r = ok("Login successful");
        r.add("content", content);
        r.add("building_list", v.buildings.deepCopy());
        if (v.ontSurvey != null) r.add("ont_survey_id", v.ontSurvey.get("ont_survey_id"));
        return r;
    }

    private JsonObject villageDetails(JsonObject b) {
        Vle v = vle(b);
        String type = str(b, "type");
        if ("get_villages".equals(type)) return villages(v);
        if (!"get_villages_status".equals(type)) throw new Reject("Unknown type: " + type);
        JsonArray list = new JsonArray();
        v.villages.forEach((id, name) -> {
            JsonObject o = village(id, name);
            o.addProperty("survey_status", v.villageSurveys.containsKey(id) ? 1 : 0);
            list.add(o);
        });
        JsonObject r = ok("Adjacent village survey status");
        r.add("adjacent_villages_list", list);
        return r;
    }

    private JsonObject ontSurvey(JsonObject b) {
        Vle v = vle(b);
        for (String k : new String[]{"ont_survey_id", "ont_lat", "ont_lng"}) {
            String s = str(b, k);
            if (s == null || s.trim().isEmpty()) throw new Reject(k + " is required");
        }
        v.ontSurvey = record(b);
        JsonObject r = ok("ONT survey saved");
        r.add("adjacent_villages", villages(v));
        return r;
    }

    private JsonObject villageSurvey(JsonObject b) {
        Vle v = vle(b);
        Integer id = villageId(b);
        if (id == null || !v.villages.containsKey(id)) throw new Reject("Unknown adjacent village for this CSC ID");
        v.villageSurveys.put(id, record(b));
        JsonObject r = ok("Adjacent village survey saved");
        r.add("adjacent_villages", villages(v));
        return r;
    }

    private JsonObject offlineSync(JsonObject b) {
        JsonElement rows = b.get("offline_survey");
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().isEmpty()) {
            throw new Reject("No offline survey data");
        }
        Vle first = null;
        int added = 0;
        List<String> notAdded = new ArrayList<>();
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Vle v = token.equals(str(row, "app_api_token")) ? vles.get(key(str(row, "csc_id"))) : null;
            if (first == null) first = v;
            Integer id = v == null ? null : villageId(row);
            if (id == null || !v.villages.containsKey(id)) {
                notAdded.add(Objects.toString(str(row, "adjacent_village_survey_id"), ""));
                continue;
            }
            v.villageSurveys.put(id, record(row));
            added++;
        }
        JsonObject r = first == null ? fail("No row has a valid app token and known CSC ID")
                : ok("Offline surveys synced: " + added + " added, " + notAdded.size() + " not added");
        r.addProperty("id_not_added", notAdded.size());
        r.addProperty("id_not_added_string", String.join(",", notAdded));
        if (first != null) r.add("adjacent_villages", villages(first));
        return r;
    }

    // ---- helpers ----

    /** The VLE named by csc_id, after checking app_api_token. */
    private Vle vle(JsonObject b) {
        if (!token.equals(str(b, "app_api_token"))) throw new Reject("Invalid app API token");
        Vle v = vles.get(key(str(b, "csc_id")));
        if (v == null) throw new Reject("Unknown CSC ID");
        return v;
    }

    /** The villages object: villages of this CSC not yet surveyed; status 1 while any remain. */
    private static JsonObject villages(Vle v) {
        JsonArray list = new JsonArray();
        v.villages.forEach((id, name) -> {
            if (!v.villageSurveys.containsKey(id)) list.add(village(id, name));
        });
        JsonObject o = new JsonObject();
        o.addProperty("status", list.isEmpty() ? 0 : 1);
        o.addProperty("msg", list.isEmpty() ? "All adjacent villages surveyed" : "Adjacent villages pending survey");
        o.addProperty("adjacent_villages_count", list.size());
        o.add("adjacent_villages_list", list);
        return o;
    }

    private static JsonObject village(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("village", name);
        return o;
    }

    private static Integer villageId(JsonObject b) {
        try {
            return Integer.valueOf(Objects.requireNonNull(str(b, "adjacent_village_id")).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A copy of a request body to keep, without the token. */
    private static JsonObject record(JsonObject b) {
        JsonObject copy = b.deepCopy();
        copy.remove("app_api_token");
        return copy;
    }

    private static String key(String cscId) {
        return cscId == null ? "" : cscId.trim().toUpperCase(Locale.ROOT);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }
}
