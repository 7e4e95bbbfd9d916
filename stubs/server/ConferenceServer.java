/*
 * Stand-in for the conference's REST server, which cannot be had. The start command and the
 * tests run it on 127.0.0.1: it serves the app's API under /api/ and placeholder pictures under
 * /uploads/. Every answer is worked out from a fresh copy of seed.json plus what earlier requests
 * changed (logins, sign-ups, posts, likes, comments, reviews, feedback, settled invites).
 *
 * Calls the app makes with Global_Varibales.admin_tokn are public reads; calls it makes with
 * LoginScreen.token need "Authorization: Bearer <token>" with a token a login gave, else 401.
 * Request bodies may be JSON (what Volley's JsonObjectRequest sends) or form-encoded.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConferenceServer {

    private static final String[] USER_FIELDS =
            {"id", "first_name", "last_name", "address", "phone", "email", "pic", "is_reviewer"};
    private static final String[] PERSON_FIELDS = {"id", "first_name", "last_name", "biodata", "pic"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject db;
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final SecureRandom random = new SecureRandom();

    /** A failed request: HTTP status and message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ConferenceServer() throws IOException, JSONException {
        try (InputStream in = ConferenceServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IOException("/server/seed.json is not on the class path");
            db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed on a free port of 127.0.0.1. */
    public static ConferenceServer start() {
        try {
            return new ConferenceServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json is not valid JSON", e);
        }
    }

    public String appServer() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String imgServer() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/uploads/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of everything the server keeps (the seed's tables as changed by requests so far). */
    public synchronized JSONObject state() {
        try {
            return new JSONObject(db.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                picture(ex, path.substring("/uploads/".length()));
                return;
            }
            if (!path.startsWith("/api/")) throw new Fail(404, "Not found.");
            String[] p = path.substring("/api/".length()).split("/");
            JSONObject body = body(ex);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            String out;
            synchronized (this) {
                out = route(ex.getRequestMethod(), p, body, tokens.get(token)).toString();
            }
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            sendError(ex, f.status, f.getMessage());
        } catch (Exception e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        // Signup reads the 422 message from "errors".
        String json = "{\"" + (status == 422 ? "errors" : "message") + "\":" + JSONObject.quote(message) + "}";
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void picture(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.(png|jpg)")
                ? ConferenceServer.class.getResourceAsStream("/server/img/" + name) : null;
        if (in == null) throw new Fail(404, "No such picture.");
        try (in) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", in.readAllBytes());
        }
    }

    /** The request body as a JSON object: parsed JSON, or form fields as strings. */
    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JSONObject o = new JSONObject();
        if (text.isEmpty()) return o;
        if (type.contains("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                o.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return o;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new Fail(400, "The body is neither JSON nor form fields.");
        }
    }

    /** True when method and path match; "*" in the pattern matches any one segment. */
    private static boolean is(String method, String[] p, String want, String... pattern) {
        if (!method.equals(want) || p.length != pattern.length) return false;
        for (int i = 0; i < p.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(p[i])) return false;
        }
        return true;
    }

    private JSONObject route(String m, String[] p, JSONObject in, String user) throws JSONException {
        if (is(m, p, "GET", "conference")) return new JSONObject().put("list", conferences());
        if (is(m, p, "POST", "login")) return login(in);
        if (is(m, p, "POST", "register")) return register(in);
        if (is(m, p, "GET", "conference", "*", "*")) return conferencePart(p[1], p[2]);
        if (is(m, p, "GET", "user", "invites")) return invites();
        if (is(m, p, "GET", "knowledgebase", "*", "*")) return abstracts(p[1], p[2], user);
        // everything below is sent with the logged-in user's token
        if (is(m, p, "GET", "invites", "*", "*")) return settleInvite(need(user), p[1], p[2]);
        if (is(m, p, "GET", "posts", "*")) return posts(need(user), p[1]);
        if (is(m, p, "POST", "posts", "*")) return addPost(need(user), p[1], in);
        if (is(m, p, "POST", "post", "like", "*")) return like(need(user), p[2]);
        if (is(m, p, "GET", "postdetail", "*")) return comments(need(user), p[1]);
        if (is(m, p, "POST", "post", "comment", "*")) return addComment(need(user), p[2], in);
        if (is(m, p, "GET", "questionaire", "*")) return questionnaire(need(user), p[1]);
        if (is(m, p, "POST", "questionaire")) return review(need(user), in);
        if (is(m, p, "POST", "feedback")) return feedback(need(user), in);
        throw new Fail(404, "No such route: " + m + " /api/" + String.join("/", p));
    }

    // ---------------------------------------------------------------- table helpers

    private static String need(String user) {
        if (user == null) throw new Fail(401, "Unauthenticated.");
        return user;
    }

    /** The field as text, or null when missing or JSON null. */
    private static String str(JSONObject o, String key) {
        Object v = o.opt(key);
        return JSONObject.NULL.equals(v) ? null : String.valueOf(v).trim();
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray a = db.getJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    /** Rows whose field, as text, equals value; value may be a number or text. */
    private List<JSONObject> where(String table, String field, Object value) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : rows(table)) {
            if (String.valueOf(value).equals(str(r, field))) list.add(r);
        }
        return list;
    }

    private JSONObject find(String table, Object id) throws JSONException {
        List<JSONObject> found = where(table, "id", id);
        if (found.isEmpty()) throw new Fail(404, "No " + table + " with id " + id + ".");
        return found.get(0);
    }

    private int nextId(String table) throws JSONException {
        int max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, r.getInt("id"));
        return max + 1;
    }

    /** A copy of the named fields; a missing one becomes JSON null. */
    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.has(k) ? src.get(k) : JSONObject.NULL);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- accounts

    private JSONArray conferences() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : rows("conferences")) list.put(pick(c, "id", "title", "duration", "description", "banner"));
        return list;
    }

    private JSONObject login(JSONObject in) throws JSONException {
        String email = str(in, "email"), password = in.has("password") ? String.valueOf(in.get("password")) : null;
        for (JSONObject u : rows("users")) {
            if (u.getString("email").equalsIgnoreCase(email) && u.getString("password").equals(password)) {
                byte[] bytes = new byte[24];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                tokens.put(token.toString(), str(u, "id"));
                return new JSONObject().put("token", token.toString()).put("user", pick(u, USER_FIELDS));
            }
        }
        throw new Fail(401, "Invalid email or password.");
    }

    private JSONObject register(JSONObject in) throws JSONException {
        for (String field : new String[] {"first_name", "last_name", "email", "password"}) {
            String v = str(in, field);
            if (v == null || v.isEmpty()) throw new Fail(422, "The " + field.replace('_', ' ') + " field is required.");
        }
        String email = str(in, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.");
        if (String.valueOf(in.get("password")).length() < 6) throw new Fail(422, "The password must be at least 6 characters.");
        for (JSONObject u : rows("users")) {
            if (u.getString("email").equalsIgnoreCase(email)) throw new Fail(422, "The email has already been taken.");
        }
        JSONObject u = new JSONObject().put("id", nextId("users"))
                .put("first_name", str(in, "first_name")).put("last_name", str(in, "last_name"))
                .put("address", "").put("phone", "").put("email", email)
                .put("password", String.valueOf(in.get("password"))).put("pic", JSONObject.NULL).put("is_reviewer", "0");
        db.getJSONArray("users").put(u);
        return new JSONObject().put("user", pick(u, USER_FIELDS));
    }

    // ---------------------------------------------------------------- conference reads

    private JSONObject conferencePart(String part, String conf) throws JSONException {
        find("conferences", conf);
        JSONArray list = new JSONArray();
        switch (part) {
            case "attendees":
                for (JSONObject a : where("attendees", "conference", conf)) {
                    list.put(pick(a, "first_name", "last_name", "title", "pic", "email", "phone"));
                }
                return new JSONObject().put("attendees", list);
            case "speakers":
            case "chairpersons":
            case "facilitators":
                for (JSONObject f : where("faculty", "conference", conf)) {
                    if (part.equals(str(f, "role"))) list.put(pick(f, "first_name", "last_name", "biodata", "pic"));
                }
                return new JSONObject().put(part.equals("speakers") ? "speakers" : "list", list);
            case "sponsors":
                for (JSONObject s : where("sponsors", "conference", conf)) list.put(pick(s, "name", "description", "pic"));
                return new JSONObject().put("list", list);
            case "events":
                return events(conf);
            default:
                throw new Fail(404, "No such conference list: " + part);
        }
    }

    /**
     * Days are the distinct dates of the events' start times, numbered from "1". A day's parents
     * are its events without a parent; its subevents under tag T are its events whose parent has
     * tag T. Every tag seen that day gets a (possibly empty) subevents list.
     */
    private JSONObject events(String conf) throws JSONException {
        List<JSONObject> all = where("events", "conference", conf);
        all.sort((a, b) -> String.valueOf(str(a, "start_time")).compareTo(String.valueOf(str(b, "start_time"))));
        TreeSet<String> dates = new TreeSet<>();
        for (JSONObject e : all) dates.add(e.getString("start_time").substring(0, 10));
        JSONObject days = new JSONObject();
        int day = 0;
        for (String date : dates) {
            JSONArray parents = new JSONArray();
            JSONObject sub = new JSONObject();
            for (JSONObject e : all) {
                if (!e.getString("start_time").startsWith(date)) continue;
                if (!e.isNull("tag") && !sub.has(e.getString("tag"))) sub.put(e.getString("tag"), new JSONArray());
                if (e.isNull("parent")) {
                    parents.put(event(e));
                    continue;
                }
                String tag = str(find("events", e.get("parent")), "tag");
                if (tag == null) continue;
                if (!sub.has(tag)) sub.put(tag, new JSONArray());
                sub.getJSONArray(tag).put(event(e));
            }
            days.put(String.valueOf(++day), new JSONObject().put("parents", parents).put("subevents", sub));
        }
        return new JSONObject().put("count", dates.size()).put("events", days);
    }

    private JSONObject event(JSONObject e) throws JSONException {
        JSONObject o = pick(e, "id", "title", "start_time", "duration", "description", "tag", "has_feedback");
        o.put("speakers", refs(e.getJSONArray("speakers"), "faculty", PERSON_FIELDS));
        o.put("chairpersons", refs(e.getJSONArray("chairpersons"), "faculty", PERSON_FIELDS));
        o.put("sponsers", refs(e.getJSONArray("sponsers"), "sponsors", "id", "name", "pic"));
        return o;
    }

    private JSONArray refs(JSONArray ids, String table, String... fields) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) list.put(pick(find(table, ids.get(i)), fields));
        return list;
    }

    private JSONObject invites() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject i : where("invites", "status", "pending")) {
            list.put(pick(i, "invited_by", "conference", "duration").put("invite_id", i.get("id")));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject settleInvite(String user, String action, String id) throws JSONException {
        if (!action.equals("accept") && !action.equals("reject")) throw new Fail(404, "No such invite action.");
        JSONObject invite = find("invites", id);
        if (!"pending".equals(str(invite, "status"))) throw new Fail(404, "That invite is no longer pending.");
        invite.put("status", action.equals("accept") ? "accepted" : "rejected").put("settled_by", Integer.parseInt(user));
        return new JSONObject().put("invite_id", invite.get("id")).put("status", invite.get("status"));
    }

    // ---------------------------------------------------------------- abstracts and reviews

    /** kind is "oral" or "posters"; is_reviewed is worked out for the bearer's user, if any. */
    private JSONObject abstracts(String kind, String conf, String user) throws JSONException {
        if (!kind.equals("oral") && !kind.equals("posters")) throw new Fail(404, "No such abstract list: " + kind);
        find("conferences", conf);
        JSONArray list = new JSONArray();
        for (JSONObject k : where("knowledgebase", "conference", conf)) {
            if (!kind.equals(str(k, "kind"))) continue;
            boolean reviewed = false;
            for (JSONObject r : where("reviews", "knowledgebase_id", k.get("id"))) reviewed |= str(r, "user_id").equals(user);
            list.put(pick(k, "id", "title", "description", "position", "image").put("is_reviewed", reviewed ? "1" : "0"));
        }
        return new JSONObject().put("knowledgebase", list);
    }

    private JSONObject questionnaire(String user, String abstractId) throws JSONException {
        find("knowledgebase", abstractId);
        JSONArray names = new JSONArray();
        JSONObject questions = new JSONObject();
        for (JSONObject q : rows("questionnaire")) {
            names.put(q.getString("name"));
            questions.put(q.getString("name"), q.getJSONArray("options"));
        }
        return new JSONObject().put("count", names.length()).put("question_name", names).put("questions", questions);
    }

    /** Stores (or replaces) the user's answers for one abstract; answer N must be an option id of question N. */
    private JSONObject review(String user, JSONObject in) throws JSONException {
        String abstractId = str(in, "knowledgebase_id");
        find("knowledgebase", abstractId);
        List<JSONObject> questions = rows("questionnaire");
        JSONObject r = new JSONObject().put("user_id", Integer.parseInt(user)).put("knowledgebase_id", Integer.parseInt(abstractId));
        for (int n = 1; n <= questions.size(); n++) {
            String answer = str(in, "question" + n);
            JSONArray options = questions.get(n - 1).getJSONArray("options");
            boolean valid = false;
            for (int i = 0; i < options.length(); i++) valid |= str(options.getJSONObject(i), "id").equals(answer);
            if (!valid) throw new Fail(422, "question" + n + " must be one of its option ids.");
            r.put("question" + n, Integer.parseInt(answer));
        }
        JSONArray reviews = db.getJSONArray("reviews");
        for (int i = reviews.length() - 1; i >= 0; i--) {
            JSONObject old = reviews.getJSONObject(i);
            if (str(old, "user_id").equals(user) && str(old, "knowledgebase_id").equals(abstractId)) reviews.remove(i);
        }
        reviews.put(r);
        return new JSONObject().put("review", r);
    }

    // ---------------------------------------------------------------- posts, likes, comments

    private JSONObject posts(String user, String conf) throws JSONException {
        find("conferences", conf);
        List<JSONObject> posts = where("posts", "conference", conf);
        posts.sort((a, b) -> { // newest first
            int c = String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at")));
            return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
        });
        JSONArray list = new JSONArray();
        for (JSONObject p : posts) {
            JSONObject author = find("users", p.get("user_id"));
            boolean liked = false;
            List<JSONObject> likes = where("likes", "post_id", p.get("id"));
            for (JSONObject l : likes) liked |= str(l, "user_id").equals(user);
            list.put(pick(p, "id", "title", "description", "created_at", "post")
                    .put("first_name", author.get("first_name")).put("last_name", author.get("last_name"))
                    .put("profile_pic", author.get("pic")).put("post_by_user", p.get("user_id"))
                    .put("comments_count", where("comments", "post_id", p.get("id")).size())
                    .put("likes_count", likes.size()).put("is_liked", liked ? "1" : "0"));
        }
        return new JSONObject().put("post", list);
    }

    private JSONObject addPost(String user, String conf, JSONObject in) throws JSONException {
        find("conferences", conf);
        String title = str(in, "title"), description = str(in, "description");
        if ((title == null || title.isEmpty()) && (description == null || description.isEmpty())) {
            throw new Fail(422, "A post needs a title or a description.");
        }
        JSONObject p = new JSONObject().put("id", nextId("posts")).put("conference", Integer.parseInt(conf))
                .put("user_id", Integer.parseInt(user))
                .put("title", title == null ? "" : title).put("description", description == null ? JSONObject.NULL : description)
                .put("created_at", now()).put("post", JSONObject.NULL);
        db.getJSONArray("posts").put(p);
        return new JSONObject().put("post", p);
    }

    private JSONObject like(String user, String postId) throws JSONException {
        JSONObject post = find("posts", postId);
        List<JSONObject> likes = where("likes", "post_id", postId);
        boolean liked = false;
        for (JSONObject l : likes) liked |= str(l, "user_id").equals(user);
        if (!liked) {
            db.getJSONArray("likes").put(new JSONObject().put("post_id", post.get("id")).put("user_id", Integer.parseInt(user)));
        }
        return new JSONObject().put("likes_count", likes.size() + (liked ? 0 : 1)).put("is_liked", "1");
    }

    private JSONObject comments(String user, String postId) throws JSONException {
        find("posts", postId);
        JSONArray list = new JSONArray();
        for (JSONObject c : where("comments", "post_id", postId)) {
            JSONObject author = find("users", c.get("user_id"));
            list.put(pick(author, "first_name", "last_name").put("comment", c.get("comment")));
        }
        return new JSONObject().put("comments", list);
    }

    private JSONObject addComment(String user, String postId, JSONObject in) throws JSONException {
        JSONObject post = find("posts", postId);
        String text = str(in, "comment");
        if (text == null || text.isEmpty()) throw new Fail(422, "The comment field is required.");
        db.getJSONArray("comments").put(new JSONObject().put("post_id", post.get("id"))
                .put("user_id", Integer.parseInt(user)).put("comment", text));
        JSONObject author = find("users", user);
        return new JSONObject().put("comment", pick(author, "first_name", "last_name").put("comment", text));
    }

    // ---------------------------------------------------------------- event feedback

    /** Stores (or replaces) the user's answer to one question about one event. */
    private JSONObject feedback(String user, JSONObject in) throws JSONException {
        String eventId = str(in, "event_id"), questionId = str(in, "question_id"), rating = str(in, "rating");
        find("events", eventId);
        if (questionId == null || !questionId.matches("\\d+")) throw new Fail(422, "The question id field is required.");
        JSONObject f = new JSONObject().put("user_id", Integer.parseInt(user)).put("event_id", Integer.parseInt(eventId))
                .put("question_id", Integer.parseInt(questionId))
                .put("rating", rating == null || !rating.matches("\\d+") ? 0 : Integer.parseInt(rating))
                .put("answer", str(in, "answer") == null ? "" : str(in, "answer"));
        JSONArray all = db.getJSONArray("feedback");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject old = all.getJSONObject(i);
            if (str(old, "user_id").equals(user) && str(old, "event_id").equals(eventId)
                    && str(old, "question_id").equals(questionId)) all.remove(i);
        }
        all.put(f);
        return new JSONObject().put("feedback", f);
    }
}
