package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.obj;

/**
 * Stand-in for the app's server: the state kept in memory for the run (users, forum, sleep records,
 * daily tasks, questionnaire submissions, sport/diet choices) and the rules that derive every other
 * value from it and from the catalogue. Callers hold the lock (StubServer synchronizes on this).
 *
 * Rules:
 * - Sleep record components, 0-100: sleepTimeScore 100 for 7-9 h, minus 20 per hour outside;
 *   fallAsleepScore (fallAsleepTime in minutes) 100 up to 15, minus 1 per minute above;
 *   wakeCountScore 100 minus 15 per wake; wakeMentalityScore and sleepDepthScore from the word
 *   tables MENTALITY and DEPTH (60 for other words). A record's totalScore is the mean of the five.
 *   A record is dated by the night (createDate); a second record for a date replaces the first.
 * - Day entry: sleepScore = that date's record total (0 if none); taskScore = tasks finished that
 *   day / task templates (a fraction); basisScore = latest questionnaire score submitted up to that
 *   day (0 if none); totalScore = mean of sleepScore, taskScore*100 and basisScore.
 * - Listed days run from the user's first day (login or earliest record) to today, newest first.
 *   Week (Monday-Sunday) and month entries are the means of their listed days (score lists) or of
 *   their records and those records' days (sleep-record lists, where sleepScore = the record total).
 *   Lists of days, weeks, months and records: 10 a page.
 * - Prediction [D+2, D+1, tonight, last night]: last night = the total of yesterday's record (0 if
 *   none, shown as "待评测"). Each forecast is the mean of the three values before it: the last three
 *   record totals before today (the latest questionnaire score when there is none), then the
 *   forecasts already made; tonight's gets 10*today's taskScore - 5 added. Clamped to 0-100; 0 when
 *   there is nothing to start from.
 * - Ranks, over the current month: monthmean score = mean day total; improve score = 100 * share
 *   of days whose total beat the day before; sleeprecord score = mean record total; taskfinish
 *   score = number of tasks finished. rank = 1 + number of users with a higher score; percentage =
 *   the user's own value as a fraction (score/100, the improve share, finished/total tasks).
 * - Suggestions: "1" for each questionnaire not yet submitted; "2" the next unfinished task of today
 *   (first by taskTime not before now, else the first unfinished); "3" when yesterday has no record;
 *   "4" the articles of essay type 3.
 * - Questionnaire: each answer gets its option's points, or for a time question the points of the
 *   time range it falls in (otherPoints outside them). totalScore = 100 * (1 - points / maximum
 *   points of the answered questions); a category's score = 100 * its points / its maximum; info =
 *   a text by the 85/75/60 grades plus the category with the highest score.
 * - Grades, as the client buckets them: above 85 优, above 75 良, above 60 中, else 差.
 * - A task's id is its template's groupId; the templates repeat every day. Likes are counted per
 *   post only (the client sends no user). Opening a post (GET forum/{id}) counts a browse.
 */
class Domain {
    static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    static final DateTimeFormatter CN_MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");
    static final DateTimeFormatter NUM = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String[] PROFILE = {"userName", "sex", "age", "province", "city", "area", "address", "career",
            "marriage", "disposition", "bloodType", "education", "latitude", "longitude", "headerPath"};
    static final String[] KINDS = {"complex", "sample", "sleepReason"};
    static final String[] KIND_NAMES = {"详细问卷调查", "简单问卷调查", "睡眠原因分析"};
    static final String[] CATEGORIES = {"anxiety", "depression", "pressure", "other"};
    static final String[] CATEGORY_NAMES = {"焦虑", "抑郁", "压力", "非心理因素"};
    static final Map<String, Integer> MENTALITY = new HashMap<>();
    static final Map<String, Integer> DEPTH = new HashMap<>();
    static final int PAGE = 10;

    static {
        for (String w : new String[]{"很好", "精神饱满"}) MENTALITY.put(w, 100);
        for (String w : new String[]{"较好", "好", "不错"}) MENTALITY.put(w, 85);
        MENTALITY.put("一般", 70);
        for (String w : new String[]{"较差", "差", "疲惫"}) MENTALITY.put(w, 50);
        MENTALITY.put("很差", 30);
        for (String w : new String[]{"深度", "深"}) DEPTH.put(w, 100);
        DEPTH.put("较深", 85);
        for (String w : new String[]{"中度", "一般"}) DEPTH.put(w, 70);
        for (String w : new String[]{"浅度", "浅", "较浅"}) DEPTH.put(w, 50);
        for (String w : new String[]{"很浅", "易醒"}) DEPTH.put(w, 30);
    }

