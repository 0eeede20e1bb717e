/*
 * Part of the backend replacement written for this project: the cloud record (profile, advice per
 * measure, the day-by-day trends its charts draw, the exercise report) and the lab sheets (four
 * forms, a photo with its thumbnail, the list and the detail). The readings are the ones
 * MeasurementEndpoints keeps on the user record (BloodPress, BloodGlucose, BloodLipid, WeightReadings; the profile keeps its own Weight text). Lab
 * sheets are kept on the user under LabSheets; uploaded images stay in memory and are served at
 * /labsheet/image/<ULSID>.jpg and /labsheet/image/<ULSID>-thumb.jpg. The exercise report reads the
 * user's ExerciseTasks (planned rows: ExerciseDate, Calorie, Achieved "-1"/"0"/"1") and
 * ExtraExercises (ExerciseDate, Calorie), which the sports endpoints store.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import server.BackendServer.Request;

class RecordEndpoints {

    static final String[] SHEET_NAMES = {"", "血常规", "血生化", "尿常规", "便常规"};
    static final int THUMB_SIDE = 200;
    static final long DAY = 86400000L;

    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int nextSheet = 1;

    private RecordEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts;
    }

    static void install(BackendServer server, HttpServer http) {
        RecordEndpoints e = new RecordEndpoints(server);
        server.on("/cloudCase/getUserBaseInfo", e::baseInfo);
        server.on("/bloodPress/getPeriodTrendData", r -> e.trend(r, "BloodPress"));
        server.on("/bloodGlucose/getPeriodTrendData", r -> e.trend(r, "BloodGlucose"));
        server.on("/bloodLipid/getPeriodTrendData", r -> e.trend(r, "BloodLipid"));
        server.on("/weight/getPeriodTrendData", r -> e.trend(r, "WeightReadings"));
        server.on("/exercise/getUserExerciseData", e::exerciseData);
        server.on("/laboratorySheet/submitBloodRoutine", r -> e.submit(r, 1, "WBC", "RBC", "HGB", "PLT"));
        server.on("/laboratorySheet/submitBloodBiochemical", r -> e.submit(r, 2, "ALT", "AST", "BUN", "Cr", "UA", "GLU",
                "CHOL", "TG", "HDL", "LDL", "CKMB", "CK", "K", "Na", "Cl", "Ca", "HCY"));
        server.on("/laboratorySheet/submitUrineRoutine", r -> e.submit(r, 3, "U-glu", "U-ket", "U-pro", "U-ery", "U-leu"));
        server.on("/laboratorySheet/submitStoolsRoutine", r -> e.submit(r, 4, "OB"));
        server.on("/laboratorySheet/uploadLaboratorySheetImage", e::upload);
        server.on("/laboratorySheet/getLaboratorySheetList", e::sheetList);
        server.on("/laboratorySheet/getLaboratorySheetDetail", e::sheetDetail);
        http.createContext("/labsheet/image/", e::image);
    }

    // ---------------------------------------------------------------- cloud record

    private JSONObject baseInfo(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject detail = new JSONObject(true);
        detail.put("UserName", first(user.getString("TrueName"), user.getString("NickName"), user.getString("MobilePhone")));
        detail.put("Age", age(user));
        detail.put("Gender", user.getString("Gender"));
        detail.put("Height", user.getString("Height"));
        JSONObject weight = last(MeasurementEndpoints.readings(user, "WeightReadings"));
        detail.put("Weight", weight != null ? weight.getString("Weight") : user.getString("Weight"));
        String history = user.getString("PreviousHistory");
        detail.put("PreviousHistory", "无".equals(history) ? "" : history);
        JSONObject bp = bloodPressAdvice(MeasurementEndpoints.readings(user, "BloodPress"));
        detail.putAll(bp);
        detail.put("BloodPress", bp);
        detail.put("BloodLipid", lipidAdvice(MeasurementEndpoints.readings(user, "BloodLipid")));
        detail.put("BloodGlucose", glucoseAdvice(MeasurementEndpoints.readings(user, "BloodGlucose")));
        return BackendServer.detail(detail);
    }

    /** Grade of the last 7 days' average (else of the last reading), with a tip and the next day to measure. */
    private static JSONObject bloodPressAdvice(JSONArray list) {
        JSONObject advice = new JSONObject(true);
        if (list.isEmpty()) {
            advice.put("BPStatus", "");
            advice.putAll(advice("BP", null, 0, "", ""));
            return advice;
        }
        List<JSONObject> recent = since(list, System.currentTimeMillis() - 7 * DAY);
        if (recent.isEmpty()) {
            recent.add(last(list));
        }
        double s = 0, d = 0;
        for (JSONObject reading : recent) {
            s += reading.getDoubleValue("SBP") / recent.size();
            d += reading.getDoubleValue("DBP") / recent.size();
        }
        int level = MeasurementEndpoints.bpLevel((int) Math.round(s), (int) Math.round(d));
        String status = MeasurementEndpoints.BP_CLASS[level + 1];
        String tip = level == 0 ? "血压正常，请保持低盐饮食、规律运动和充足睡眠，每周测量1～2次。"
                : level == 1 ? "血压处于正常高值，请减少食盐（每天不超过6克）、控制体重、戒烟限酒，每3天测量一次。"
                : level == -1 ? "血压偏低，起身要慢，注意补充水分，如有头晕乏力请及时就医。"
                : "血压偏高，请遵医嘱规律服药，每天早晚各测量一次，低盐饮食并适量运动。";
        advice.put("BPStatus", status);
        advice.putAll(advice("BP", list, level == 0 ? 7 : level == 1 ? 3 : 1,
                String.format("近期平均血压 %d/%d mmHg，%s。", Math.round(s), Math.round(d), status), tip));
        return advice;
    }

    private static JSONObject glucoseAdvice(JSONArray list) {
        if (list.isEmpty()) {
            return advice("BG", null, 0, "", "");
        }
        boolean abnormal = false;
        List<JSONObject> recent = since(list, System.currentTimeMillis() - 7 * DAY);
        for (JSONObject reading : recent.isEmpty() ? Collections.singletonList(last(list)) : recent) {
            abnormal |= "True".equals(reading.getString("NeedInvestigation"));
        }
        return advice("BG", list, abnormal ? 1 : 7, abnormal ? "近期有血糖异常。" : "近期血糖正常。", abnormal
                ? "请控制主食和甜食，按时用药，每周测3天，每天测空腹、三餐后2小时和睡前血糖。"
                : "请保持均衡饮食和规律运动，每周测1天空腹和早餐后2小时血糖。");
    }

    private static JSONObject lipidAdvice(JSONArray list) {
        if (list.isEmpty()) {
            return advice("BL", null, 0, "", "");
        }
        JSONObject latest = last(list);
        boolean abnormal = false;
        for (String key : new String[] {"Cholesterol", "Triglyceride", "HDL", "LDL"}) {
            abnormal |= "True".equals(latest.getString(key + "IsWarn"));
        }
        return advice("BL", list, abnormal ? 30 : 180, abnormal ? "上次血脂有异常。" : "上次血脂正常。", abnormal
                ? "请少吃动物内脏、肥肉和油炸食品，多吃蔬菜，1个月后复查血脂。" : "请保持清淡饮食和规律运动，半年后复查血脂。");
    }

    /**
     * SchemeDay: days since the first reading, with the state; Knowledge: the tip; NextSchemeTime:
     * the last reading plus the interval (today at the earliest). All "" without readings.
     */
    private static JSONObject advice(String prefix, JSONArray list, int interval, String state, String tip) {
        JSONObject advice = new JSONObject(true);
        if (list == null) {
            advice.put(prefix + "SchemeDay", "");
            advice.put(prefix + "Knowledge", "");
            advice.put(prefix + "NextSchemeTime", "");
            return advice;
        }
        long today = MeasurementEndpoints.parse(day(new Date()), false).getTime();
        long firstDay = today, lastDay = 0;
        for (Object o : list) {
            long d = MeasurementEndpoints.parse(((JSONObject) o).getString("DateTime").substring(0, 10), false).getTime();
            firstDay = Math.min(firstDay, d);
            lastDay = Math.max(lastDay, d);
        }
        advice.put(prefix + "SchemeDay", "已记录" + (Math.round((today - firstDay) / (double) DAY) + 1) + "天，" + state);
        advice.put(prefix + "Knowledge", tip);
        advice.put(prefix + "NextSchemeTime", "下次测量：" + day(new Date(Math.max(today, lastDay + interval * DAY + DAY / 2))));
        return advice;
    }

    /** The readings of the period, one row a day (a month for lipids), oldest first. */
    private JSONObject trend(Request r, String kind) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        Date begin = MeasurementEndpoints.parse(r.get("BeginTime"), false), end = MeasurementEndpoints.parse(r.get("EndTime"), true);
        TreeMap<String, List<JSONObject>> groups = new TreeMap<String, List<JSONObject>>();
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (Object o : MeasurementEndpoints.readings(user, kind)) {
            sorted.add((JSONObject) o);
        }
        sorted.sort((a, b) -> a.getString("DateTime").compareTo(b.getString("DateTime")));
        for (JSONObject reading : sorted) {
            Date time = MeasurementEndpoints.parse(reading.getString("DateTime"), false);
            if (begin != null && end != null && !time.before(begin) && !time.after(end)) {
                String key = kind.equals("BloodLipid") ? reading.getString("DateTime").substring(0, 7).replace('-', '.')
                        : reading.getString("DateTime").substring(0, 10);
                groups.computeIfAbsent(key, k -> new ArrayList<JSONObject>()).add(reading);
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            List<JSONObject> readings = group.getValue();
            JSONObject latest = readings.get(readings.size() - 1);
            JSONObject row = new JSONObject(true);
            row.put("Date", group.getKey());
            if (kind.equals("BloodPress")) {
                row.put("SBPHigh", extreme(readings, "SBP", true));
                row.put("SBPLow", extreme(readings, "SBP", false));
                row.put("DBPHigh", extreme(readings, "DBP", true));
                row.put("DBPLow", extreme(readings, "DBP", false));
            } else if (kind.equals("BloodGlucose")) {
                // Fasting and bedtime: the day's last; after a meal: the day's highest of the three.
                String fasting = "-1", meal = "-1", bedtime = "-1";
                for (JSONObject g : readings) {
                    int type = g.getIntValue("BloodGlucoseType");
                    String value = g.getString("BloodGlucose");
                    fasting = type == 1 ? value : fasting;
                    bedtime = type == 5 ? value : bedtime;
                    meal = type >= 2 && type <= 4 && Double.parseDouble(value) > Double.parseDouble(meal) ? value : meal;
                }
                if (fasting.equals("-1") && meal.equals("-1") && bedtime.equals("-1")) {
                    continue;
                }
                row.put("FBG", fasting);
                row.put("PBG", meal);
                row.put("BSBG", bedtime);
            } else if (kind.equals("BloodLipid")) {
                for (String key : new String[] {"Cholesterol", "Triglyceride", "HDL", "LDL"}) {
                    row.put(key, latest.getString(key));
                }
            } else {
                row.put("Weight", latest.getString("Weight"));
            }
            rows.add(row);
        }
        return BackendServer.list(rows);
    }

    private static String extreme(List<JSONObject> readings, String key, boolean high) {
        double best = high ? -Double.MAX_VALUE : Double.MAX_VALUE;
        for (JSONObject reading : readings) {
            double value = reading.getDoubleValue(key);
            best = high ? Math.max(best, value) : Math.min(best, value);
        }
        return String.valueOf((int) best);
    }

    /**
     * Week ("1"): Monday..Sunday of this week; month ("2"): weeks 1..5 of this month (days 1-7,
     * 8-14, ...). Planned calories from the task rows, actual from the achieved ones plus extras.
     */
    private JSONObject exerciseData(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        boolean week = !r.get("PeriodType").equals("2");
        Calendar start = Calendar.getInstance();
        start.setTime(MeasurementEndpoints.parse(day(new Date()), false));
        if (week) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        int buckets = week ? 7 : 5, span = week ? 1 : 7;
        String first = day(start.getTime()), today = day(new Date());
        start.add(Calendar.DAY_OF_MONTH, buckets * span);
        String after = day(start.getTime());
        double[] plan = new double[buckets], actual = new double[buckets];
        int completed = 0, uncompleted = 0, noData = 0, extra = 0;
        for (Object o : list(user, "ExerciseTasks")) {
            JSONObject task = (JSONObject) o;
            String date = task.getString("ExerciseDate");
            if (date.compareTo(first) < 0 || date.compareTo(after) >= 0 || !week && !date.startsWith(first.substring(0, 8))) {
                continue;
            }
            int i = bucket(first, date, span);
            plan[i] += task.getDoubleValue("Calorie");
            String achieved = task.getString("Achieved");
            if ("1".equals(achieved)) {
                actual[i] += task.getDoubleValue("Calorie");
                completed++;
            } else if ("0".equals(achieved)) {
                uncompleted++;
            } else if (date.compareTo(today) <= 0 && task.getDoubleValue("Calorie") > 0) {
                noData++;
            }
        }
        for (Object o : list(user, "ExtraExercises")) {
            JSONObject done = (JSONObject) o;
            String date = done.getString("ExerciseDate");
            if (date.compareTo(first) >= 0 && date.compareTo(after) < 0 && (week || date.startsWith(first.substring(0, 8)))) {
                actual[bucket(first, date, span)] += done.getDoubleValue("Calorie");
                extra++;
            }
        }
        double totalPlan = 0, totalActual = 0;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < buckets; i++) {
            JSONObject row = new JSONObject(true);
            row.put("PlanCalorie", String.valueOf(Math.round(plan[i])));
            row.put("ActualCalorie", String.valueOf(Math.round(actual[i])));
            rows.add(row);
            totalPlan += plan[i];
            totalActual += actual[i];
        }
        JSONObject detail = new JSONObject(true);
        detail.put("TotalPlanCalorie", String.valueOf(Math.round(totalPlan)));
        detail.put("TotalActualCalorie", String.valueOf(Math.round(totalActual)));
        detail.put("TaskCompletedDays", String.valueOf(completed));
        detail.put("TaskUncompletedDays", String.valueOf(uncompleted));
        detail.put("NoDataDays", String.valueOf(noData));
        detail.put("ExtraDays", String.valueOf(extra));
        detail.put("Comment", totalPlan == 0 ? (totalActual > 0 ? "本期没有运动计划，有额外运动，请继续保持。" : "本期没有运动计划和运动记录。")
                : totalActual >= totalPlan ? "完成了运动计划，请继续保持。"
                : totalActual >= totalPlan * 0.6 ? "基本完成运动计划，请继续努力。" : "运动量不足，请按计划坚持运动。");
        JSONObject result = BackendServer.detail(detail);
        result.put("ListInfo", rows);
        return result;
    }

    private static int bucket(String first, String date, int span) {
        long days = Math.round((MeasurementEndpoints.parse(date, false).getTime()
                - MeasurementEndpoints.parse(first, false).getTime()) / (double) DAY);
        return (int) Math.min(days / span, span == 1 ? 6 : 4);
    }

    // ---------------------------------------------------------------- lab sheets

    /**
     * A sheet of the given type with the sent items (numbers, or "0"/"1" for urine and stool; "" =
     * not filled). At least one item and a measure day up to today. Urine items are kept as U_glu....
     */
    private JSONObject submit(Request r, int type, String... keys) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        String measured = measureDay(r);
        if (measured == null) {
            return BackendServer.result("400", "请选择正确的检验日期（不晚于今天）");
        }
        JSONArray items = new JSONArray();
        for (String key : keys) {
            String value = r.get(key).trim();
            if (value.isEmpty()) {
                continue;
            }
            boolean good = type >= 3 ? value.equals("0") || value.equals("1") : number(value) >= 0;
            if (!good) {
                return BackendServer.result("400", key + " 的数值不正确");
            }
            JSONObject item = new JSONObject(true);
            item.put("LSItemID", key.replace('-', '_'));
            item.put("LSItemValue", value);
            items.add(item);
        }
        if (items.isEmpty()) {
            return BackendServer.result("400", "请至少填写一项检验结果");
        }
        store(user, type, measured, items, "", "");
        return BackendServer.ok(SHEET_NAMES[type] + "已保存");
    }

    /** The photo of a sheet: kept with a thumbnail whose longest side is THUMB_SIDE pixels. */
    private JSONObject upload(Request r) throws Exception {
        JSONObject user = accounts.check(r);
        String measured = measureDay(r);
        int type = (int) number(r.get("LSType"));
        if (measured == null || type < 1 || type > 4) {
            return BackendServer.result("400", "请选择正确的检验日期（不晚于今天）");
        }
        BufferedImage image = r.file == null ? null : ImageIO.read(new ByteArrayInputStream(r.file));
        if (image == null) {
            return BackendServer.result("400", "图片无法识别，请重新选择");
        }
        double scale = Math.min(1, THUMB_SIDE / (double) Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale)), h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpg", out);
        String id = "S" + nextSheet;
        images.put(id + ".jpg", r.file);
        images.put(id + "-thumb.jpg", out.toByteArray());
        String base = server.address() + "/labsheet/image/" + id;
        store(user, type, measured, new JSONArray(), base + ".jpg", base + "-thumb.jpg");
        return BackendServer.ok("照片已上传");
    }

    private void store(JSONObject user, int type, String measured, JSONArray items, String image, String thumb) {
        JSONObject sheet = new JSONObject(true);
        sheet.put("ULSID", "S" + nextSheet++);
        sheet.put("LSType", String.valueOf(type));
        sheet.put("LSTypeName", SHEET_NAMES[type]);
        sheet.put("MeasureTime", measured);
        sheet.put("UploadTime", BackendServer.now());
        sheet.put("ImageUrl", image);
        sheet.put("ThumbImageUrl", thumb);
        sheet.put("LSItems", items);
        list(user, "LabSheets").add(sheet);
    }

    /** The user's sheets of the type ("-1" all) measured in the period ("" unbounded), newest first, one page. */
    private JSONObject sheetList(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        String type = r.get("LSType"), begin = r.get("BeginTime"), end = r.get("EndTime");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : list(user, "LabSheets")) {
            JSONObject sheet = (JSONObject) o;
            String measured = sheet.getString("MeasureTime");
            if ((type.equals("-1") || type.isEmpty() || type.equals(sheet.getString("LSType")))
                    && (begin.isEmpty() || measured.compareTo(begin.substring(0, Math.min(10, begin.length()))) >= 0)
                    && (end.isEmpty() || measured.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
                found.add(0, sheet);
            }
        }
        found.sort((a, b) -> b.getString("MeasureTime").compareTo(a.getString("MeasureTime")));
        double index = number(r.get("PageIndex")), size = number(r.get("PageSize"));
        int from = (int) ((index >= 1 ? index : 1) - 1) * (int) (size >= 1 ? size : 10);
        int to = Math.min(found.size(), from + (int) (size >= 1 ? size : 10));
        JSONArray rows = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[] {"ULSID", "LSType", "LSTypeName", "MeasureTime", "UploadTime", "ThumbImageUrl"}) {
                row.put(key, found.get(i).getString(key));
            }
            rows.add(row);
        }
        return BackendServer.list(rows);
    }

    private JSONObject sheetDetail(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        for (Object o : list(user, "LabSheets")) {
            JSONObject sheet = (JSONObject) o;
            if (sheet.getString("ULSID").equals(r.get("ULSID"))) {
                JSONObject detail = new JSONObject(true);
                detail.put("ULSID", sheet.getString("ULSID"));
                detail.put("LSType", sheet.getString("LSType"));
                detail.put("MeasureTime", sheet.getString("MeasureTime"));
                detail.put("ThumbnailUrl", sheet.getString("ThumbImageUrl"));
                detail.put("ImageUrl", sheet.getString("ImageUrl"));
                detail.put("LSItems", sheet.getJSONArray("LSItems"));
                return BackendServer.detail(detail);
            }
        }
        return BackendServer.result("400", "没有这张化验单");
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (server) {
            body = images.get(exchange.getRequestURI().getPath().substring("/labsheet/image/".length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    // ---------------------------------------------------------------- helpers

    /** MeasureTime as "yyyy-MM-dd" when it is a day up to today, else null. */
    private static String measureDay(Request r) {
        Date time = MeasurementEndpoints.parse(r.get("MeasureTime"), false);
        return time == null || time.after(new Date()) ? null : day(time);
    }

    private static JSONArray list(JSONObject user, String key) {
        return MeasurementEndpoints.readings(user, key);
    }

    /** The reading measured last (of equal times, the one stored last), or null. */
    private static JSONObject last(JSONArray list) {
        JSONObject found = null;
        for (Object o : list) {
            JSONObject reading = (JSONObject) o;
            if (found == null || reading.getString("DateTime").compareTo(found.getString("DateTime")) >= 0) {
                found = reading;
            }
        }
        return found;
    }

    private static List<JSONObject> since(JSONArray list, long from) {
        String start = MeasurementEndpoints.format(new Date(from));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : list) {
            if (((JSONObject) o).getString("DateTime").compareTo(start) >= 0) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** Whole years since the birthday, "" when the birth year is unknown. */
    private static String age(JSONObject user) {
        double year = number(user.getString("BirthYear")), month = number(user.getString("BirthMonth")),
                day = number(user.getString("BirthDay"));
        if (!(year > 1900)) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - (int) year;
        int m = month >= 1 ? (int) month : 1, d = day >= 1 ? (int) day : 1;
        if (now.get(Calendar.MONTH) + 1 < m || now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d) {
            age--;
        }
        return String.valueOf(Math.max(0, age));
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String day(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
