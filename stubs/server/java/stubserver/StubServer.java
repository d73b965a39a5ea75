/*
 * Stand-in for the app's backend: the REST server behind Constants.HTTP_SERVER (every endpoint of
 * networkAPI/CommonAPI), plus POST /v1/users/appLogin of the WeChat login host. It keeps its state
 * in memory, starting from stubserver/seed.json on the class path, and computes every answer from
 * that state and the requests.
 *
 * Bodies are JSON with the beans' field names. Every answer has "error": 0 ok, 50 the call needs a
 * valid token (Authorization, with or without "Bearer "), 1 refused, 404 no such item. Lists are
 * paged by "page" (from 1) with PAGE_SIZE items; api/t/fav also honours "size". Post type: 1 text
 * and pictures, 2 video. Uploaded files are kept in memory and served at the returned /upload/ paths.
 *
 * Manual run: java -cp gson.jar:classes:resources stubserver.StubServer [port]; it prints its url.
 */
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Items per page of every list (api/t/fav: unless "size" is sent). */
    public static final int PAGE_SIZE = 10;
    /**
     * Every JSON answer carries one of these four codes, except when a RuntimeException is thrown:
     * handle answers that with HTTP status 500 and error 500.
     */
    public static final int OK = 0, REFUSED = 1, NEED_LOGIN = 50, NOT_FOUND = 404;

    /**
     * Times are stored as strings in this pattern; the fields run from year down to second with
     * fixed widths, so comparing the strings as text orders them by time, which newest relies on.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The naming policy matters when seed.json is read into the state fields, e.g. postLikes from
     * "post_likes"; answers are built as maps, whose keys Gson writes as they stand.
     * disableHtmlEscaping lets HTML in post content go out as "<" rather than as an escape.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static class User {
        /**
         * role 0 may not publish (POST /api/post); appLogin sets sex to 1 or 2 for the two gender
         * words it knows and to 0 otherwise.
         */
        public int id, sex, role;
        public String unionid = "", openid = "", nickname = "", avatar = "", sign = "";
    }

    public static class Post {
        /**
         * type is never read from a request: seed and savePost derive it from whether video is
         * set. version starts at 1 and grows by one with each edit.
         */
        public int id, userId, type = 1, allowComment = 1, version = 1, status = 1;
        /**
         * uid is a key in post URLs besides the numeric id; seeded posts without one get "p" plus
         * the id, as new posts do.
         */
        public String uid, title = "", desc = "", content = "", cover = "", video = "", createdAt = "";
        public List<String> images = new ArrayList<>();
        /** Tag ids. */
        public List<Integer> tags = new ArrayList<>();
    }

    /** A comment on a post (parentId 0) or a reply to the comment parentId. */
    public static class Comment {
        /**
         * For comments made through the API, parentId always names a top-level comment, because
         * replies to replies are hung on the thread's first comment.
         */
        public int id, postId, userId, parentId;
        public String content = "", createdAt = "";
    }

    public static class Tag {
        public int id;
        public String name;
    }

    /** "userId likes / collects / follows targetId". */
    public static class Mark {
        public int userId, targetId;
        public String createdAt = "";
    }

    public static class Device {
        public int userId;
        public String deviceToken, deviceType, platform;
    }

    /**
     * These fields are final and reset refills them in place, so a reference to one of these lists
     * keeps seeing the live state.
     */
    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Tag> tags = new ArrayList<>();
    /** targetId is a post id. */
    public final List<Mark> postLikes = new ArrayList<>();
    /** targetId is a comment id. */
    public final List<Mark> commentLikes = new ArrayList<>();
    /** Collected posts; targetId is a post id. */
    public final List<Mark> favorites = new ArrayList<>();
    /** targetId is the followed user's id. */
    public final List<Mark> follows = new ArrayList<>();
    /** The labels (tag names) each user keeps, by user id. */
    public final Map<Integer, List<String>> userTags = new HashMap<>();
    /**
     * transient keeps Gson from filling these from the seed, so they start from their
     * initializers, empty.
     */
    public final transient List<Device> devices = new ArrayList<>();
    /** Valid tokens and their user ids. */
    public final transient Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded files by name, served at /upload/name. */
    public final transient Map<String, byte[]> files = new LinkedHashMap<>();

    private transient HttpServer http;

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data. */
    public static StubServer start(int port) {
        StubServer s = seed();
        try {
            // Binds the loopback address only; a backlog of 0 leaves the queue length to the
            // system.
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every path goes to handle, which does its own routing.
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    private static StubServer seed() {
        // The seed's keys are the state fields' names in snake_case.
        StubServer s = GSON.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), StubServer.class);
        // Seed entries may leave out uid, type and desc; they are filled as the API would fill
        // them: type from whether a video is set, desc from the content's text.
        for (Post p : s.posts) {
            if (p.uid == null) p.uid = "p" + p.id;
            p.type = p.video.isEmpty() ? 1 : 2;
            if (p.desc.isEmpty()) p.desc = plain(p.content);
        }
        return s;
    }

    /** Puts the state back to the seed's: tests start each case from it. */
    public synchronized void reset() {
        StubServer s = seed();
        // The two lists line up field by field, and the contents are swapped rather than the
        // fields replaced, so references to these lists stay valid.
        List<List<?>> mine = Arrays.asList(users, posts, comments, tags, postLikes, commentLikes, favorites, follows);
        List<List<?>> seeds = Arrays.asList(s.users, s.posts, s.comments, s.tags, s.postLikes, s.commentLikes,
                s.favorites, s.follows);
        for (int i = 0; i < mine.size(); i++) {
            mine.get(i).clear();
            ((List<Object>) mine.get(i)).addAll(seeds.get(i));
        }
        userTags.clear();
        userTags.putAll(s.userTags);
        // Devices, tokens and files are not in the seed, so they are only emptied; every token
        // issued before reset stops working.
        devices.clear();
        tokens.clear();
        files.clear();
    }

    public String url() {
        // Reads the bound port, so this gives the real port when start was given 0.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Gives the user a fresh valid token, as appLogin does. */
    public synchronized String login(int userId) {
        // Each call adds another token; earlier tokens of the same user stay valid until logout
        // removes them or reset clears them all.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /**
     * route calls this while already holding the same lock, which Java monitors allow.
     */
    public synchronized User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    // ---- HTTP ----

    /** One request: method, path, query, body, caller, and the groups of the route it matched. */
    private static class Req {
        /**
         * type is the raw Content-Type header, or the string "null" when the header is absent;
         * upload then finds no boundary in it.
         */
        String method, path, type;
        Map<String, String> query;
        byte[] body;
        String token;
        User me;
        /**
         * route switches guarded on before the calls that need a caller; refused records that such
         * a route matched without one.
         */
        boolean guarded, refused;
        Matcher m;

        boolean is(String method, String regex) {
            if (!method.equals(this.method)) return false;
            m = Pattern.compile(regex).matcher(path);
            if (!m.matches()) return false;
            // m is replaced only once the method matches, and g reads the groups of the last path
            // that matched, so g must be called right after the is call that succeeded. A guarded
            // route with no caller answers false, so routing goes on, and only refused remembers
            // it.
            if (guarded && me == null) {
                refused = true;
                return false;
            }
            return true;
        }

        String g(int i) {
            return m.group(i);
        }

        /**
         * An absent or non-numeric value gives def, since parseInt throws NumberFormatException
         * for null as well. Numbers below 1 are raised to 1, so page=0 and page=-3 both read as
         * page 1.
         */
        int num(String key, int def) {
            try {
                return Math.max(1, Integer.parseInt(query.get(key)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return num("page", 1);
        }

        /**
         * Parses the body as URL-encoded form fields, whatever the Content-Type says.
         */
        Map<String, String> form() {
            return params(new String(body, StandardCharsets.UTF_8));
        }

        /**
         * Malformed JSON makes the parser throw, and handle turns that into a 500 answer; valid
         * JSON that is not an object gives an empty object, so str then reads every key as "".
         */
        JsonObject json() {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.query = params(ex.getRequestURI().getRawQuery());
            r.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            r.body = readAll(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // "Bearer abc" and "abc" both give "abc"; no header gives "", which login never
            // issues, so the caller stays anonymous.
            r.token = auth == null ? "" : auth.replaceFirst("^Bearer\\s*", "").trim();
            // Uploaded files are served before routing and outside the JSON envelope: the raw
            // bytes with a type guessed from the name's extension, or 404 with no body.
            if (r.method.equals("GET") && r.path.startsWith("/upload/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(r.path.substring("/upload/".length()));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    String type = URLConnection.guessContentTypeFromName(r.path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
                return;
            }
            Object res;
            // The caller lookup and routing run under the server's lock, as do reset and login, so
            // requests and test calls never see the state half changed.
            synchronized (this) {
                Integer id = tokens.get(r.token);
                r.me = id == null ? null : user(id);
                res = route(r);
            }
            // route gives null only when no route matched at all; that is answered with HTTP 404
            // and error 404.
            if (res == null) {
                send(ex, 404, "application/json; charset=utf-8", json(err(NOT_FOUND, "no such endpoint")));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(res));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, such as one from malformed JSON or a non-numeric sex, is
            // answered with HTTP 500 and the exception text; finally closes the exchange on every
            // path.
            send(ex, 500, "application/json; charset=utf-8", json(err(500, e.toString())));
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) {
        User me = r.me;
        // Calls that work without a token (some use it when there is one).
        if (r.is("POST", "/v1/users/appLogin")) return appLogin(r.json());
        if (r.is("GET", "/api/post/list")) return list(newest(posts, p -> p.createdAt), r.page(), this::newsItem);
        // The [^/]+ groups cannot span a slash, so "/api/post/relate/x" and "/api/post/x/comments"
        // never reach the detail route, whatever the order.
        if (r.is("GET", "/api/post/relate/([^/]+)")) return related(post(r.g(1)));
        if (r.is("GET", "/api/post/([^/]+)/comments")) return commentList(post(r.g(1)), me, r.page());
        if (r.is("GET", "/api/post/([^/]+)")) return detail(post(r.g(1)), me);
        // Another user's posts need no token; the guarded "/api/mypost" route below serves the
        // caller's own.
        if (r.is("GET", "/api/mypost/(\\d+)")) return list(postsOf(Integer.parseInt(r.g(1))), r.page(), this::contentItem);
        if (r.is("GET", "/api/user/info/(\\d+)")) {
            User u = user(Integer.parseInt(r.g(1)));
            return u == null ? err(NOT_FOUND, "用户不存在") : map("error", OK, "data", userInfo(u, me));
        }
        // Creates the tag when the name is new; an absent name is looked up as "".
        if (r.is("POST", "/api/tag")) {
            return map("error", OK, "data", map("tag_id", tagId(str(r.form().get("name")))));
        }
        if (r.is("POST", "/api/upload")) return upload(r);

        // From here on, a route that matches without a valid token is skipped and only remembered
        // in r.refused, so me is non-null inside every branch below.
        r.guarded = true;
        if (r.is("GET", "/api/wx/user") || r.is("GET", "/api/user")) return map("error", OK, "data", userInfo(me, me));
        if (r.is("GET", "/api/logout")) {
            tokens.remove(r.token);
            return ok();
        }
        if (r.is("PUT", "/api/user/info")) return updateUser(me, r.json());
        // Any earlier entry of this user with the same device token is removed first, so POST
        // replaces rather than duplicates and DELETE only removes. The body fields are read by
        // their snake_case keys.
        if (r.is("POST", "/api/user/device") || r.is("DELETE", "/api/user/device")) {
            JsonObject b = r.json();
            String token = str(b, "device_token");
            devices.removeIf(d -> d.userId == me.id && d.deviceToken.equals(token));
            if (r.method.equals("POST")) {
                Device d = new Device();
                d.userId = me.id;
                d.deviceToken = token;
                d.deviceType = str(b, "device_type");
                d.platform = str(b, "platform");
                devices.add(d);
            }
            return ok();
        }
        if (r.is("GET", "/api/timeline")) {
            List<Post> l = new ArrayList<>();
            // Only posts whose author the caller follows, newest first.
            for (Post p : newest(posts, p -> p.createdAt)) if (has(follows, me.id, p.userId)) l.add(p);
            return list(l, r.page(), this::newsItem);
        }
        if (r.is("GET", "/api/mypost")) return list(postsOf(me.id), r.page(), this::contentItem);
        if (r.is("POST", "/api/post")) {
            if (me.role == 0) return err(REFUSED, "没有发布权限");
            Post p = new Post();
            // A new id is one above the largest in use, so the first post on an empty list gets 1.
            p.id = posts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            p.uid = "p" + p.id;
            p.userId = me.id;
            p.createdAt = now();
            // savePost overwrites every editable field, so an edit must send the whole post, not
            // only the fields that changed.
            savePost(p, r.json());
            posts.add(p);
            return map("error", OK, "data", map("id", p.id, "uid", p.uid));
        }
        if (r.is("PUT", "/api/post/([^/]+)")) {
            Post p = post(r.g(1));
            if (p == null) return err(NOT_FOUND, "内容不存在");
            if (p.userId != me.id) return err(REFUSED, "只能修改自己的内容");
            savePost(p, r.json());
            // version counts edits: a new post edited twice reads 3.
            p.version++;
            return ok();
        }
        // The optional second group is the comment being answered; when it is given, that comment
        // must exist and belong to the same post, or the answer is 404.
        if (r.is("POST", "/api/post/([^/]+)/comment(?:/(\\d+))?")) {
            Post p = post(r.g(1));
            Comment parent = r.g(2) == null ? null : comment(Integer.parseInt(r.g(2)));
            String content = str(r.form().get("content")).trim();
            if (p == null || (r.g(2) != null && (parent == null || parent.postId != p.id))) {
                return err(NOT_FOUND, "内容不存在");
            }
            if (p.allowComment == 0) return err(REFUSED, "评论已关闭");
            if (content.isEmpty()) return err(REFUSED, "评论为空");
            Comment c = new Comment();
            c.id = comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            c.postId = p.id;
            c.userId = me.id;
            // Replies are kept two levels deep: a reply to comment 5 gets parentId 5, and a reply
            // to that reply, whose own parentId is 5, also gets 5.
            c.parentId = parent == null ? 0 : parent.parentId != 0 ? parent.parentId : parent.id;
            c.content = content;
            c.createdAt = now();
            comments.add(c);
            return map("error", OK, "data", map("id", c.id));
        }
        if (r.is("DELETE", "/api/comment/(\\d+)")) {
            Comment c = comment(Integer.parseInt(r.g(1)));
            if (c == null) return err(NOT_FOUND, "评论不存在");
            if (c.userId != me.id) return err(REFUSED, "只能删除自己的评论");
            // Deleting a top-level comment takes its whole thread, since every reply points at the
            // thread's first comment; deleting a reply removes only that reply. Likes of comments
            // that are now gone are dropped afterwards, which is why this order is needed.
            comments.removeIf(x -> x == c || x.parentId == c.id);
            commentLikes.removeIf(x -> comment(x.targetId) == null);
            return ok();
        }
        if (r.is("POST", "/api/comment/(\\d+)/like") || r.is("DELETE", "/api/comment/(\\d+)/like")) {
            Comment c = comment(Integer.parseInt(r.g(1)));
            // POST adds the like and DELETE removes it; both answer ok even when nothing changed.
            return c == null ? err(NOT_FOUND, "评论不存在") : mark(commentLikes, me.id, c.id, r.method.equals("POST"));
        }
        if (r.is("POST", "/api/post/([^/]+)/(like|favorite)") || r.is("DELETE", "/api/post/([^/]+)/(like|favorite)")) {
            Post p = post(r.g(1));
            if (p == null) return err(NOT_FOUND, "内容不存在");
            // The second group picks the list: postLikes for like, favorites for favorite.
            return mark(r.g(2).equals("like") ? postLikes : favorites, me.id, p.id, r.method.equals("POST"));
        }
        if (r.is("POST", "/api/follow/(\\d+)") || r.is("DELETE", "/api/follow/(\\d+)")) {
            User u = user(Integer.parseInt(r.g(1)));
            if (u == null) return err(NOT_FOUND, "用户不存在");
            // Comparing by reference works because me and u both come from the users list.
            if (u == me) return err(REFUSED, "不能关注自己");
            return mark(follows, me.id, u.id, r.method.equals("POST"));
        }
        if (r.is("GET", "/api/follow")) {
            List<User> l = new ArrayList<>();
            // Newest follow first; follows of users no longer present are skipped. Every listed
            // user is followed by the caller, hence the fixed followed value of 1.
            for (Mark f : newest(follows, f -> f.createdAt)) if (f.userId == me.id && user(f.targetId) != null) l.add(user(f.targetId));
            return list(l, r.page(), u -> map("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "followed", 1, "gender", u.sex));
        }
        if (r.is("GET", "/api/favorite/post")) {
            List<Post> l = new ArrayList<>();
            for (Mark f : newest(favorites, f -> f.createdAt)) if (f.userId == me.id && postById(f.targetId) != null) l.add(postById(f.targetId));
            return list(l, r.page(), this::newsItem);
        }
        if (r.is("GET", "/api/t/fav")) {
            // Unlike the other lists, this pages the label strings themselves, with the caller's
            // size: size=3&page=2 gives the 4th to 6th labels.
            return map("error", OK, "data", page(labels(me), r.page(), r.num("size", PAGE_SIZE)));
        }
        if (r.is("POST", "/api/t/fav")) {
            // The label is also registered as a global tag, and it is added to the user's list
            // only once.
            String name = str(r.form().get("name")).trim();
            if (name.isEmpty()) return err(REFUSED, "标签为空");
            tagId(name);
            if (!labels(me).contains(name)) labels(me).add(name);
            return ok();
        }
        if (r.is("DELETE", "/api/t/fav")) {
            // The name comes from the query string, not the body; removing a name that is not
            // there still answers ok.
            labels(me).remove(str(r.query.get("name")).trim());
            return ok();
        }
        // Notice items are already maps, so they are paged as they are.
        if (r.is("GET", "/api/notice/comments")) return list(commentNotices(me), r.page(), x -> x);
        if (r.is("GET", "/api/notice/likes")) return list(likeNotices(me), r.page(), x -> x);
        // NEED_LOGIN comes back only when some guarded route matched both method and path but the
        // token was missing or unknown; otherwise the path is unknown and handle answers 404.
        return r.refused ? err(NEED_LOGIN, "请先登录") : null;
    }

    // ---- calls ----

    private Object appLogin(JsonObject b) {
        String union = str(b, "unionid"), open = str(b, "openid");
        // Either id is enough; an empty id is never compared, so two users who both have an empty
        // openid do not match each other.
        if (union.isEmpty() && open.isEmpty()) return err(REFUSED, "缺少unionid或openid");
        User u = null;
        for (User x : users) {
            // The loop does not stop at a match, so when several users match, the last one in the
            // list wins.
            if ((!union.isEmpty() && union.equals(x.unionid)) || (!open.isEmpty() && open.equals(x.openid))) u = x;
        }
        if (u == null) {
            u = new User();
            u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            u.unionid = union;
            u.openid = open;
            // A new user takes name, icon and gender from the sign-in data; without a name, the
            // nickname is a fixed word plus the new id.
            u.nickname = str(b, "name").isEmpty() ? "微信用户" + u.id : str(b, "name");
            u.avatar = str(b, "iconurl");
            u.sex = str(b, "gender").equals("男") ? 1 : str(b, "gender").equals("女") ? 2 : 0;
            users.add(u);
        }
        // The token comes back at the top level as utoken, not under data.
        return map("error", OK, "utoken", login(u.id));
    }

    private Object updateUser(User me, JsonObject b) {
        // A blank nickname keeps the old one, while avatar, sign and sex change whenever their key
        // is present, even to "". A sex that is not a number throws, which gives a 500 answer.
        if (!str(b, "nickname").trim().isEmpty()) me.nickname = str(b, "nickname").trim();
        if (b.has("avatar")) me.avatar = str(b, "avatar");
        if (b.has("sign")) me.sign = str(b, "sign");
        if (b.has("sex")) me.sex = b.get("sex").getAsInt();
        return ok();
    }

    /** Fills a post from a PublishRequestBean body. */
    private void savePost(Post p, JsonObject b) {
        p.title = str(b, "title");
        p.content = str(b, "content");
        p.desc = plain(p.content);
        // Full server URLs are cut back to paths: a picture sent back as url() plus
        // "/upload/u1_a.jpg" is stored as "/upload/u1_a.jpg".
        p.cover = media(str(b, "cover"));
        p.video = media(str(b, "video"));
        p.type = p.video.isEmpty() ? 1 : 2;
        p.images = new ArrayList<>();
        // images may be a JSON array or one comma-joined string; empty entries are dropped.
        for (String s : strings(b.get("images"))) if (!s.isEmpty()) p.images.add(media(s));
        p.tags = new ArrayList<>();
        for (String s : strings(b.get("tags"))) {
            // A numeric entry is taken as a tag id and kept only if that tag exists; any other
            // entry is a name, made into a tag when new. Duplicates are dropped, so ["3",
            // "travel", "3"] gives 3 and the id of travel.
            int id = s.matches("\\d+") ? Integer.parseInt(s) : tagId(s);
            if (tagName(id) != null && !p.tags.contains(id)) p.tags.add(id);
        }
        // The snake_case key wins over the camelCase one; only "0" closes comments, and a missing
        // key leaves them open.
        String allow = b.has("allow_comment") ? str(b, "allow_comment") : str(b, "allowComment");
        p.allowComment = allow.equals("0") ? 0 : 1;
    }

    private Object upload(Req r) {
        // The boundary may be quoted; a request with no boundary, including one with no
        // Content-Type, stores nothing and is refused.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type);
        List<String> names = new ArrayList<>();
        if (bm.find()) {
            // ISO-8859-1 maps each char to one byte, so the delimiters compare byte for byte with
            // the body.
            byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            // The CRLF prefix lets the first "--boundary", at the very start of the body, match
            // the same "\r\n--boundary" pattern as the later ones.
            byte[] b = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), r.body);
            int pos = indexOf(b, delim, 0);
            // A '-' right after the delimiter marks the closing "--boundary--"; the length check
            // keeps that byte inside the array.
            while (pos >= 0 && pos + delim.length + 1 < b.length && b[pos + delim.length] != '-') {
                int head = pos + delim.length;
                int start = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                // A part's data runs from after the blank line up to the CRLF before the next
                // delimiter, so that CRLF is not stored.
                int next = start < 0 ? -1 : indexOf(b, delim, start + 4);
                if (next < 0) break;
                String headers = new String(b, head, start - head, StandardCharsets.UTF_8);
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                // Parts without a filename, such as plain form fields, are skipped.
                if (fm.find()) {
                    // The counter keeps names distinct until reset empties files, and each
                    // character outside the safe set becomes "_": a second upload of "a b.jpg" is
                    // stored as "u2_a_b.jpg".
                    String name = "u" + (files.size() + 1) + "_" + fm.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, Arrays.copyOfRange(b, start + 4, next));
                    names.add("/upload/" + name);
                }
                pos = next;
            }
        }
        // Several files come back comma-joined in one filename string.
        return names.isEmpty() ? err(REFUSED, "没有文件") : map("error", OK, "filename", String.join(",", names));
    }

    private Object detail(Post p, User me) {
        if (p == null) return err(NOT_FOUND, "内容不存在");
        User a = user(p.userId);
        Map<String, Object> d = newsItem(p);
        d.put("content", p.content);
        // user_id is a string here, like every value from newsItem; followed, liked and favorite
        // are 0 for an anonymous caller.
        d.put("user_id", "" + p.userId);
        d.put("username", a == null ? "" : a.nickname);
        d.put("avatar", a == null ? "" : a.avatar);
        d.put("followed", me != null && has(follows, me.id, p.userId) ? 1 : 0);
        d.put("liked", me != null && has(postLikes, me.id, p.id) ? 1 : 0);
        d.put("favorite", me != null && has(favorites, me.id, p.id) ? 1 : 0);
        d.put("like_count", postLikes.stream().filter(m -> m.targetId == p.id).count());
        return map("error", OK, "data", d);
    }

    /** Other posts, those sharing a label with this one first, newest first; at most 4. */
    private Object related(Post p) {
        if (p == null) return err(NOT_FOUND, "内容不存在");
        List<Post> l = new ArrayList<>();
        // There are two passes over the newest-first posts: first those sharing any tag id, then
        // the rest. With six other posts, one of them sharing a tag, that one is listed first,
        // then the three newest of the others. A post without tags shares none, so it gets the
        // four newest other posts.
        for (Post x : newest(posts, x -> x.createdAt)) if (x != p && !Collections.disjoint(x.tags, p.tags)) l.add(x);
        for (Post x : newest(posts, x -> x.createdAt)) if (x != p && !l.contains(x)) l.add(x);
        List<Object> items = new ArrayList<>();
        for (Post x : l.subList(0, Math.min(4, l.size()))) {
            items.add(map("id", x.id, "uid", x.uid, "title", x.title, "video", x.video, "cover", x.cover,
                    "images", String.join(",", x.images)));
        }
        return map("error", OK, "data", items);
    }

    /** Comments of a post, newest first, each with its replies (oldest first). */
    private Object commentList(Post p, User me, int page) {
        if (p == null) return err(NOT_FOUND, "内容不存在");
        List<Comment> top = new ArrayList<>();
        // Only top-level comments are paged; each one carries all of its replies, unpaged.
        for (Comment c : newest(comments, c -> c.createdAt)) if (c.postId == p.id && c.parentId == 0) top.add(c);
        return list(top, page, c -> {
            Map<String, Object> item = map("id", c.id, "user_id", c.userId, "content", c.content,
                    "created_at", c.createdAt, "publish", ago(c.createdAt),
                    "liked", me != null && has(commentLikes, me.id, c.id) ? 1 : 0,
                    "like_count", commentLikes.stream().filter(m -> m.targetId == c.id).count(),
                    "author", author(c.userId));
            List<Object> replies = new ArrayList<>();
            // Replies come in list order, which is the order they were added.
            for (Comment x : comments) {
                if (x.parentId == c.id) {
                    replies.add(map("id", x.id, "user_id", x.userId, "content", x.content, "created_at", x.createdAt,
                            "author", author(x.userId)));
                }
            }
            item.put("comments", replies);
            return item;
        });
    }

    /** Comments by others on my posts, and replies by others to my comments, newest first. */
    private List<Map<String, Object>> commentNotices(User me) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Comment c : newest(comments, c -> c.createdAt)) {
            Comment parent = c.parentId == 0 ? null : comment(c.parentId);
            Post p = postById(c.postId);
            // The one notified is the post's author for a top-level comment and the parent
            // comment's author for a reply. A reply whose parent is gone counts as a comment on
            // the post, and the caller's own comments are skipped.
            if (c.userId == me.id || p == null || (parent == null ? p.userId : parent.userId) != me.id) continue;
            l.add(map("id", c.id, "nickname", nickname(c.userId), "avatar", author(c.userId).get("avatar"),
                    "publish", ago(c.createdAt), "content", c.content,
                    "comment_content", parent == null ? "" : parent.content, "post_uid", p.uid, "post_title", p.title));
        }
        return l;
    }

    /** Likes by others of my posts and my comments, newest first. */
    private List<Map<String, Object>> likeNotices(User me) {
        List<Map<String, Object>> l = new ArrayList<>();
        // Post likes and comment likes are gathered separately, then sorted together at the end.
        for (Mark m : postLikes) {
            Post p = postById(m.targetId);
            if (p != null && p.userId == me.id && m.userId != me.id) {
                l.add(map("nickname", nickname(m.userId), "publish", ago(m.createdAt), "created_at", m.createdAt,
                        "comment_content", "", "post_uid", p.uid, "post_title", p.title));
            }
        }
        for (Mark m : commentLikes) {
            Comment c = comment(m.targetId);
            Post p = c == null ? null : postById(c.postId);
            if (p != null && c.userId == me.id && m.userId != me.id) {
                l.add(map("nickname", nickname(m.userId), "publish", ago(m.createdAt), "created_at", m.createdAt,
                        "comment_content", c.content, "post_uid", p.uid, "post_title", p.title));
            }
        }
        // newest reverses the list before its stable sort, so for likes made in the same second
        // the comment likes, gathered last, come first.
        return newest(l, x -> (String) x.get("created_at"));
    }

    // ---- items ----

    /** A NewsListBean item: every value a string. */
    private Map<String, Object> newsItem(Post p) {
        // "tag" holds the tag names joined by ";", and "publish" holds the relative time from ago.
        return map("id", "" + p.id, "uid", p.uid, "user_id", "" + p.userId, "type", "" + p.type, "title", p.title,
                "desc", p.desc, "cover", p.cover, "video", p.video, "images", String.join(",", p.images),
                "version", "" + p.version, "status", "" + p.status, "created_at", p.createdAt,
                "allow_comment", "" + p.allowComment, "publish", ago(p.createdAt), "tag", tagNames(p));
    }

    /** A ContentListBean item. */
    private Map<String, Object> contentItem(Post p) {
        List<Object> t = new ArrayList<>();
        // An unknown tag id gives a null name, which map stores as "".
        for (int id : p.tags) t.add(map("id", id, "name", tagName(id)));
        return map("id", p.id, "uid", p.uid, "type", p.type, "title", p.title, "desc", p.desc, "content", p.content,
                "cover", p.cover, "video", p.video, "images", String.join(",", p.images), "version", p.version,
                "status", p.status, "created_at", p.createdAt, "allow_comment", p.allowComment,
                "publish", ago(p.createdAt), "tags", t);
    }

    /** UserInfoBean.DataEntity of u, "followed" as seen by me. */
    private Map<String, Object> userInfo(User u, User me) {
        // followed is 0 when me is null.
        return map("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "sign", u.sign,
                "role", u.role, "followed", me != null && has(follows, me.id, u.id) ? 1 : 0);
    }

    private Map<String, Object> author(int userId) {
        User u = user(userId);
        // A missing user keeps its id, with an empty nickname and avatar.
        return map("id", userId, "nickname", u == null ? "" : u.nickname, "avatar", u == null ? "" : u.avatar);
    }

    // ---- state helpers ----

    private Post post(String key) {
        // Either form finds a post, so "p3" and "3" reach the same post while its uid is the
        // default one.
        for (Post p : posts) if (p.uid.equals(key) || String.valueOf(p.id).equals(key)) return p;
        return null;
    }

    private Post postById(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    private Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    private String nickname(int userId) {
        User u = user(userId);
        return u == null ? "" : u.nickname;
    }

    private List<Post> postsOf(int userId) {
        List<Post> l = new ArrayList<>();
        for (Post p : newest(posts, p -> p.createdAt)) if (p.userId == userId) l.add(p);
        return l;
    }

    private List<String> labels(User me) {
        // The empty list is stored on first use, so labels added to the returned list persist.
        return userTags.computeIfAbsent(me.id, k -> new ArrayList<>());
    }

    /** The id of the tag of that name, made when new. */
    private int tagId(String name) {
        // Names match exactly, case included; a new tag gets one above the largest id.
        for (Tag t : tags) if (t.name.equals(name)) return t.id;
        Tag t = new Tag();
        t.id = tags.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        t.name = name;
        tags.add(t);
        return t.id;
    }

    private String tagName(int id) {
        for (Tag t : tags) if (t.id == id) return t.name;
        return null;
    }

    private String tagNames(Post p) {
        List<String> l = new ArrayList<>();
        // Ids with no tag behind them are left out.
        for (int id : p.tags) if (tagName(id) != null) l.add(tagName(id));
        return String.join(";", l);
    }

    private static boolean has(List<Mark> l, int userId, int targetId) {
        for (Mark m : l) if (m.userId == userId && m.targetId == targetId) return true;
        return false;
    }

    /**
     * Idempotent both ways: adding a mark that exists keeps its first time, and removing one that
     * is missing changes nothing.
     */
    private static Object mark(List<Mark> l, int userId, int targetId, boolean add) {
        if (!add) {
            l.removeIf(m -> m.userId == userId && m.targetId == targetId);
        } else if (!has(l, userId, targetId)) {
            Mark m = new Mark();
            m.userId = userId;
            m.targetId = targetId;
            m.createdAt = now();
            l.add(m);
        }
        return ok();
    }

    /** The server's own address taken off media paths the app sends back in full. */
    private String media(String s) {
        return s.startsWith(url()) ? s.substring(url().length()) : s;
    }

    // ---- plain helpers ----

    /** Newest first: by time, then later added first. */
    private static <T> List<T> newest(List<T> l, Function<T, String> time) {
        // Reversing before the stable sort is what puts the later-added of two equal times first:
        // of two posts made in the same second, the one added second comes out first.
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort(Comparator.comparing(time).reversed());
        return r;
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        // Page 3 of 25 items with size 10 starts at index 20 and gives 5 items, and page 4 gives
        // an empty list. A copy is returned, not a view.
        int from = (page - 1) * size;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static <T> Object list(List<T> l, int page, Function<T, Object> item) {
        List<Object> items = new ArrayList<>();
        for (T x : page(l, page, PAGE_SIZE)) items.add(item.apply(x));
        return map("error", OK, "data", items);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate, and a null value is stored as "". Insertion order is kept, so
        // the JSON fields come out in argument order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok() {
        return map("error", OK);
    }

    private static Map<String, Object> err(int code, String message) {
        return map("error", code, "message", message);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "刚刚", "N分钟前", "N小时前", or the date. */
    private static String ago(String time) {
        try {
            long min = Duration.between(LocalDateTime.parse(time, TIME), LocalDateTime.now()).toMinutes();
            // Counts whole minutes, rounded down: 59 minutes gives the minutes form, 90 minutes
            // gives 1 in the hours form, and a day or more gives the yyyy-MM-dd part of the time.
            // A time in the future also gives the first form, and text that does not parse comes
            // back unchanged.
            return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 24 * 60 ? min / 60 + "小时前" : time.substring(0, 10);
        } catch (RuntimeException e) {
            return time;
        }
    }

    /** Text without HTML, at most 60 characters. */
    private static String plain(String html) {
        // Tags become spaces before whitespace is collapsed, so "<p>Hi</p><p>there</p>" gives "Hi
        // there"; the 60-character cut counts UTF-16 chars.
        String s = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        return s.length() > 60 ? s.substring(0, 60) : s;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Numbers and booleans come back as their text, e.g. 0 as "0"; objects and arrays come
        // back as JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON array of values, or one comma-joined string. */
    private static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e instanceof JsonArray) {
            // Non-primitive array elements are skipped; a single string is split on commas with
            // each part trimmed, so "a, b" gives a and b.
            for (JsonElement x : (JsonArray) e) if (x.isJsonPrimitive()) l.add(x.getAsString().trim());
        } else if (e != null && e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) l.add(s.trim());
        }
        return l;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        // A pair with no "=" maps its key to "", a repeated key keeps its last value, and "+"
        // decodes to a space.
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return m;
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        // Tries each start position in turn and gives -1 when the bytes are not found; a start
        // below 0 is treated as 0.
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpServer, a length of -1 means no body, while 0 would mean a body of unknown
        // length; so empty answers use -1 and never open the body stream.
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