    /** A failure reply: code (1 error, 2 no data) and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String userId, openId, token = "";
        int id, platformType, loginTime, tokenFailDate;
        LocalDate firstDay = LocalDate.now();
        final JSONObject profile = new JSONObject(true);
        final TreeMap<LocalDate, Record> records = new TreeMap<>();
        final Map<LocalDate, Map<Integer, Long>> finished = new HashMap<>();
        final Map<Integer, String[]> custom = new HashMap<>();
        final List<JSONObject> submissions = new ArrayList<>();
        final List<JSONObject> choices = new ArrayList<>();
    }

    static class Record {
        int id, fallAsleepTime, wakeCount, total;
        float sleepTime;
        String sleepDepth, wakeMentality, sleepDesc, sleepAssessment;
        long createTime;
        LocalDate date;
        int[] scores; // fallAsleep, wakeCount, wakeMentality, sleepTime, sleepDepth
    }

    static class Post {
        int id, browseCount, likeCount;
        String forumId, userId, title, content;
        long createTime;
        final List<JSONObject> imgs = new ArrayList<>();
    }

    static class Comment {
        int id;
        String cmentId, forumId, userId, content, parentCmentId;
        long commentTime;
    }

    static class Upload {
        final byte[] data;
        final String contentType;

        Upload(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    final Catalogue cat = new Catalogue();
    final Map<String, Upload> files = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> logins = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private int seq;

    // ---------------------------------------------------------------- users

    JSONObject login(Map<String, String> f, String base) {
        String openId = f.get("openId");
        if (openId == null || openId.isEmpty()) {
            throw new Fail(1, "缺少openId");
        }
        int platformType = toInt(f.get("platformType"));
        String key = platformType + ":" + openId;
        User u = users.get(logins.get(key));
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            u.userId = "U" + (1000 + u.id);
            u.openId = openId;
            u.platformType = platformType;
            for (String field : PROFILE) {
                u.profile.put(field, "age".equals(field) ? (Object) 0 : "");
            }
            u.profile.put("userName", "易眠用户" + u.id);
            users.put(u.userId, u);
            logins.put(key, u.userId);
        }
        u.token = f.containsKey("token") ? f.get("token") : "";
        u.loginTime = num(LocalDate.now());
        long expires = toInt(f.get("expires_in"));
        u.tokenFailDate = num(LocalDate.now().plusDays(expires / 86400));
        JSONObject reply = session(u);
        reply.put("token", u.token);
        reply.put("userInfo", profile(u, base));
        reply.putAll(profile(u, base));
        return reply;
    }

    JSONObject updateInfo(Map<String, String> f, String base) {
        User u = user(f.get("userId"));
        for (String field : PROFILE) {
            String v = f.get(field);
            if (v == null) {
                continue;
            }
            if ("age".equals(field)) {
                u.profile.put(field, toInt(v));
            } else if (!"headerPath".equals(field) || u.profile.getString(field).isEmpty()) {
                // an avatar set through info/img is kept: the client resends its old headerPath
                u.profile.put(field, v);
            }
        }
        return profile(u, base);
    }

    /** The raw info/img reply: {code, result: profile, define: session}. */
    JSONObject uploadAvatar(String userId, String fileName, byte[] data, String base) {
        User u = user(userId);
        String path = "upload/avatar/" + u.userId + "_" + (++seq) + ext(fileName);
        files.put(path, new Upload(data, contentType(path)));
        u.profile.put("headerPath", path);
        return obj("code", 0, "result", profile(u, base), "define", session(u));
    }

    JSONObject platform(String type) {
        return obj("platformType", toInt(type), "versionCode", 1, "versionName", "1.0", "url", "");
    }

