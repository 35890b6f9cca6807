package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST server (the routes of module/utils/network/http/HttpService plus the
 * two multipart uploads of FilesUploadUtils), on the JDK's built-in HTTP server with fastjson.
 * Listens on 127.0.0.1. Every API reply is HTTP 200 with {"code":0,"result":<payload>,"define":""},
 * or {"code":1 (2 = no data),"result":"","define":<message>,"msg":<message>} on failure; POST
 * info/img answers {"code":0,"result":<profile>,"define":<session>} as the client reads it raw.
 * It also serves what it hands out as URLs: uploads (upload/...), the placeholder audio of every
 * track (audio/{type}/{n}.wav), the essay image (img/placeholder.png) and view/shar.html. URLs are
 * built on the request's Host header. State, rules and catalogues: Domain and Catalogue.
 * Run: main [port] (default 8282), or start(port) in-process (0 = any free port).
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Domain domain = new Domain();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the server stored of a user's sport and diet choices (POST sports, diets), oldest first. */
    public List<JSONObject> choices(String userId) {
        synchronized (domain) {
            return domain.choices(userId);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8282);
        System.out.println(server.baseUrl());
    }

    /** A JSONObject keeping the order of the given key/value pairs. */
    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            List<String> parts = new ArrayList<>();
            for (String s : ex.getRequestURI().getPath().split("/")) {
                if (!s.isEmpty()) {
                    parts.add(s);
                }
            }
            String[] s = parts.toArray(new String[0]);
            byte[] body = Catalogue.readAll(ex.getRequestBody());
            if (serveFile(ex, s)) {
                return;
            }
            Object payload;
            try {
                synchronized (domain) {
                    payload = route(ex.getRequestMethod(), s, ex.getRequestHeaders().getFirst("Content-Type"), body, base);
                }
                if (payload == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", ("no route " + ex.getRequestMethod() + " /" + String.join("/", s))
                            .getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (!(s.length == 2 && s[0].equals("info") && s[1].equals("img"))) {
                    payload = obj("code", 0, "result", payload, "define", "");
                }
            } catch (Domain.Fail f) {
                payload = obj("code", f.code, "result", "", "define", f.getMessage(), "msg", f.getMessage());
            } catch (RuntimeException e) {
                payload = obj("code", 1, "result", "", "define", String.valueOf(e), "msg", String.valueOf(e));
            }
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(payload, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The payload of an API route, or null when there is no such route. */
    private Object route(String method, String[] s, String contentType, byte[] body, String base) {
        int n = s.length;
        String a = n > 0 ? s[0] : "";
        if ("GET".equals(method)) {
            switch (a) {
                case "sports":
                case "diets":
                    return n == 1 ? domain.cat.sportList(a) : null;
                case "platform":
                    return n == 2 ? domain.platform(s[1]) : null;
                case "question":
                    return n == 2 ? domain.questions(s[1]) : null;
                case "sleeprecord":
                    return n == 3 && s[1].equals("today") ? domain.todayRecord(s[2])
                            : n == 4 ? domain.recordList(s[2], s[1], page(s[3])) : null;
                case "score":
                    return n == 3 && s[1].equals("today") ? domain.todayScore(s[2])
                            : n == 4 ? domain.scoreList(s[2], s[1], page(s[3])) : null;
                case "sleep":
                    return n == 3 && s[1].equals("prediction") ? domain.prediction(s[2]) : null;
                case "sleepPropose":
                    return n == 2 ? domain.proposals(s[1], base) : null;
                case "rank":
                    return n == 3 ? domain.rank(s[1], s[2]) : null;
                case "task":
                    return n == 3 ? domain.taskList(s[1], s[2]) : null;
                case "essay":
                    return n == 3 ? domain.essays(s[1], page(s[2]), base) : null;
                case "essayone":
                    return n == 2 ? domain.essay(s[1], base) : null;
                case "forums":
                    return n == 2 ? domain.forums(null, page(s[1]), base)
                            : n == 3 ? domain.forums(s[1], page(s[2]), base) : null;
                case "forum":
                    if (n == 2) {
                        return domain.browse(s[1], base);
                    }
                    return n == 3 && s[1].equals("like") ? domain.like(s[2], 1)
                            : n == 3 && s[1].equals("unlike") ? domain.like(s[2], -1)
                            : n == 4 && s[1].equals("comment") ? domain.comments(s[2], page(s[3]), base) : null;
                case "music":
                    return n == 4 && s[1].equals("hot") ? domain.hot(page(s[3]), base)
                            : n == 3 ? domain.music(s[1], page(s[2]), base) : null;
                default:
                    return null;
            }
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String path = String.join("/", s);
        if (path.equals("forum/img") || path.equals("info/img")) {
            Map<String, Part> form = multipart(contentType, body);
            Part file = null;
            for (Part p : form.values()) {
                if (p.fileName != null && (file == null || p.name.equals("img") || p.name.equals("file"))) {
                    file = p;
                }
            }
            if (file == null) {
                throw new Domain.Fail(1, "没有上传文件");
            }
            String fileName = form.containsKey("fileName") ? form.get("fileName").text() : file.fileName;
            return path.equals("forum/img")
                    ? domain.addImage(text(form, "forumId"), fileName, file.data, base)
                    : domain.uploadAvatar(text(form, "userId"), fileName, file.data, base);
        }
        if (n == 2 && a.equals("question")) {
            return domain.submit(s[1], JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, String> f = form(body);
        switch (path) {
            case "platformLogin":
                return domain.login(f, base);
            case "info":
                return domain.updateInfo(f, base);
            case "sleeprecord":
                return domain.addRecord(f);
            case "task/finish":
                return domain.finishTask(f);
            case "task/customize":
                return domain.customize(f);
            case "sports":
            case "diets":
                return domain.choose(path, f);
            case "forum":
                return domain.addPost(f, base);
            case "forum/comment":
                return domain.addComment(f, base);
            default:
                return null;
        }
    }

    private static int page(String s) {
        try {
            int page = Integer.parseInt(s);
            if (page >= 1) {
                return page;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the failure below
        }
        throw new Domain.Fail(1, "页码不对：" + s);
    }

    /** Files handed out as URLs; false when the path is not one. */
    private boolean serveFile(HttpExchange ex, String[] s) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) || s.length == 0) {
            return false;
        }
        String path = String.join("/", s);
        byte[] data;
        String type;
        if (s[0].equals("upload")) {
            Domain.Upload u;
            synchronized (domain) {
                u = domain.files.get(path);
            }
            data = u == null ? null : u.data;
            type = u == null ? null : u.contentType;
        } else if (s[0].equals("audio") && s.length == 3 && s[2].endsWith(".wav")) {
            data = Catalogue.resource(Catalogue.AUDIO);
            type = "audio/wav";
        } else if (path.equals("img/" + Catalogue.IMAGE)) {
            data = Catalogue.resource(Catalogue.IMAGE);
            type = "image/png";
        } else if (path.equals("view/shar.html")) {
            data = Catalogue.resource("shar.html");
            type = "text/html;charset=UTF-8";
        } else {
            return false;
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        // "bytes=a-b" or "bytes=a-": one range, for resumed downloads and streaming
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? 0 : Integer.parseInt(r[0].trim());
            int to = r.length < 2 || r[1].trim().isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r[1].trim()));
            if (from <= to) {
                byte[] part = new byte[to - from + 1];
                System.arraycopy(data, from, part, 0, part.length);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                send(ex, 206, type, part);
                return true;
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, type, data);
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    private static Map<String, String> form(byte[] body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    static class Part {
        String name, fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static String text(Map<String, Part> form, String name) {
        return form.containsKey(name) ? form.get(name).text() : null;
    }

    /**
     * multipart/form-data: split on the boundary (taken from the body's first line when the header
     * has none), then each part's headers (name, filename) and bytes.
     */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = null;
        if (contentType != null && contentType.contains("boundary=")) {
            boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        } else if (all.startsWith("--") && all.indexOf("\r\n") > 0) {
            boundary = all.substring(2, all.indexOf("\r\n"));
        }
        if (boundary == null) {
            throw new Domain.Fail(1, "不是multipart/form-data");
        }
        Map<String, Part> out = new HashMap<>();
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = all.indexOf("\r\n\r\n", start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(all.substring(start, headersEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = param(headers, "name");
                p.fileName = param(headers, "filename");
                p.data = all.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                if (p.name != null) {
                    out.put(p.name, p);
                }
            }
            at = next + 2;
        }
        return out;
    }

    /** name="..." from a Content-Disposition header (the leading space or ";" keeps name apart from filename). */
    private static String param(String headers, String key) {
        for (String sep : new String[]{"; " + key + "=\"", ";" + key + "=\""}) {
            int i = headers.indexOf(sep);
            if (i >= 0) {
                int from = i + sep.length();
                return headers.substring(from, headers.indexOf('"', from));
            }
        }
        return null;
    }
}
