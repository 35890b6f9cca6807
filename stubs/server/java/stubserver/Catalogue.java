package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the app's server: the fixed catalogues, read from the data files on the classpath
 * under /stubserver/ (questions, sports and diets, essays, music, daily task templates, and the
 * placeholder media served for images and audio). Every track of the music catalogue plays the one
 * placeholder WAV, so its musicTime is that file's length.
 */
class Catalogue {
    static final String AUDIO = "placeholder.wav";
    static final String IMAGE = "placeholder.png";

    final JSONObject questions = JSON.parseObject(text("questions.json"), Feature.OrderedField);
    final JSONObject sportsAndDiets = JSON.parseObject(text("sports.json"), Feature.OrderedField);
    final JSONArray essays = JSON.parseArray(text("essays.json"));
    final JSONObject music = JSON.parseObject(text("music.json"));
    final JSONArray tasks = JSON.parseArray(text("tasks.json"));
    final int audioSeconds = wavSeconds(resource(AUDIO));
    final long loadTime = System.currentTimeMillis() / 1000;

    /** Questionnaire kind ("complex", "sample", "sleepReason") to the client's type number. */
    static String questionType(String kind) {
        return "complex".equals(kind) ? "1" : "sample".equals(kind) ? "2" : "3";
    }

    /** The raw question set of a kind, or null for an unknown kind. */
    JSONArray questionSet(String kind) {
        return questions.getJSONArray(kind);
    }

    /** ComplexEntity[]: the client's fields only (an empty options list means a time question). */
    JSONArray questionList(String kind) {
        JSONArray out = new JSONArray();
        for (Object o : questionSet(kind)) {
            JSONObject q = (JSONObject) o;
            JSONArray options = q.getJSONArray("options");
            out.add(StubServer.obj("id", q.getIntValue("id"), "questionIndex", q.getIntValue("questionIndex"),
                    "question", q.getString("question"), "questionType", questionType(kind), "coefficient", 1,
                    "imgUrl", "", "options", options == null ? new JSONArray() : options));
        }
        return out;
    }

    /** SportEntity[] for "sports" or "diets". */
    JSONArray sportList(String kind) {
        JSONArray out = new JSONArray();
        for (Object o : sportsAndDiets.getJSONArray(kind)) {
            JSONObject item = new JSONObject(true);
            item.putAll((JSONObject) o);
            item.put("addTime", loadTime);
            out.add(item);
        }
        return out;
    }

    /** SportsEntity[] of one essay type, newest first. */
    JSONArray essayList(String type, String base) {
        JSONArray out = new JSONArray();
        for (Object o : essays) {
            JSONObject e = (JSONObject) o;
            if (e.getString("essayType").equals(type)) {
                out.add(essay(e, base));
            }
        }
        out.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("releaseTime"), ((JSONObject) a).getLongValue("releaseTime")));
        return out;
    }

    /** One SportsEntity by id, or null. */
    JSONObject essayById(String id, String base) {
        for (Object o : essays) {
            JSONObject e = (JSONObject) o;
            if (e.getString("id").equals(id)) {
                return essay(e, base);
            }
        }
        return null;
    }

    private JSONObject essay(JSONObject e, String base) {
        long release;
        try {
            release = new SimpleDateFormat("yyyy-MM-dd").parse(e.getString("releaseDate")).getTime() / 1000;
        } catch (ParseException ex) {
            throw new IllegalStateException(ex);
        }
        return StubServer.obj("id", e.getIntValue("id"), "essayType", e.getString("essayType"), "title", e.getString("title"),
                "content", e.getString("content"), "imgName", IMAGE, "imgPath", base + "img/" + IMAGE, "releaseTime", release);
    }

    /** MusicEntity[] of one type (1 to 9); [] for an unknown type. */
    JSONArray musicList(String type, String base) {
        JSONArray out = new JSONArray();
        JSONArray names = music.getJSONObject("types").getJSONArray(type);
        for (int i = 0; names != null && i < names.size(); i++) {
            out.add(track(type, i + 1, base));
        }
        return out;
    }

    /** MusicEntity[] of the hot list ("type-n" references into the types). */
    JSONArray hotList(String base) {
        JSONArray out = new JSONArray();
        for (Object ref : music.getJSONArray("hot")) {
            String[] p = ref.toString().split("-");
            out.add(track(p[0], Integer.parseInt(p[1]), base));
        }
        return out;
    }

    private JSONObject track(String type, int n, String base) {
        String name = music.getJSONObject("types").getJSONArray(type).getString(n - 1);
        return StubServer.obj("musicName", name + ".wav", "musicTime", audioSeconds,
                "savePath", base + "audio/" + type + "/" + n + ".wav", "downState", 0);
    }

    /** The bytes of /stubserver/name on the classpath, or null. */
    static byte[] resource(String name) {
        InputStream in = Catalogue.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String text(String name) {
        byte[] b = resource(name);
        if (b == null) {
            throw new IllegalStateException("missing data file /stubserver/" + name);
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Length in whole seconds (at least 1) of a PCM WAV: data bytes / byte rate (header offset 28). */
    private static int wavSeconds(byte[] wav) {
        int byteRate = (wav[28] & 0xff) | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24;
        return Math.max(1, (wav.length - 44) / byteRate);
    }
}