    private User user(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            throw new Fail(1, "用户不存在");
        }
        return u;
    }

    private JSONObject profile(User u, String base) {
        JSONObject p = obj("id", u.id, "userId", u.userId);
        p.putAll(u.profile);
        p.put("headerPath", url(base, u.profile.getString("headerPath")));
        return p;
    }

    private JSONObject session(User u) {
        return obj("token", "", "loginTime", u.loginTime, "tokenFailDate", u.tokenFailDate, "openId", u.openId,
                "platformType", u.platformType, "userId", u.userId);
    }

    /** UserEntity, as forum posts and comments carry their author (no token). */
    private JSONObject author(String userId, String base) {
        User u = users.get(userId);
        return obj("id", u.id, "userId", u.userId, "userName", u.profile.getString("userName"),
                "sex", u.profile.getString("sex"), "headerPath", url(base, u.profile.getString("headerPath")),
                "loginTime", u.loginTime, "tokenFailDate", u.tokenFailDate, "openId", "", "platformType", u.platformType,
                "token", "");
    }

    // ---------------------------------------------------------------- questionnaires

    JSONArray questions(String kind) {
        return cat.questionSet(kind) == null ? null : cat.questionList(kind);
    }

    JSONObject submit(String kind, JSONObject body) {
        JSONArray set = cat.questionSet(kind);
        if (set == null) {
            return null;
        }
        User u = user(body.getString("userId"));
        JSONArray answers = body.getJSONArray("answerDetails");
        if (answers == null || answers.isEmpty()) {
            throw new Fail(1, "没有答案");
        }
        double points = 0, max = 0;
        double[] catPoints = new double[CATEGORIES.length], catMax = new double[CATEGORIES.length];
        for (Object o : answers) {
            JSONObject a = (JSONObject) o;
            JSONObject q = null;
            for (Object qo : set) {
                if (((JSONObject) qo).getString("questionIndex").equals(a.getString("questionIndex"))) {
                    q = (JSONObject) qo;
                }
            }
            if (q == null) {
                throw new Fail(1, "没有第" + a.getString("questionIndex") + "题");
            }
            double p = answerPoints(q, a.getString("answerOption")), m = maxPoints(q);
            points += p;
            max += m;
            for (int i = 0; i < CATEGORIES.length; i++) {
                if (CATEGORIES[i].equals(q.getString("category"))) {
                    catPoints[i] += p;
                    catMax[i] += m;
                }
            }
        }
        double score = max == 0 ? 100 : 100 * (1 - points / max);
        double[] catScore = new double[CATEGORIES.length];
        int top = -1;
        for (int i = 0; i < CATEGORIES.length; i++) {
            catScore[i] = catMax[i] == 0 ? 0 : 100 * catPoints[i] / catMax[i];
            if (catScore[i] > 0 && (top < 0 || catScore[i] > catScore[top])) {
                top = i;
            }
        }
        String info = score > 85 ? "睡眠状况优，请继续保持良好的作息。"
                : score > 75 ? "睡眠状况良，注意保持规律的作息。"
                : score > 60 ? "睡眠状况中等，存在一定的睡眠问题，建议坚持完成每日助眠任务。"
                : "睡眠状况较差，建议调整作息，必要时咨询医生。";
        if (top >= 0) {
            info += "主要影响因素：" + CATEGORY_NAMES[top] + "。";
        }
        JSONObject result = obj("id", ++seq, "userId", u.userId, "questionType", Catalogue.questionType(kind),
                "answerCount", answers.size(), "answerTime", num(LocalDate.now()), "totalScore", round(score, 2),
                "fullScore", 100, "info", info, "anxietyScore", round(catScore[0], 2), "depressionScore", round(catScore[1], 2),
                "pressureScore", round(catScore[2], 2), "otherScore", round(catScore[3], 2));
        JSONObject submission = obj("kind", kind, "date", LocalDate.now(), "score", score, "answers", answers, "result", result);
        u.submissions.add(submission);
        return result;
    }

    private static double answerPoints(JSONObject q, String answer) {
        JSONArray options = q.getJSONArray("options");
        if (options == null || options.isEmpty()) {
            // "7.30" (hours "." minutes, as the client sends a picked time) or "07:30"
            String[] hm = answer.split("[.:]");
            int minutes = toInt(hm[0]) * 60 + (hm.length > 1 ? toInt(hm[1]) : 0);
            for (Object o : q.getJSONArray("times")) {
                JSONObject r = (JSONObject) o;
                int from = minutes(r.getString("from")), to = minutes(r.getString("to"));
                if (from <= to ? minutes >= from && minutes < to : minutes >= from || minutes < to) {
                    return r.getDoubleValue("points");
                }
            }
            return q.getDoubleValue("otherPoints");
        }
        int index = toInt(answer);
        if (index < 1 || index > options.size()) {
            throw new Fail(1, "第" + q.getString("questionIndex") + "题的答案无效");
        }
        return q.getJSONArray("points").getDoubleValue(index - 1);
    }

    private static double maxPoints(JSONObject q) {
        double m = 0;
        JSONArray options = q.getJSONArray("options");
        if (options == null || options.isEmpty()) {
            m = q.getDoubleValue("otherPoints");
            for (Object o : q.getJSONArray("times")) {
                m = Math.max(m, ((JSONObject) o).getDoubleValue("points"));
            }
        } else {
            for (Object p : q.getJSONArray("points")) {
                m = Math.max(m, ((Number) p).doubleValue());
            }
        }
        return m;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Latest questionnaire score submitted up to day, or null. */
    private Double basis(User u, LocalDate day) {
        Double s = null;
        for (JSONObject sub : u.submissions) {
            if (!((LocalDate) sub.get("date")).isAfter(day)) {
                s = sub.getDouble("score");
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- sleep records and scores

    JSONObject addRecord(Map<String, String> f) {
        User u = user(f.get("userId"));
        Record r = new Record();
        r.id = ++seq;
        r.date = parseDate(f.get("createDate"));
        r.sleepTime = f.get("sleepTime") == null ? 0 : Float.parseFloat(f.get("sleepTime"));
        r.fallAsleepTime = toInt(f.get("fallAsleepTime"));
        r.wakeCount = toInt(f.get("wakeCount"));
        r.sleepDepth = orEmpty(f.get("sleepDepth"));
        r.wakeMentality = orEmpty(f.get("wakeMentality"));
        r.sleepDesc = orEmpty(f.get("sleepDesc"));
        r.createTime = System.currentTimeMillis() / 1000;
        double outside = r.sleepTime < 7 ? 7 - r.sleepTime : r.sleepTime > 9 ? r.sleepTime - 9 : 0;
        r.scores = new int[]{
                clamp(100 - Math.max(0, r.fallAsleepTime - 15)),
                clamp(100 - 15 * r.wakeCount),
                MENTALITY.containsKey(r.wakeMentality) ? MENTALITY.get(r.wakeMentality) : 60,
                clamp((int) Math.round(100 - 20 * outside)),
                DEPTH.containsKey(r.sleepDepth) ? DEPTH.get(r.sleepDepth) : 60};
        r.total = (int) Math.round(mean(r.scores[0], r.scores[1], r.scores[2], r.scores[3], r.scores[4]));
        String assessment = f.get("sleepAssessment");
        r.sleepAssessment = assessment == null || assessment.isEmpty() ? grade(r.total) : assessment;
        u.records.put(r.date, r);
        return record(u, r);
    }

    JSONObject todayRecord(String userId) {
        User u = user(userId);
        Record r = u.records.get(LocalDate.now());
        if (r == null) {
            throw new Fail(2, "无数据");
        }
        return record(u, r);
    }

    /** SleepScoreEntity. */
    private static JSONObject record(User u, Record r) {
        return obj("id", r.id, "userId", u.userId, "fallAsleepTime", r.fallAsleepTime, "fallAsleepScore", r.scores[0],
                "wakeCount", r.wakeCount, "wakeCountScore", r.scores[1], "wakeMentality", r.wakeMentality,
                "wakeMentalityScore", r.scores[2], "sleepTime", r.sleepTime, "sleepTimeScore", r.scores[3],
                "sleepDepth", r.sleepDepth, "sleepDepthScore", r.scores[4], "sleepDesc", r.sleepDesc,
                "sleepAssessment", r.sleepAssessment, "createTime", r.createTime, "totalScore", r.total,
                "createDate", CN.format(r.date));
    }

    /** sleeprecord/{date|week|month}: TaskScoreEntity[] of records, or of week/month means. */
    JSONArray recordList(String userId, String unit, int page) {
        User u = user(userId);
        List<JSONObject> out = new ArrayList<>();
        if ("date".equals(unit)) {
            for (Record r : u.records.descendingMap().values()) {
                double[] d = day(u, r.date);
                JSONObject e = scoreEntry(r.date, CN.format(r.date), "", "", d);
                e.put("id", r.id);
                for (int i = 0; i < 5; i++) {
                    e.put(COMPONENTS[i], r.scores[i]);
                }
                e.put("totalScore", r.total);
                e.put("sleepDesc", r.sleepDesc);
                e.put("sleepAssessment", r.sleepAssessment);
                out.add(e);
            }
        } else if ("week".equals(unit) || "month".equals(unit)) {
            Map<LocalDate, List<Record>> groups = new LinkedHashMap<>();
            for (Record r : u.records.descendingMap().values()) {
                groups.computeIfAbsent(groupStart(r.date, unit), k -> new ArrayList<>()).add(r);
            }
            for (Map.Entry<LocalDate, List<Record>> g : groups.entrySet()) {
                double[] sums = new double[8];
                for (Record r : g.getValue()) {
                    for (int i = 0; i < 5; i++) {
                        sums[i] += r.scores[i];
                    }
                    sums[5] += r.total;
                    sums[6] += day(u, r.date)[1];
                    sums[7] += day(u, r.date)[2];
                }
                int n = g.getValue().size();
                double total = round(sums[5] / n, 2);
                String label = label(g.getKey(), unit);
                JSONObject e = scoreEntry(g.getKey(), "", "week".equals(unit) ? label : "", "month".equals(unit) ? label : "",
                        new double[]{total, round(sums[6] / n, 4), round(sums[7] / n, 2), total});
                for (int i = 0; i < 5; i++) {
                    e.put(COMPONENTS[i], Math.round(sums[i] / n));
                }
                e.put("sleepDesc", "");
                e.put("sleepAssessment", grade(total));
                out.add(e);
            }
        } else {
            return null;
        }
        return page(out, page, PAGE);
    }

    static final String[] COMPONENTS = {"fallAsleepScore", "wakeCountScore", "wakeMentalityScore", "sleepTimeScore", "sleepDepthScore"};

    /** score/today: today's day entry. */
    JSONObject todayScore(String userId) {
        User u = user(userId);
        LocalDate today = LocalDate.now();
        double[] d = day(u, today);
        return obj("id", (int) today.toEpochDay(), "userId", u.userId, "date", CN.format(today), "sleepScore", d[0],
                "taskScore", d[1], "basisScore", d[2], "totalScore", d[3], "week", "", "month", "", "computeTime", num(today));
    }

    /** score/{date|week|month}: TaskScoreEntity[] of listed days, or week/month means of them. */
    JSONArray scoreList(String userId, String unit, int page) {
        User u = user(userId);
        List<JSONObject> out = new ArrayList<>();
        if ("date".equals(unit)) {
            for (LocalDate d : days(u)) {
                out.add(scoreEntry(d, CN.format(d), "", "", day(u, d)));
            }
        } else if ("week".equals(unit) || "month".equals(unit)) {
            Map<LocalDate, List<double[]>> groups = new LinkedHashMap<>();
            for (LocalDate d : days(u)) {
                groups.computeIfAbsent(groupStart(d, unit), k -> new ArrayList<>()).add(day(u, d));
            }
            for (Map.Entry<LocalDate, List<double[]>> g : groups.entrySet()) {
                double[] m = new double[4];
                for (double[] d : g.getValue()) {
                    for (int i = 0; i < 4; i++) {
                        m[i] += d[i] / g.getValue().size();
                    }
                }
                String label = label(g.getKey(), unit);
                out.add(scoreEntry(g.getKey(), "", "week".equals(unit) ? label : "", "month".equals(unit) ? label : "",
                        new double[]{round(m[0], 2), round(m[1], 4), round(m[2], 2), round(m[3], 2)}));
            }
        } else {
            return null;
        }
        return page(out, page, PAGE);
    }

    /** A TaskScoreEntity: createDate for a day, week or month label otherwise; date always set. */
    private static JSONObject scoreEntry(LocalDate date, String createDate, String week, String month, double[] d) {
        return obj("id", (int) date.toEpochDay(), "dock", 0, "date", CN.format(date), "createDate", createDate,
                "week", week, "month", month, "createWeek", week, "createMonth", month,
                "sleepScore", d[0], "taskScore", d[1], "basisScore", d[2], "totalScore", d[3]);
    }

    /** {sleepScore, taskScore (fraction), basisScore, totalScore} of one day. */
    private double[] day(User u, LocalDate date) {
        Record r = u.records.get(date);
        double sleep = r == null ? 0 : r.total;
        Map<Integer, Long> done = u.finished.get(date);
        double task = (done == null ? 0 : done.size()) / (double) cat.tasks.size();
        Double basis = basis(u, date);
        double b = basis == null ? 0 : basis;
        return new double[]{sleep, round(task, 4), round(b, 2), round(mean(sleep, task * 100, b), 2)};
    }

    /** Today back to the user's first day (login or earliest record). */
    private static List<LocalDate> days(User u) {
        LocalDate first = u.records.isEmpty() || u.firstDay.isBefore(u.records.firstKey()) ? u.firstDay : u.records.firstKey();
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = LocalDate.now(); !d.isBefore(first); d = d.minusDays(1)) {
            out.add(d);
        }
        return out;
    }

    private static LocalDate groupStart(LocalDate d, String unit) {
        return "week".equals(unit) ? d.with(DayOfWeek.MONDAY) : d.withDayOfMonth(1);
    }

    /** "06月第2周" (by the Monday) or "2018年06月". */
    private static String label(LocalDate start, String unit) {
        return "week".equals(unit) ? String.format("%02d月第%d周", start.getMonthValue(), (start.getDayOfMonth() - 1) / 7 + 1)
                : CN_MONTH.format(start);
    }

    JSONArray prediction(String userId) {
        User u = user(userId);
        LocalDate today = LocalDate.now();
        List<Double> window = new ArrayList<>();
        for (Record r : u.records.headMap(today, false).descendingMap().values()) {
            if (window.size() == 3) {
                break;
            }
            window.add(0, (double) r.total);
        }
        Double basis = basis(u, today);
        if (window.isEmpty() && basis != null) {
            window.add(basis);
        }
        double[] f = new double[3]; // tonight, D+1, D+2
        for (int i = 0; i < 3 && !window.isEmpty(); i++) {
            double m = 0;
            List<Double> last = window.subList(Math.max(0, window.size() - 3), window.size());
            for (double v : last) {
                m += v / last.size();
            }
            if (i == 0) {
                m += 10 * day(u, today)[1] - 5;
            }
            f[i] = round(Math.max(0, Math.min(100, m)), 2);
            window.add(f[i]);
        }
        Record lastNight = u.records.get(today.minusDays(1));
        JSONArray out = new JSONArray();
        out.add(forecast(today.plusDays(2), f[2]));
        out.add(forecast(today.plusDays(1), f[1]));
        out.add(forecast(today, f[0]));
        out.add(forecast(today.minusDays(1), lastNight == null ? 0 : lastNight.total));
        return out;
    }

    private static JSONObject forecast(LocalDate d, double total) {
        return obj("id", (int) d.toEpochDay(), "date", CN.format(d), "createDate", CN.format(d), "totalScore", total,
                "sleepAssessment", total == 0 ? "待评测" : grade(total));
    }

    // ---------------------------------------------------------------- ranks and suggestions

    JSONObject rank(String kind, String userId) {
        User me = user(userId);
        if (metric(me, kind) == null) {
            return null;
        }
        double[] mine = metric(me, kind);
        int rank = 1;
        for (User other : users.values()) {
            if (metric(other, kind)[0] > mine[0]) {
                rank++;
            }
        }
        return obj("score", round(mine[0], 2), "rank", rank, "percentage", round(mine[1], 4));
    }

    /** {score, percentage} of one rank kind over the current month. */
    private double[] metric(User u, String kind) {
        LocalDate today = LocalDate.now();
        List<LocalDate> month = new ArrayList<>();
        for (LocalDate d : days(u)) {
            if (YearMonth.from(d).equals(YearMonth.from(today))) {
                month.add(d);
            }
        }
        if ("monthmean".equals(kind)) {
            double m = 0;
            for (LocalDate d : month) {
                m += day(u, d)[3] / month.size();
            }
            return new double[]{m, m / 100};
        } else if ("improve".equals(kind)) {
            List<LocalDate> all = days(u);
            int compared = 0, improved = 0;
            for (LocalDate d : month) {
                if (all.contains(d.minusDays(1))) {
                    compared++;
                    if (day(u, d)[3] > day(u, d.minusDays(1))[3]) {
                        improved++;
                    }
                }
            }
            double share = compared == 0 ? 0 : improved / (double) compared;
            return new double[]{100 * share, share};
        } else if ("sleeprecord".equals(kind)) {
            double sum = 0;
            int n = 0;
            for (Record r : u.records.values()) {
                if (YearMonth.from(r.date).equals(YearMonth.from(today)) && !r.date.isAfter(today)) {
                    sum += r.total;
                    n++;
                }
            }
            double m = n == 0 ? 0 : sum / n;
            return new double[]{m, m / 100};
        } else if ("taskfinish".equals(kind)) {
            int done = 0;
            for (LocalDate d : month) {
                Map<Integer, Long> f = u.finished.get(d);
                done += f == null ? 0 : f.size();
            }
            return new double[]{done, done / (double) (month.size() * cat.tasks.size())};
        }
        return null;
    }

    JSONArray proposals(String userId, String base) {
        User u = user(userId);
        JSONArray out = new JSONArray();
        JSONArray todo = new JSONArray();
        for (int i = 0; i < KINDS.length; i++) {
            boolean done = false;
            for (JSONObject s : u.submissions) {
                done |= KINDS[i].equals(s.getString("kind"));
            }
            if (!done) {
                todo.add(obj("id", i + 1, "info", "请完成" + KIND_NAMES[i], "questionType", String.valueOf(i + 1)));
            }
        }
        if (!todo.isEmpty()) {
            out.add(obj("propodeType", "1", "object", todo));
        }
        JSONObject next = null;
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        for (JSONObject t : tasksOf(u, false)) {
            if (next == null || t.getString("taskTime").compareTo(now) >= 0 && next.getString("taskTime").compareTo(now) < 0) {
                next = t;
            }
        }
        if (next != null) {
            JSONArray one = new JSONArray();
            one.add(next);
            out.add(obj("propodeType", "2", "object", one));
        }
        LocalDate yesterday = LocalDate.now().minusDays(1);
        if (!u.records.containsKey(yesterday)) {
            out.add(obj("propodeType", "3", "object",
                    "昨晚（" + yesterday.format(DateTimeFormatter.ofPattern("MM月dd日")) + "）的睡眠还没有记录，点击补录"));
        }
        JSONArray articles = cat.essayList("3", base);
        if (!articles.isEmpty()) {
            out.add(obj("propodeType", "4", "object", articles));
        }
        return out;
    }

    // ---------------------------------------------------------------- daily tasks

    /** task/{unfinish|finish|situation}: today's tasks by taskTime. */
    JSONArray taskList(String which, String userId) {
        User u = user(userId);
        JSONArray out = new JSONArray();
        if ("situation".equals(which)) {
            out.addAll(tasksOf(u, false));
            out.addAll(tasksOf(u, true));
            out.sort((a, b) -> ((JSONObject) a).getString("taskTime").compareTo(((JSONObject) b).getString("taskTime")));
        } else if ("unfinish".equals(which) || "finish".equals(which)) {
            out.addAll(tasksOf(u, "finish".equals(which)));
        } else {
            return null;
        }
        return out;
    }

    private List<JSONObject> tasksOf(User u, boolean finished) {
        Map<Integer, Long> done = u.finished.get(LocalDate.now());
        List<JSONObject> out = new ArrayList<>();
        for (Object o : cat.tasks) {
            JSONObject t = task(u, (JSONObject) o);
            if ((done != null && done.containsKey(t.getInteger("id"))) == finished) {
                out.add(t);
            }
        }
        out.sort((a, b) -> a.getString("taskTime").compareTo(b.getString("taskTime")));
        return out;
    }

    /** TaskEntity of a template for today, with the user's customisation and completion. */
    private JSONObject task(User u, JSONObject tpl) {
        int group = tpl.getIntValue("groupId");
        String[] c = u.custom.get(group);
        Map<Integer, Long> done = u.finished.get(LocalDate.now());
        Long completeTime = done == null ? null : done.get(group);
        return obj("id", group, "groupId", group, "dock", tpl.getIntValue("dock"), "customize", tpl.getIntValue("customize"),
                "taskName", tpl.getString("taskName"), "task", c != null ? c[0] : tpl.getString("task"),
                "taskTime", c != null ? c[1] : tpl.getString("taskTime"), "remind", 1,
                "completeTime", completeTime == null ? 0 : completeTime);
    }

    private JSONObject template(String groupId) {
        for (Object o : cat.tasks) {
            if (((JSONObject) o).getString("groupId").equals(groupId)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1, "没有这个任务");
    }

    JSONObject finishTask(Map<String, String> f) {
        User u = user(f.get("userId"));
        JSONObject tpl = template(f.get("id"));
        u.finished.computeIfAbsent(LocalDate.now(), k -> new HashMap<>())
                .putIfAbsent(tpl.getIntValue("groupId"), System.currentTimeMillis() / 1000);
        return task(u, tpl);
    }

    /** customizeType "1": customize is the new taskTime; otherwise it replaces the text in [...]. */
    JSONObject customize(Map<String, String> f) {
        User u = user(f.get("userId"));
        JSONObject tpl = template(f.get("groupId"));
        JSONObject t = task(u, tpl);
        String value = orEmpty(f.get("customize"));
        String text = t.getString("task"), time = t.getString("taskTime");
        if ("1".equals(f.get("customizeType"))) {
            time = value;
        } else if (text.indexOf('[') >= 0 && text.indexOf(']') > text.indexOf('[')) {
            text = text.substring(0, text.indexOf('[') + 1) + value + text.substring(text.indexOf(']'));
        } else {
            text = value;
        }
        u.custom.put(tpl.getIntValue("groupId"), new String[]{text, time});
        return task(u, tpl);
    }

    // ---------------------------------------------------------------- sports, diets, essays

    JSONObject choose(String kind, Map<String, String> f) {
        User u = user(f.get("userId"));
        String field = "sports".equals(kind) ? "sportsType" : "dietType";
        JSONObject choice = obj("id", ++seq, "userId", u.userId, field, orEmpty(f.get(field)),
                "addTime", System.currentTimeMillis() / 1000);
        u.choices.add(choice);
        return choice;
    }

    /** The sport and diet choices stored for a user, oldest first. */
    List<JSONObject> choices(String userId) {
        return new ArrayList<>(user(userId).choices);
    }

    JSONArray essays(String type, int page, String base) {
        return page(cat.essayList(type, base), page, 20);
    }

    JSONObject essay(String id, String base) {
        JSONObject e = cat.essayById(id, base);
        if (e == null) {
            throw new Fail(1, "没有这篇文章");
        }
        return e;
    }

    // ---------------------------------------------------------------- forum

    JSONArray forums(String userId, int page, String base) {
        if (userId != null) {
            user(userId);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (userId == null || posts.get(i).userId.equals(userId)) {
                out.add(post(posts.get(i), base));
            }
        }
        return page(out, page, 20);
    }

    JSONObject addPost(Map<String, String> f, String base) {
        User u = user(f.get("userId"));
        Post p = new Post();
        p.id = posts.size() + 1;
        p.forumId = "F" + (1000 + p.id);
        p.userId = u.userId;
        p.title = orEmpty(f.get("title"));
        p.content = orEmpty(f.get("content"));
        p.createTime = System.currentTimeMillis() / 1000;
        posts.add(p);
        return post(p, base);
    }

    /** GET forum/{id}: counts a browse. */
    JSONObject browse(String forumId, String base) {
        Post p = findPost(forumId);
        p.browseCount++;
        return post(p, base);
    }

    JSONObject like(String forumId, int delta) {
        Post p = findPost(forumId);
        p.likeCount = Math.max(0, p.likeCount + delta);
        return obj("forumId", p.forumId, "likeCount", p.likeCount);
    }

    JSONObject addImage(String forumId, String fileName, byte[] data, String base) {
        Post p = findPost(forumId);
        String imgId = "I" + (++seq);
        String path = "upload/forum/" + p.forumId + "_" + imgId + ext(fileName);
        files.put(path, new Upload(data, contentType(path)));
        JSONObject img = obj("id", p.imgs.size() + 1, "imgId", imgId, "path", path, "isDelete", 0);
        p.imgs.add(img);
        return image(img, base);
    }

    JSONArray comments(String forumId, int page, String base) {
        findPost(forumId);
        List<JSONObject> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).forumId.equals(forumId)) {
                out.add(comment(comments.get(i), base));
            }
        }
        return page(out, page, 20);
    }

    JSONObject addComment(Map<String, String> f, String base) {
        User u = user(f.get("userId"));
        Post p = findPost(f.get("forumId"));
        Comment c = new Comment();
        c.id = comments.size() + 1;
        c.cmentId = "C" + (1000 + c.id);
        c.forumId = p.forumId;
        c.userId = u.userId;
        c.content = orEmpty(f.get("content"));
        c.parentCmentId = orEmpty(f.get("parentCmentId"));
        c.commentTime = System.currentTimeMillis() / 1000;
        comments.add(c);
        return comment(c, base);
    }

    private Post findPost(String forumId) {
        for (Post p : posts) {
            if (p.forumId.equals(forumId)) {
                return p;
            }
        }
        throw new Fail(1, "帖子不存在");
    }

    private JSONObject post(Post p, String base) {
        JSONArray imgs = new JSONArray();
        for (JSONObject img : p.imgs) {
            imgs.add(image(img, base));
        }
        return obj("id", p.id, "forumId", p.forumId, "userId", p.userId, "title", p.title, "content", p.content,
                "browseCount", p.browseCount, "likeCount", p.likeCount, "createTime", p.createTime,
                "user", author(p.userId, base), "forumImgs", imgs);
    }

    private static JSONObject image(JSONObject img, String base) {
        JSONObject out = new JSONObject(true);
        out.putAll(img);
        out.put("path", url(base, img.getString("path")));
        return out;
    }

    private JSONObject comment(Comment c, String base) {
        return obj("id", c.id, "cmentId", c.cmentId, "forumId", c.forumId, "userId", c.userId, "content", c.content,
                "commentTime", c.commentTime, "parentCmentId", c.parentCmentId, "user", author(c.userId, base));
    }

    // ---------------------------------------------------------------- music

    JSONArray music(String type, int page, String base) {
        return page(cat.musicList(type, base), page, 10);
    }

    /** music/hot/{type}/{page}: the hot list; type is not used (the client always sends 1). */
    JSONArray hot(int page, String base) {
        return page(cat.hotList(base), page, 10);
    }

    // ---------------------------------------------------------------- helpers

    static JSONArray page(List<?> all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static String grade(double score) {
        return score > 85 ? "优" : score > 75 ? "良" : score > 60 ? "中" : "差";
    }

    /** An uploaded path as an absolute URL on this server; absolute or empty values as they are. */
    static String url(String base, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? orEmpty(path) : base + path;
    }

    static String ext(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
    }

    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                : path.endsWith(".webp") ? "image/webp" : path.endsWith(".wav") ? "audio/wav"
                : path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    /** createDate as yyyy-MM-dd, yyyyMMdd or yyyy年MM月dd日; today when missing. */
    static LocalDate parseDate(String s) {
        if (s == null || s.isEmpty()) {
            return LocalDate.now();
        }
        String digits = s.replaceAll("[^0-9]", " ").trim();
        String[] p = digits.split(" +");
        try {
            if (p.length == 3) {
                return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            }
            return LocalDate.parse(digits, NUM);
        } catch (RuntimeException e) {
            throw new Fail(1, "日期格式不对：" + s);
        }
    }

    static int num(LocalDate d) {
        return Integer.parseInt(NUM.format(d));
    }

    static int toInt(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "不是数字：" + s);
        }
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    static double mean(double... v) {
        double s = 0;
        for (double x : v) {
            s += x;
        }
        return s / v.length;
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
