// Stand-in for the FenroVel server and the venue router: the data from data.json plus the
// in-memory state (tokens, accepted agreements, router credentials) and the API logic.
// Used by the tests and by the README's run through FenroVelServer.
package pl.fenrovel.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class StubData {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final long TOKEN_LIFETIME_MS = 30 * DAY_MS;
    static final ObjectMapper MAPPER = new ObjectMapper();

    /** A status code and a JSON body (body may be null). */
    static class Reply {
        final int status;
        final JsonNode body;

        Reply(int status, JsonNode body) {
            this.status = status;
            this.body = body;
        }
    }

    private static class IssuedToken {
        final String email;
        final long expiresAt;

        IssuedToken(String email, long expiresAt) {
            this.email = email;
            this.expiresAt = expiresAt;
        }
    }

    private static class RouterCredential {
        final String password;
        final String email;

        RouterCredential(String password, String email) {
            this.password = password;
            this.email = email;
        }
    }

    private final JsonNode root;
    private final long loadedAt = System.currentTimeMillis();
    private final Map<String, JsonNode> users = new HashMap<>();
    private final Map<Integer, JsonNode> places = new LinkedHashMap<>();
    private final Map<String, JsonNode> venues = new HashMap<>();

    // Mutable state; reset() puts it back to the data file state.
    private final Map<String, IssuedToken> tokens = new HashMap<>();
    private final Map<String, Set<String>> accepted = new HashMap<>(); // "email|device" -> ids
    private final Map<String, RouterCredential> credentials = new HashMap<>(); // username -> cred
    private final List<String> routerLogins = new ArrayList<>();
    private String currentVenue;

    StubData(File file) throws IOException {
        root = MAPPER.readTree(file);
        for (JsonNode u : root.path("users")) users.put(u.path("email").asText(), u);
        for (JsonNode p : root.path("places")) places.put(p.path("id").asInt(), p);
        for (JsonNode v : root.path("venues")) venues.put(v.path("device_id").asText(), v);
        reset();
    }

    synchronized void reset() {
        tokens.clear();
        accepted.clear();
        credentials.clear();
        routerLogins.clear();
        for (JsonNode t : root.path("tokens")) {
            tokens.put(t.path("token").asText(),
                    new IssuedToken(t.path("email").asText(), t.path("expiration_date").asLong()));
        }
        currentVenue = root.path("router").path("current_device").asText();
    }

    // ---- hooks ----

    synchronized String issueToken(String email) {
        if (!users.containsKey(email)) throw new IllegalArgumentException("Unknown user: " + email);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new IssuedToken(email, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return token;
    }

    synchronized void setCurrentVenue(String deviceId) {
        if (!venues.containsKey(deviceId)) throw new IllegalArgumentException("Unknown venue: " + deviceId);
        currentVenue = deviceId;
    }

    synchronized String currentVenue() {
        return currentVenue;
    }

    synchronized List<String> routerLogins() {
        return new ArrayList<>(routerLogins);
    }

    // ---- API (port 8000) ----

    synchronized Reply token(JsonNode body) {
        JsonNode user = users.get(body.path("username").asText());
        if (user != null && user.path("server_error").asBoolean()) return new Reply(500, error("detail", "Simulated server error."));
        if (user == null || !user.path("password").asText().equals(body.path("password").asText())) {
            return new Reply(400, error("non_field_errors", "Unable to log in with provided credentials."));
        }
        return tokenReply(issueToken(user.path("email").asText()));
    }

    synchronized Reply socialToken(JsonNode body) {
        JsonNode email = root.path("social_accounts").path(body.path("provider").asText())
                .path(body.path("access_token").asText());
        if (!email.isTextual()) return new Reply(400, error("non_field_errors", "Invalid social access token."));
        return tokenReply(issueToken(email.asText()));
    }

    synchronized Reply validateToken(String authorization) {
        String token = tokenFrom(authorization);
        if (userFor(token) == null) return unauthorized();
        ObjectNode out = MAPPER.createObjectNode();
        out.put("token", token);
        out.put("status", "valid");
        out.put("expiration_date", tokens.get(token).expiresAt);
        return new Reply(200, out);
    }

    synchronized Reply places(String authorization) {
        JsonNode user = userFor(tokenFrom(authorization));
        if (user == null) return unauthorized();
        Set<Integer> visited = new HashSet<>();
        for (JsonNode id : user.path("visited")) visited.add(id.asInt());
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode p : places.values()) {
            ObjectNode o = out.addObject();
            o.put("id", p.path("id").asInt());
            o.put("latitude", p.path("latitude").asDouble());
            o.put("longitude", p.path("longitude").asDouble());
            copyText(p, o, "name", "category", "thumbnail", "city", "address");
            o.put("query_date", System.currentTimeMillis());
            o.put("public", p.path("public").asBoolean());
            o.put("user_was_at_place", visited.contains(p.path("id").asInt()));
        }
        return new Reply(200, out);
    }

    synchronized Reply placeDetails(String authorization, String id) {
        if (userFor(tokenFrom(authorization)) == null) return unauthorized();
        JsonNode p = places.get(parseInt(id));
        if (p == null || !p.has("details")) return new Reply(404, error("detail", "Not found."));
        ObjectNode o = MAPPER.createObjectNode();
        o.put("id", p.path("id").asInt());
        copyText(p, o, "thumbnail");
        copyText(p.path("details"), o, "cover_photo", "facebook_fanpage_url");
        copyText(p, o, "address");
        copyText(p.path("details"), o, "phone", "description");
        copyText(p, o, "city");
        copyText(p.path("details"), o, "city_code");
        copyText(p, o, "name");
        return new Reply(200, o);
    }

    synchronized Reply promotions(String authorization) {
        if (userFor(tokenFrom(authorization)) == null) return unauthorized();
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode p : root.path("promotions")) {
            ObjectNode o = out.addObject();
            o.put("id", p.path("id").asInt());
            o.put("place", p.path("place").asInt());
            copyText(p, o, "full_message");
            putDays(p, o, "starts_in_days", "starts_at");
            putDays(p, o, "ends_in_days", "ends_at");
            copyText(p, o, "background_color", "font_color", "youtube_link", "photo", "target_url");
        }
        return new Reply(200, out);
    }

    /** POST /api/magic/; routerUrl is where the app should post the issued credentials. */
    synchronized Reply magic(String authorization, JsonNode body, String routerUrl) {
        JsonNode user = userFor(tokenFrom(authorization));
        if (user == null) return unauthorized();
        if (!body.path("magic_query").isObject()) return new Reply(400, error("detail", "magic_query missing."));
        JsonNode venue = venues.get(body.path("magic_query").path("device_id").asText());
        if (venue == null) return new Reply(404, error("detail", "Unknown device."));
        if (venue.path("server_error").asBoolean()) return new Reply(500, error("detail", "Simulated server error."));
        // A venue with a "status" (e.g. a hotspot switched off) answers just that status.
        if (venue.has("status")) return new Reply(200, MAPPER.createObjectNode().put("status", venue.path("status").asText()));

        String email = user.path("email").asText();
        String key = email + "|" + venue.path("device_id").asText();
        Set<String> ok = accepted.computeIfAbsent(key, k -> new HashSet<>());
        for (JsonNode answer : body.path("agreements")) {
            if (answer.path("value").asBoolean(false)) ok.add(answer.path("id").asText());
            else ok.remove(answer.path("id").asText());
        }
        JsonNode place = places.get(venue.path("place_id").asInt());
        ObjectNode out = MAPPER.createObjectNode();
        out.put("place_id", venue.path("place_id").asInt());
        for (JsonNode a : venue.path("agreements")) {
            if (a.path("required").asBoolean() && !ok.contains(a.path("id").asText())) {
                out.put("status", "user-action-required");
                out.put("agreements", agreementsOf(venue));
                return new Reply(200, out);
            }
        }
        String username = "fv-" + UUID.randomUUID().toString().substring(0, 8);
        String password = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        // A venue with "router_rejects" issues credentials its router does not know (router login fails).
        if (!venue.path("router_rejects").asBoolean()) credentials.put(username, new RouterCredential(password, email));
        out.put("status", "success");
        out.put("place_name", place == null ? null : place.path("name").asText());
        boolean hasPromotions = false;
        for (JsonNode p : root.path("promotions")) hasPromotions |= p.path("place").asInt() == venue.path("place_id").asInt();
        out.put("has_promotions", hasPromotions);
        ObjectNode login = out.putObject("login");
        login.put("url", routerUrl);
        login.put("post_data", "username=" + URLEncoder.encode(username, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
        return new Reply(200, out);
    }

    // ---- router (port 80) ----

    synchronized String statusPage() {
        JsonNode venue = venues.get(currentVenue);
        ObjectNode id = MAPPER.createObjectNode();
        id.put("device_id", currentVenue);
        id.put("mac", venue.path("mac").asText());
        return "<html>\n<head><title>FenroVel hotspot</title></head>\n<body>\n"
                + "<h1>FenroVel Wi-Fi</h1>\n<p>Open the FenroVel app to log in.</p>\n"
                + "<p>" + venue.path("notice").asText() + "</p>\n"
                + "<!-- JSON DEVICE ID\n" + id + "\n-->\n</body>\n</html>\n";
    }

    /** Each credential works any number of times until reset(). */
    synchronized boolean routerLogin(Map<String, String> form) {
        RouterCredential c = credentials.get(form.get("username"));
        if (c == null || !c.password.equals(form.get("password"))) return false;
        routerLogins.add(c.email);
        return true;
    }

    // ---- helpers ----

    private Reply tokenReply(String token) {
        ObjectNode out = MAPPER.createObjectNode();
        out.put("token", token);
        out.put("expiration_date", tokens.get(token).expiresAt);
        return new Reply(200, out);
    }

    private static Reply unauthorized() {
        return new Reply(401, error("detail", "Invalid or missing token."));
    }

    private static String tokenFrom(String authorization) {
        if (authorization == null || !authorization.startsWith("Token ")) return null;
        return authorization.substring("Token ".length()).trim();
    }

    /** The user owning an issued, unexpired token, or null. */
    private JsonNode userFor(String token) {
        IssuedToken t = token == null ? null : tokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) return null;
        return users.get(t.email);
    }

    private static ArrayNode agreementsOf(JsonNode venue) {
        ArrayNode out = MAPPER.createArrayNode();
        for (JsonNode a : venue.path("agreements")) {
            ObjectNode o = out.addObject();
            copyText(a, o, "id");
            o.put("required", a.path("required").asBoolean());
            copyText(a, o, "message");
            ArrayNode files = o.putArray("files");
            for (JsonNode f : a.path("files")) copyText(f, files.addObject(), "name", "url");
        }
        return out;
    }

    private static ObjectNode error(String field, String message) {
        ObjectNode o = MAPPER.createObjectNode();
        if (field.equals("non_field_errors")) o.putArray(field).add(message);
        else o.put(field, message);
        return o;
    }

    /** Copies text fields; missing or null ones become JSON null. */
    private static void copyText(JsonNode from, ObjectNode to, String... fields) {
        for (String f : fields) {
            if (from.hasNonNull(f)) to.put(f, from.get(f).asText());
            else to.putNull(f);
        }
    }

    private void putDays(JsonNode from, ObjectNode to, String daysField, String msField) {
        if (from.hasNonNull(daysField)) to.put(msField, loadedAt + from.get(daysField).asLong() * DAY_MS);
        else to.putNull(msField);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
