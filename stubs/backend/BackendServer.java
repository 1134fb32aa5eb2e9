/*
 * Stand-in for the app's backend (login/subscription service, device registration service and the
 * content server), which the app cannot reach here. A small HTTP server (the JDK's HttpServer) on a
 * loopback port, answering from the data files in stubs/data; every answer is computed from those
 * files and the request. An id, tag or page may follow a path with or without a "/" (the app
 * appends them with hidden separators). Routes (what arrives, not what the hidden strings in the app say; the app's
 * parameter names are "" at run time, so a form or query value is read by position, not by name):
 *
 *   POST /  (and /login, /register)   form, the base URL the app has as PlayerSettings.currentUrl:
 *        a form whose only value is a device id (12 hex digits, a MAC address, a UUID or its first 12 characters), or any form to
 *        /register -> device registration: RegisterInfo {code, user_name = prefix + device id};
 *        any other form, or any form to /login -> login: a subscription/licence check that ALWAYS
 *        refuses: AuthInfo {code -12 (disabled or expired), or -2 when nothing was sent, result,
 *        user}, never a service block (data/login.json).
 *   POST /  or /log  with a body that is not a form -> log upload, stored in the upload directory.
 *   GET|POST /channels                 live channel list (ChannelBean array, data/channels.json)
 *   GET /channels/ID, /play/ID         one live channel or VOD item (ChannelBean)
 *   GET /stream/...                    a playable stream (null MPEG-TS packets): live/ID,
 *                                      playback/ID/START, vod/ID/SEASON/EPISODE
 *   GET|POST /vod/groups               VOD groups (GroupBeanModel array, data/vod_groups.json)
 *   GET /vod/groups/ID                 one live channel or VOD item (ChannelBean; the app's
 *                                      PLAY_URL is vod_tag_url + id)
 *   GET|POST /vod/list/ID[/PAGE]       VOD page of a tag, or of all the tags of a group (ChannelBean
 *                                      array; page from the path or the query, size from
 *                                      data/vod.json "page_size"; no page = all)
 *   GET|POST /vod/search/TERM          VOD search by name or search key (term from the path or the
 *                                      first query/form value)
 *   GET /permission/ID                 viewing permission of one item: true or false
 *   GET|POST /events                   home events (EventBean array, data/events.json)
 *   GET|POST /epg[/ID]                 EPG file: [{id, hasPlayBack, epg:[{id,name,time,endTime,
 *                                      playbackUrl}]}] for the days around today (data/epg.json)
 *   GET|POST /update                   update info (data/update.json)
 *   GET /img/NAME.png                  a solid-colour placeholder picture (logos, posters, banners)
 *
 * "${base}" in a data file stands for this server's base URL. authInfoJson() gives the AuthInfo a
 * successful login would leave (data/authinfo.json, content URLs of this server) for tests, which
 * start from that state; the login route itself never hands it out.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Pattern DEVICE_ID = Pattern.compile("[0-9A-Fa-f]{12}|([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}|[0-9A-Fa-f]{8}(-[0-9A-Fa-f]{4}){3}-[0-9A-Fa-f]{12}|[0-9A-Fa-f]{8}-[0-9A-Fa-f]{3}");
    private static final Pattern NUMBER = Pattern.compile("(?<!\\d)-?\\d+");

    private final File dataDir;
    private final File uploadDir;
    private HttpServer server;
    private String base;

    public BackendServer(File dataDir, File uploadDir) {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
    }

    /** A server on the data in stubs/data (or the directory in the system property tvbox.data). */
    public BackendServer() {
        this(new File(System.getProperty("tvbox.data", "stubs/data")), defaultUploadDir());
    }

    private static File defaultUploadDir() {
        String dir = System.getProperty("tvbox.uploads");
        if (dir != null) {
            return new File(dir);
        }
        File target = new File("target");
        return target.isDirectory() ? new File(target, "uploads") : new File(System.getProperty("java.io.tmpdir"), "tvbox-uploads");
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) and returns the base URL, ending with "/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    public File uploadDir() {
        return uploadDir;
    }

    /** The AuthInfo JSON a successful login would leave, pointing at this server (for tests). */
    public String authInfoJson() throws IOException {
        return read("authinfo.json");
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + url + " (data " + s.dataDir.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private static final class Req {
        String method;
        String path;
        String contentType;
        byte[] body;
        List<String[]> params = new ArrayList<>();

        /** The value of a named parameter, else the first value sent under an empty name. */
        String param(String name) {
            for (String[] p : params) {
                if (p[0].equals(name)) {
                    return p[1];
                }
            }
            return null;
        }

        boolean isForm() {
            return contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                req.body = in.readAllBytes();
            }
            parseParams(ex.getRequestURI().getRawQuery(), req.params);
            if (req.isForm()) {
                parseParams(new String(req.body, StandardCharsets.UTF_8), req.params);
            }
            System.out.println("backend: " + req.method + " " + req.path + " (" + req.params.size() + " params, " + req.body.length + " bytes)");
            route(ex, req);
        } catch (Exception e) {
            send(ex, 500, "application/json", ("{\"code\":-1,\"result\":" + JSON.toJSONString(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Req req) throws IOException {
        String p = req.path;
        boolean post = "POST".equals(req.method);
        if (p.equals("/") || p.equals("/login") || p.equals("/register")) {
            if (post && req.isForm()) {
                if (p.equals("/register") || (!p.equals("/login") && isRegistration(req))) {
                    json(ex, register(req));
                } else {
                    json(ex, login(req));
                }
                return;
            }
            if (post && req.body.length > 0 && !p.equals("/login") && !p.equals("/register")) {
                json(ex, upload(req));
                return;
            }
        } else if (p.equals("/log") || p.startsWith("/log/")) {
            if (post) {
                json(ex, upload(req));
                return;
            }
        } else if (p.startsWith("/channels")) {
            Integer chid = firstNumber(p.substring("/channels".length()));
            if (chid == null) {
                json(ex, channels());
                return;
            }
            JSONObject item = findItem(chid);
            if (item != null) {
                json(ex, item.toJSONString());
                return;
            }
        } else if (p.startsWith("/stream/")) {
            send(ex, 200, "video/mp2t", nullTransportStream());
            return;
        } else if (p.startsWith("/vod/groups")) {
            Integer chid = firstNumber(p.substring("/vod/groups".length()));
            if (chid == null) {
                json(ex, vodGroups());
                return;
            }
            JSONObject item = findItem(chid);
            if (item != null) {
                json(ex, item.toJSONString());
                return;
            }
        } else if (p.startsWith("/vod/list")) {
            json(ex, vodPage(req, p.substring("/vod/list".length())));
            return;
        } else if (p.startsWith("/vod/search")) {
            json(ex, vodSearch(req, p.substring("/vod/search".length())));
            return;
        } else if (p.startsWith("/play")) {
            JSONObject item = findItem(firstNumber(p.substring("/play".length())));
            if (item != null) {
                json(ex, item.toJSONString());
                return;
            }
        } else if (p.startsWith("/permission")) {
            json(ex, String.valueOf(permission(firstNumber(p.substring("/permission".length())))));
            return;
        } else if (p.equals("/events")) {
            json(ex, events());
            return;
        } else if (p.startsWith("/epg")) {
            Integer id = firstNumber(p.substring("/epg".length()));
            json(ex, epg(id));
            return;
        } else if (p.equals("/update")) {
            json(ex, update(req));
            return;
        } else if (p.startsWith("/img/")) {
            send(ex, 200, "image/png", picture(p.substring("/img/".length())));
            return;
        }
        send(ex, 404, "application/json", "{\"code\":-1,\"result\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isRegistration(Req req) {
        List<String> values = new ArrayList<>();
        for (String[] p : req.params) {
            if (!p[1].isEmpty()) {
                values.add(p[1]);
            }
        }
        return values.size() == 1 && DEVICE_ID.matcher(values.get(0)).matches();
    }

    // ---- answers ----

    /** Login = subscription check: always refused (disabled or expired; -2 when nothing was sent). */
    private String login(Req req) throws IOException {
        JSONObject conf = JSON.parseObject(read("login.json"));
        boolean empty = true;
        for (String[] p : req.params) {
            if (!p[1].isEmpty()) {
                empty = false;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", empty ? conf.getIntValue("code_no_input") : conf.getIntValue("code"));
        answer.put("result", empty ? conf.getString("result_no_input") : conf.getString("result"));
        String user = req.param("user_name");
        if (user != null) {
            JSONObject u = new JSONObject(true);
            u.put("user_name", user);
            u.put("EndTime", parseDay(conf.getString("expired_on")));
            u.put("user_status", conf.getIntValue("user_status"));
            answer.put("user", u);
        }
        return answer.toJSONString();
    }

    private String register(Req req) throws IOException {
        JSONObject conf = JSON.parseObject(read("register.json"));
        String deviceId = null;
        for (String[] p : req.params) {
            if (!p[1].isEmpty()) {
                deviceId = p[1];
                break;
            }
        }
        JSONObject answer = new JSONObject(true);
        if (deviceId == null) {
            answer.put("code", conf.getIntValue("code_no_input"));
            answer.put("user_name", "");
        } else {
            answer.put("code", conf.getIntValue("code"));
            answer.put("user_name", conf.getString("user_prefix") + deviceId.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT));
        }
        return answer.toJSONString();
    }

    private String upload(Req req) throws IOException {
        uploadDir.mkdirs();
        File file = new File(uploadDir, "upload-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ROOT).format(new Date()) + ".log");
        Files.write(file.toPath(), req.body);
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("size", req.body.length);
        answer.put("file", file.getName());
        return answer.toJSONString();
    }

    private JSONArray liveChannels() throws IOException {
        JSONArray list = JSON.parseArray(read("channels.json"));
        for (int i = 0; i < list.size(); i++) {
            completeItem(list.getJSONObject(i));
        }
        return list;
    }

    private JSONArray vodItems() throws IOException {
        JSONArray list = JSON.parseObject(read("vod.json")).getJSONArray("items");
        for (int i = 0; i < list.size(); i++) {
            completeItem(list.getJSONObject(i));
        }
        return list;
    }

    /** Fills what a data entry leaves out: the search key (initials of the name) and the logo. */
    private void completeItem(JSONObject item) {
        String name = item.getJSONObject("name") == null ? "" : item.getJSONObject("name").getString("init");
        if (item.getString("search") == null) {
            StringBuilder initials = new StringBuilder();
            for (String word : name.split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
            item.put("search", initials.toString());
        }
        if (item.getJSONObject("logo") == null) {
            JSONObject image = new JSONObject(true);
            image.put("big", base + "img/ch" + item.getIntValue("chid") + "-big.png");
            image.put("small", base + "img/ch" + item.getIntValue("chid") + ".png");
            JSONObject logo = new JSONObject(true);
            logo.put("image", image);
            item.put("logo", logo);
        }
    }

    private String channels() throws IOException {
        return liveChannels().toJSONString();
    }

    private String vodGroups() throws IOException {
        return read("vod_groups.json");
    }

    /**
     * Items carrying the tag (or, for a group id, any tag of that group), sorted by chid, cut into
     * pages (page from 1; no page = all).
     */
    private String vodPage(Req req, String rest) throws IOException {
        List<Integer> numbers = numbers(rest);
        Integer tag = numbers.isEmpty() ? toInt(req.param("tag")) : numbers.get(0);
        Integer page = numbers.size() > 1 ? numbers.get(1) : toInt(req.param("page"));
        int size = JSON.parseObject(read("vod.json")).getIntValue("page_size");
        Integer askedSize = toInt(req.param("size"));
        if (askedSize != null && askedSize > 0) {
            size = askedSize;
        }
        List<Integer> tags = new ArrayList<>();
        if (tag != null) {
            tags.add(tag);
            JSONArray groups = JSON.parseArray(vodGroups());
            for (int g = 0; g < groups.size(); g++) {
                if (groups.getJSONObject(g).getIntValue("group_id") == tag) {
                    JSONArray groupTags = groups.getJSONObject(g).getJSONArray("items");
                    for (int t = 0; t < groupTags.size(); t++) {
                        tags.add(groupTags.getJSONObject(t).getIntValue("id"));
                    }
                }
            }
        }
        JSONArray all = vodItems();
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            boolean match = tag == null;
            for (int t : tags) {
                match |= hasTag(item, t);
            }
            if (match) {
                matching.add(item);
            }
        }
        matching.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("chid"), ((JSONObject) b).getIntValue("chid")));
        if (page == null || page < 1) {
            return matching.toJSONString();
        }
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            out.add(matching.get(i));
        }
        return out.toJSONString();
    }

    private static boolean hasTag(JSONObject item, int tag) {
        JSONArray tags = item.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if (tags.getJSONObject(i).getIntValue("id") == tag) {
                return true;
            }
        }
        return false;
    }

    /** VOD items whose name or search key contains the term (case-insensitive). */
    private String vodSearch(Req req, String rest) throws IOException {
        String term = rest.startsWith("/") ? rest.substring(1) : rest;
        if (term.isEmpty()) {
            term = req.param("q") != null ? req.param("q") : (req.params.isEmpty() ? "" : req.params.get(0)[1]);
        }
        String t = term.trim().toLowerCase(Locale.ROOT);
        JSONArray all = vodItems();
        JSONArray out = new JSONArray();
        if (!t.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                JSONObject item = all.getJSONObject(i);
                String name = item.getJSONObject("name").getString("init").toLowerCase(Locale.ROOT);
                String search = item.getString("search").toLowerCase(Locale.ROOT);
                if (name.contains(t) || search.contains(t)) {
                    out.add(item);
                }
            }
        }
        return out.toJSONString();
    }

    private JSONObject findItem(Integer chid) throws IOException {
        if (chid == null) {
            return null;
        }
        for (JSONArray list : new JSONArray[]{liveChannels(), vodItems()}) {
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getIntValue("chid") == chid) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** An item may be watched when it exists and its data entry does not say "allowed": false. */
    private boolean permission(Integer chid) throws IOException {
        JSONObject item = findItem(chid);
        return item != null && !Boolean.FALSE.equals(item.getBoolean("allowed"));
    }

    /** Home events whose target (live channel, live tag or VOD tag) exists in the data. */
    private String events() throws IOException {
        JSONArray events = JSON.parseArray(read("events.json"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            int tag = e.getIntValue("tag");
            boolean exists = tag == 0 ? findItem(e.getIntValue("channel")) != null : tagExists(tag);
            if (exists) {
                out.add(e);
            }
        }
        return out.toJSONString();
    }

    private boolean tagExists(int tag) throws IOException {
        for (JSONArray list : new JSONArray[]{liveChannels(), vodItems()}) {
            for (int i = 0; i < list.size(); i++) {
                if (hasTag(list.getJSONObject(i), tag)) {
                    return true;
                }
            }
        }
        JSONArray groups = JSON.parseArray(vodGroups());
        for (int i = 0; i < groups.size(); i++) {
            if (groups.getJSONObject(i).getIntValue("group_id") == tag) {
                return true;
            }
        }
        return false;
    }

    /**
     * The EPG file: each channel's daily schedule (data/epg.json) laid out over the days from
     * days_before before today to days_after after it; one channel when an id is asked for.
     */
    private String epg(Integer onlyId) throws IOException {
        JSONObject conf = JSON.parseObject(read("epg.json"));
        SimpleDateFormat fmt = new SimpleDateFormat(conf.getString("time_format"), Locale.ROOT);
        int before = conf.getIntValue("days_before");
        int after = conf.getIntValue("days_after");
        JSONArray channels = conf.getJSONArray("channels");
        JSONArray out = new JSONArray();
        Calendar day0 = Calendar.getInstance();
        day0.set(Calendar.HOUR_OF_DAY, 0);
        day0.set(Calendar.MINUTE, 0);
        day0.set(Calendar.SECOND, 0);
        day0.set(Calendar.MILLISECOND, 0);
        for (int c = 0; c < channels.size(); c++) {
            JSONObject ch = channels.getJSONObject(c);
            int id = ch.getIntValue("id");
            if (onlyId != null && onlyId != id) {
                continue;
            }
            JSONArray schedule = ch.getJSONArray("schedule");
            JSONArray programmes = new JSONArray();
            for (int d = -before; d <= after; d++) {
                for (int s = 0; s < schedule.size(); s++) {
                    JSONObject slot = schedule.getJSONObject(s);
                    long start = at(day0, d, slot.getString("start"));
                    long end = s + 1 < schedule.size() ? at(day0, d, schedule.getJSONObject(s + 1).getString("start")) : at(day0, d + 1, schedule.getJSONObject(0).getString("start"));
                    JSONObject p = new JSONObject(true);
                    p.put("id", id + "-" + (start / 1000L));
                    p.put("name", slot.getString("name"));
                    p.put("time", fmt.format(new Date(start)));
                    p.put("endTime", fmt.format(new Date(end)));
                    p.put("playbackUrl", ch.getBooleanValue("hasPlayBack") ? base + "stream/playback/" + id + "/" + (start / 1000L) : "");
                    programmes.add(p);
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", id);
            entry.put("hasPlayBack", ch.getBooleanValue("hasPlayBack"));
            entry.put("epg", programmes);
            out.add(entry);
        }
        return JSON.toJSONString(out, SerializerFeature.PrettyFormat);
    }

    private static long at(Calendar day0, int dayOffset, String hhmm) {
        Calendar c = (Calendar) day0.clone();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        String[] parts = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return c.getTimeInMillis();
    }

    /** Update info; "update" is true when the version code sent (if any) is below the latest. */
    private String update(Req req) throws IOException {
        JSONObject info = JSON.parseObject(read("update.json"), com.alibaba.fastjson.parser.Feature.OrderedField);
        Integer sent = toInt(req.param("versionCode"));
        if (sent != null) {
            info.put("update", sent < info.getIntValue("versionCode"));
        }
        return info.toJSONString();
    }

    /** A solid-colour PNG, its colour taken from the name. */
    private static byte[] picture(String name) throws IOException {
        boolean big = name.contains("big") || name.startsWith("banner") || name.startsWith("poster");
        BufferedImage img = new BufferedImage(big ? 320 : 96, big ? 180 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.8f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second's worth of MPEG-TS null packets: a stream that plays nothing. */
    private static byte[] nullTransportStream() {
        byte[] ts = new byte[188 * 64];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1f;
            ts[i + 2] = (byte) 0xff;
            ts[i + 3] = 0x10;
        }
        return ts;
    }

    // ---- helpers ----

    /** A data file with ${base} replaced by this server's base URL. */
    private String read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("${base}", base == null ? "" : base);
    }

    private static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(day).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    private static void parseParams(String raw, List<String[]> out) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.add(new String[]{URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
    }

    private static List<Integer> numbers(String s) {
        List<Integer> out = new ArrayList<>();
        Matcher m = NUMBER.matcher(s);
        while (m.find()) {
            out.add(Integer.parseInt(m.group()));
        }
        return out;
    }

    private static Integer firstNumber(String s) {
        List<Integer> n = numbers(s);
        return n.isEmpty() ? null : n.get(0);
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
