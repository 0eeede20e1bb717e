/*
 * Part of the backend replacement written for this project: drinking. Each occasion a logged-in user
 * submits is kept on the user's record in Accounts.users under "DrinkRecords" (oldest first:
 * DataTime, the four volumes in ml, Grams, Gender); a guest's (UserID "-1") is judged but not kept.
 * Tag subscriptions are kept under "TagSubscriptions" ({Tag1, Tag2, Tag3, Keyword}). The health
 * report reads the readings the measurement endpoints keep on the same record (BloodPress,
 * BloodLipid, BloodGlucose) and the stored PreviousHistory and birth date.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class DrinkEndpoints {

    /** Share of alcohol by volume of high-strength liquor, low-strength liquor, wine and beer. */
    static final String[] KINDS = {"StrongLiquor", "MildLiquor", "Wine", "Beer"};
    static final String[] KIND_NAMES = {"高度白酒", "低度白酒", "红酒", "啤酒"};
    static final double[] ABV = {0.52, 0.38, 0.12, 0.04};
    /** Density of ethanol, g/ml. */
    static final double DENSITY = 0.8;

    static void install(final BackendServer server) {
        final Accounts accounts = server.accounts;

        server.on("/drink/submitUserDrink", request -> {
            JSONObject user = "-1".equals(request.get("UserID")) ? null : accounts.check(request);
            LocalDate day = date(request.get("DataTime"));
            String gender = request.get("UserGender");
            JSONObject record = new JSONObject(true);
            double grams = 0;
            for (int i = 0; i < KINDS.length; i++) {
                double ml = number(request.get(KINDS[i]));
                if (!(ml >= 0 && ml <= 10000)) {
                    return BackendServer.result("400", "请填写正确的饮酒量");
                }
                record.put(KINDS[i], ml);
                grams += ml * ABV[i] * DENSITY;
            }
            if (day == null || day.isAfter(LocalDate.now()) || !gender.matches("[12]")) {
                return BackendServer.result("400", day == null || day.isAfter(LocalDate.now()) ? "请选择正确的日期" : "请选择性别");
            }
            record.put("DataTime", day.toString());
            record.put("Grams", grams);
            record.put("Gender", gender);
            List<JSONObject> sameDay = new ArrayList<JSONObject>();
            if (user != null) {
                records(user).add(record);
                for (Object o : records(user)) {
                    if (((JSONObject) o).getString("DataTime").equals(day.toString())) {
                        sameDay.add((JSONObject) o);
                    }
                }
            } else {
                sameDay.add(record);
            }
            double total = 0;
            List<String> kinds = new ArrayList<String>();
            for (JSONObject r : sameDay) {
                total += r.getDoubleValue("Grams");
                for (int i = 0; i < KINDS.length; i++) {
                    if (r.getDoubleValue(KINDS[i]) > 0 && !kinds.contains(KIND_NAMES[i])) {
                        kinds.add(KIND_NAMES[i]);
                    }
                }
            }
            int limit = limit(gender);
            JSONArray warnings = new JSONArray();
            if (total > limit) {
                warn(warnings, "1", "您" + day + "饮酒的酒精总量为" + round(total) + "克，超过了"
                        + ("2".equals(gender) ? "女性" : "男性") + "每天" + limit + "克的限量。");
            }
            if (kinds.size() >= 2) {
                warn(warnings, "2", "您当天喝了" + String.join("、", kinds) + "，混着喝更容易醉，对肝脏和胃的伤害更大。");
            }
            if ("True".equals(request.get("IsLongTermDrink"))) {
                warn(warnings, "3", "长期饮酒会影响营养吸收、损伤肝脏");
            }
            if ("True".equals(request.get("IsUncomfortable"))) {
                warn(warnings, "4", "饮酒后出现不适，请注意身体发出的信号");
            }
            if (user != null && heartDisease(user)) {
                warn(warnings, "5", "您患有冠心病，饮酒会加重心脏负担");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("DataTime", day.toString());
            detail.put("DrinkAmount", round(total));
            detail.put("OverdrinkTimes", total > limit ? round((total - limit) / limit) : "0");
            detail.put("HasReport", user != null ? "True" : "False");
            JSONObject result = BackendServer.detail(detail);
            result.put("ListInfo", warnings);
            return result;
        });

        server.on("/drink/getUserDrinkData", request -> {
            JSONObject user = accounts.check(request);
            LocalDate from = date(request.get("BeginTime")), to = date(request.get("EndTime"));
            if (from == null || to == null) {
                return BackendServer.result("400", "请选择正确的日期");
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<LocalDate, Double> day : days(user, from, to).entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("Alcohol", String.valueOf(Math.round(day.getValue())));
                row.put("DateTime", day.getKey().toString());
                list.add(row);
            }
            return BackendServer.list(list);
        });

        server.on("/drink/getHealthReport", request -> {
            JSONObject user = accounts.check(request);
            LocalDate today = date(request.get("DataTime")) == null ? LocalDate.now() : date(request.get("DataTime"));
            List<String> advice = new ArrayList<String>();
            // 1 no recent data, 2 normal, 3 abnormal.
            String drink = "1";
            for (Map.Entry<LocalDate, Double> day : days(user, today.minusDays(29), today).entrySet()) {
                drink = "3".equals(drink) || day.getValue() > dayLimit(user, day.getKey()) ? "3" : "2";
            }
            advice.add("1".equals(drink) ? "近30天没有饮酒记录。" : "3".equals(drink)
                    ? "近30天有饮酒超量的日子，请减少饮酒，男性每天酒精不超过25克，女性不超过15克。" : "近30天饮酒未超过限量，请继续保持。");
            JSONObject bp = latest(user, "BloodPress", today.minusDays(29), today);
            String pressure = bp == null ? "1"
                    : bp.getDoubleValue("SBP") >= 140 || bp.getDoubleValue("DBP") >= 90 ? "3" : "2";
            JSONObject lipid = latest(user, "BloodLipid", today.minusDays(89), today);
            String lipids = lipid == null ? "1" : lipid.getDoubleValue("Cholesterol") >= 5.2
                    || lipid.getDoubleValue("Triglyceride") >= 1.7 || lipid.getDoubleValue("LDL") >= 3.4
                    || lipid.getDoubleValue("HDL") < 1.0 ? "3" : "2";
            JSONObject bg = latest(user, "BloodGlucose", today.minusDays(29), today);
            String glucose = bg == null ? "1" : glucoseAbnormal(bg) ? "3" : "2";
            String[] names = {"血压", "血脂", "血糖"};
            String[] levels = {pressure, lipids, glucose};
            for (int i = 0; i < 3; i++) {
                advice.add("1".equals(levels[i]) ? "近期没有" + names[i] + "记录，建议测量并记录。"
                        : "3".equals(levels[i]) ? "近期" + names[i] + "异常，饮酒会加重" + names[i] + "异常，请限酒并咨询医生。" : "");
            }
            if (heartDisease(user)) {
                advice.add("您患有冠心病，最好不要饮酒。");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("Age", age(user, today));
            detail.put("Gender", user.getString("Gender"));
            detail.put("HasHeartDisease", heartDisease(user) ? "True" : "False");
            detail.put("RecentDrink", drink);
            detail.put("RecentBloodPress", pressure);
            detail.put("RecentBloodLipid", lipids);
            detail.put("RecentBloodGlucose", glucose);
            detail.put("Suggestion", String.join("", advice));
            return BackendServer.detail(detail);
        });

        server.on("/knowledge/subscribeByTag", request -> {
            JSONObject user = accounts.check(request);
            JSONObject subscription = new JSONObject(true);
            for (String key : new String[] {"Tag1", "Tag2", "Tag3", "Keyword"}) {
                subscription.put(key, request.get(key));
            }
            if (subscription.getString("Tag1").isEmpty() || "-1".equals(subscription.getString("Tag1"))) {
                return BackendServer.result("400", "请选择订阅的主题");
            }
            JSONArray subscriptions = list(user, "TagSubscriptions");
            if (!subscriptions.contains(subscription)) {
                subscriptions.add(subscription);
            }
            return BackendServer.ok("订阅成功");
        });
    }

    private static void warn(JSONArray warnings, String type, String message) {
        JSONObject warning = new JSONObject(true);
        warning.put("WarnType", type);
        warning.put("WarnMessage", message);
        warnings.add(warning);
    }

    private static JSONArray list(JSONObject user, String key) {
        JSONArray list = user.getJSONArray(key);
        if (list == null) {
            user.put(key, list = new JSONArray());
        }
        return list;
    }

    private static JSONArray records(JSONObject user) {
        return list(user, "DrinkRecords");
    }

    /** Grams of alcohol a day: 25 for men ("1"), 15 for women ("2"). */
    private static int limit(String gender) {
        return "2".equals(gender) ? 15 : 25;
    }

    /** The limit for the gender given with the day's last record. */
    private static int dayLimit(JSONObject user, LocalDate day) {
        String gender = "1";
        for (Object o : records(user)) {
            if (((JSONObject) o).getString("DataTime").equals(day.toString())) {
                gender = ((JSONObject) o).getString("Gender");
            }
        }
        return limit(gender);
    }

    /** The grams of each day in [from, to] that has records, in date order. */
    private static Map<LocalDate, Double> days(JSONObject user, LocalDate from, LocalDate to) {
        Map<LocalDate, Double> days = new TreeMap<LocalDate, Double>();
        for (Object o : records(user)) {
            JSONObject r = (JSONObject) o;
            LocalDate day = LocalDate.parse(r.getString("DataTime"));
            if (!day.isBefore(from) && !day.isAfter(to)) {
                days.merge(day, r.getDoubleValue("Grams"), Double::sum);
            }
        }
        return days;
    }

    /** The newest reading of this kind taken in [from, to], or null. */
    private static JSONObject latest(JSONObject user, String kind, LocalDate from, LocalDate to) {
        JSONObject found = null;
        JSONArray readings = user.getJSONArray(kind);
        for (int i = 0; readings != null && i < readings.size(); i++) {
            JSONObject r = readings.getJSONObject(i);
            LocalDate day = date(r.getString("DateTime").substring(0, 10));
            if (day != null && !day.isBefore(from) && !day.isAfter(to)
                    && (found == null || r.getString("DateTime").compareTo(found.getString("DateTime")) >= 0)) {
                found = r;
            }
        }
        return found;
    }

    /** Below 3.9 mmol/L, or above the normal range of its measuring time (1 fasting, 2-4 after a meal, 5 bedtime, 6 random). */
    private static boolean glucoseAbnormal(JSONObject reading) {
        double value = reading.getDoubleValue("BloodGlucose");
        int type = reading.getIntValue("BloodGlucoseType");
        return value < 3.9 || (type == 1 ? value > 6.1 : type <= 4 ? value >= 7.8 : type == 5 ? value > 7.8 : value >= 11.1);
    }

    private static boolean heartDisease(JSONObject user) {
        String history = user.getString("PreviousHistory");
        return history != null && (history.contains("冠心病") || history.contains("心绞痛") || history.contains("心肌梗死"));
    }

    private static String age(JSONObject user, LocalDate today) {
        try {
            LocalDate born = LocalDate.of(Integer.parseInt(user.getString("BirthYear")),
                    Integer.parseInt(user.getString("BirthMonth")), Integer.parseInt(user.getString("BirthDay")));
            return Period.between(born, today).getYears() + "岁";
        } catch (RuntimeException e) {
            return "未填写";
        }
    }

    /** One decimal, without a trailing ".0". */
    private static String round(double value) {
        String text = String.format(Locale.ROOT, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** A date sent as y-M-d (padded or not), or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("u-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
