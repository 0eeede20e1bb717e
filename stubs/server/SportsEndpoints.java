/*
 * Part of the backend replacement written for this project: sports. The sports profile and its
 * confirmation, the recommended and the saved weekly plan, the daily task rows built from the plan
 * (one per day, marked done with a feeling or not done with a reason) and the extra exercises,
 * which the cloud record's week and month report (RecordEndpoints) reads. Kept on the user's record
 * in Accounts.users: "Sports" {Confirmed, OperationTime, Plan: [7 days Monday..Sunday of
 * [{ExerciseTypeID, ExerciseTime}]], PlanSince (the first day with task rows)}, "ExerciseTasks" (a
 * row a day: UEID, ExerciseDate, ExerciseName, ExerciseMinute, Calorie, Achieved "-1"/"0"/"1",
 * Feeling, FailReason, Comment) and "ExtraExercises" (ExerciseDate, ExerciseTypeID, ExerciseName,
 * ExerciseMinute, Calorie, Feeling, Comment).
 * Calories = MET x kg x minutes / 60, the MET of data/sports.json (the app's 34-sport table).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.BackendServer.Request;

class SportsEndpoints {

    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] DAY_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** The texts of TodayActivity's choices, by code 1..5 and 1..6. */
    static final String[] FEELINGS = {"正常呼吸,没有不适", "呼吸加快,但可以与人正常交谈", "呼吸急促,还可以交谈但困难", "气喘",
            "伴有胸闷等其他不适"};
    static final String[] FAIL_REASONS = {"工作繁忙，没时间运动", "室外下雨或下雪等", "已经运动过", "有其它计划", "不愿意运动",
            "身体不舒服"};
    /** Previous illnesses of the heart and vessels (ICD of data/previoushistory.json): a gentler plan. */
    static final String[] HEART = {"I25.1", "I44|I45|I47|I48|I49", "I60-I69"};

    private final Accounts accounts;
    /** The sports by ExerciseTypeID - 1. */
    private final JSONArray sports;
    private int nextId = 1;

    private SportsEndpoints(BackendServer server) throws IOException {
        accounts = server.accounts;
        sports = JSON.parseArray(BackendServer.data("sports.json"));
    }

    static void install(BackendServer server) throws IOException {
        SportsEndpoints s = new SportsEndpoints(server);
        server.on("/exercise/getRequisiteStatus", s::requisiteStatus);
        server.on("/exercise/getUserInfo", s::userInfo);
        server.on("/exercise/confirmUserInfo", s::confirmUserInfo);
        server.on("/exercise/getRecommendedPlan", s::recommendedPlan);
        server.on("/exercise/updateExercisePlan", s::updatePlan);
        server.on("/exercise/getUserExerciseList", s::exerciseList);
        server.on("/exercise/updateExerciseStatus", s::updateStatus);
        server.on("/exercise/addExercise", s::addExercise);
    }

    // ---------------------------------------------------------------- profile

    /** "1" health profile incomplete, "2" sports profile not confirmed, "3" no plan saved, "4" plan saved. */
    private JSONObject requisiteStatus(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject sport = sport(user);
        String status = !AccountEndpoints.hasCompletedInfo(user) ? "1"
                : sport.get("Confirmed") == null ? "2" : sport.get("Plan") == null ? "3" : "4";
        JSONObject detail = new JSONObject(true);
        detail.put("RequisiteStatus", status);
        return BackendServer.detail(detail);
    }

    private JSONObject userInfo(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        double height = number(user.getString("Height")), weight = weight(user);
        JSONObject detail = new JSONObject(true);
        int age = age(user);
        detail.put("Age", age < 0 ? "" : String.valueOf(age));
        detail.put("Gender", user.getString("Gender"));
        detail.put("Height", user.getString("Height"));
        detail.put("Weight", plain(weight));
        detail.put("BMI", height > 50 ? String.format(Locale.ROOT, "%.1f", bmi(height, weight)) : "");
        JSONArray history = new JSONArray();
        for (JSONObject illness : illnesses(user)) {
            JSONObject name = new JSONObject(true);
            name.put("DiseaseName", illness.getString("DiseaseName"));
            history.add(name);
        }
        detail.put("PreviousHistory", history);
        detail.put("NeedOperationTime", operated(user) ? "True" : "False");
        return BackendServer.detail(detail);
    }

    /** Confirms the profile; after an operation its date is required (the plan is gentler within 3 months). */
    private JSONObject confirmUserInfo(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        String time = r.get("OperationTime");
        if (time.isEmpty() && operated(user)) {
            return BackendServer.result("400", "请填写手术时间");
        }
        if (!time.isEmpty() && (date(time) == null || date(time).isAfter(LocalDate.now()))) {
            return BackendServer.result("400", "手术时间不正确");
        }
        sport(user).put("Confirmed", "True");
        sport(user).put("OperationTime", time);
        return BackendServer.ok("运动资料已确认");
    }

    // ---------------------------------------------------------------- plan

    /**
     * This week's plan, Monday to Sunday: the saved one, else one made from the profile (a guest: male,
     * 40, 170 cm, 60 kg). A day whose task is already marked done or not done stays where it is.
     */
    private JSONObject recommendedPlan(Request r) throws Accounts.LostLogin {
        boolean guest = r.get("UserID").equals("-1") && r.get("LoginToken").isEmpty();
        JSONObject user = guest ? null : accounts.check(r);
        JSONArray plan = user != null && sport(user).get("Plan") != null ? sport(user).getJSONArray("Plan") : recommend(user);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            JSONObject day = new JSONObject(true);
            day.put("WeekDay", DAY_NAMES[i]);
            day.put("PlanDate", monday.plusDays(i).toString());
            boolean marked = user != null && rows(user, monday.plusDays(i), monday.plusDays(i)).stream()
                    .anyMatch(row -> !row.getString("Achieved").equals("-1"));
            day.put("CanMove", marked ? "False" : "True");
            day.put("Exercises", plan.getJSONArray(i));
            days.add(day);
        }
        return BackendServer.list(days);
    }

    /**
     * Five days a week, no more than one rest day in a row: Monday A, Tuesday B, Thursday A, Friday B,
     * Saturday A and C for half the time each. Moderate sports 30 min a day (150 min a week; 40 min with
     * a BMI of 24 or more); after heart or vessel illness, an operation in the last 3 months, or from
     * 65 years, light sports of 20 min.
     */
    private JSONArray recommend(JSONObject user) {
        boolean gentle = false;
        double bmi = 60 / 1.7 / 1.7;
        if (user != null) {
            for (JSONObject illness : illnesses(user)) {
                for (String icd : HEART) {
                    gentle |= icd.equals(illness.getString("ICD"));
                }
            }
            LocalDate operation = date(sport(user).getString("OperationTime"));
            gentle |= operation != null && operation.plusMonths(3).isAfter(LocalDate.now());
            gentle |= age(user) >= 65;
            double height = number(user.getString("Height"));
            bmi = height > 50 ? bmi(height, weight(user)) : bmi;
        }
        String[] ids = gentle ? new String[] {"32", "17", "9"} : new String[] {"13", "15", "16"};
        int minutes = gentle ? 20 : bmi >= 24 ? 40 : 30;
        int[][] week = {{0}, {1}, {}, {0}, {1}, {0, 2}, {}};
        JSONArray plan = new JSONArray();
        for (int[] day : week) {
            JSONArray exercises = new JSONArray();
            for (int sport : day) {
                exercises.add(exercise(ids[sport], String.valueOf(day.length > 1 ? minutes / 2 : minutes)));
            }
            plan.add(exercises);
        }
        return plan;
    }

    /** Saves the week ("typeId_minutes|..." a day) and rebuilds the task rows from today on, keeping those already marked. */
    private JSONObject updatePlan(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONArray plan = new JSONArray();
        for (String day : DAYS) {
            JSONArray exercises = new JSONArray();
            for (String item : r.get(day).isEmpty() ? new String[0] : r.get(day).split("\\|")) {
                String[] parts = item.split("_");
                if (parts.length != 2 || sportOf(parts[0]) == null || !(number(parts[1]) >= 1 && number(parts[1]) <= 300)
                        || exercises.size() == 3) {
                    return BackendServer.result("400", "运动方案不正确");
                }
                exercises.add(exercise(parts[0], String.valueOf((int) number(parts[1]))));
            }
            plan.add(exercises);
        }
        JSONObject sport = sport(user);
        sport.put("Plan", plan);
        if (sport.get("PlanSince") == null) {
            sport.put("PlanSince", LocalDate.now().toString());
        }
        String today = LocalDate.now().toString();
        tasks(user).removeIf(o -> ((JSONObject) o).getString("ExerciseDate").compareTo(today) >= 0
                && ((JSONObject) o).getString("Achieved").equals("-1"));
        addRows(user);
        return BackendServer.ok("运动方案已保存");
    }

    // ---------------------------------------------------------------- tasks

    /** The task rows of last week and this week (14 at most), and today's task and extra exercises. */
    private JSONObject exerciseList(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        addRows(user);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        String today = LocalDate.now().toString();
        JSONArray week = new JSONArray(), todays = new JSONArray();
        for (JSONObject row : rows(user, monday.minusDays(7), monday.plusDays(6))) {
            JSONObject task = new JSONObject(true);
            for (String key : new String[] {"UEID", "ExerciseName", "ExerciseDate", "ExerciseMinute", "Calorie", "Achieved"}) {
                task.put(key, row.getString(key));
            }
            task.put("IsDefault", "False");
            week.add(task);
            if (row.getString("ExerciseDate").equals(today) && !row.getString("ExerciseMinute").equals("0")) {
                todays.add(today(row.getString("ExerciseName"), row, row.getString("Achieved"),
                        code(FAIL_REASONS, row.getString("FailReason"))));
            }
        }
        for (Object o : extras(user)) {
            JSONObject extra = (JSONObject) o;
            if (extra.getString("ExerciseDate").equals(today)) {
                todays.add(today(extra.getString("ExerciseName") + "（额外运动）", extra, "1", ""));
            }
        }
        JSONObject detail = new JSONObject(true);
        detail.put("WeekTasks", week);
        detail.put("TodayExercises", todays);
        return BackendServer.detail(detail);
    }

    private static JSONObject today(String title, JSONObject from, String achieved, String failReason) {
        JSONObject item = new JSONObject(true);
        item.put("ExerciseTitle", title);
        item.put("ExerciseDate", from.getString("ExerciseDate"));
        item.put("ExerciseMinute", from.getString("ExerciseMinute"));
        item.put("Calorie", from.getString("Calorie"));
        item.put("Achieved", achieved);
        item.put("Feeling", code(FEELINGS, from.getString("Feeling")));
        item.put("FailReason", failReason);
        item.put("Comment", from.getString("Comment"));
        return item;
    }

    /** Marks a day's task done (Feeling 1..5) or not done (FailReason 1..6), up to today. */
    private JSONObject updateStatus(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject row = null;
        for (Object o : tasks(user)) {
            if (((JSONObject) o).getString("UEID").equals(r.get("UEID"))) {
                row = (JSONObject) o;
            }
        }
        if (row == null || row.getString("ExerciseMinute").equals("0")) {
            return BackendServer.result("400", "没有这项运动任务");
        }
        if (row.getString("ExerciseDate").compareTo(LocalDate.now().toString()) > 0) {
            return BackendServer.result("400", "还没有到这一天的运动任务");
        }
        String feeling = r.get("Feeling"), reason = r.get("FailReason");
        if (!code(FEELINGS, feeling).isEmpty()) {
            row.put("Achieved", "1");
            row.put("Feeling", feeling);
            row.put("FailReason", "-1");
            row.put("Comment", comment(feeling));
        } else if (!code(FAIL_REASONS, reason).isEmpty()) {
            row.put("Achieved", "0");
            row.put("Feeling", "-1");
            row.put("FailReason", reason);
            row.put("Comment", reason.equals("6") ? "身体不适时请注意休息，如持续不适请联系私人医生。"
                    : reason.equals("3") ? "已经运动过的，可以在今日运动中添加额外运动记录。" : "每周坚持运动才有效果，明天继续加油。");
        } else {
            return BackendServer.result("400", "请选择运动后感受或未完成的原因");
        }
        return BackendServer.ok("已记录");
    }

    /** An exercise beside the plan: a sport, its minutes, the day (up to today) and the feeling after it. */
    private JSONObject addExercise(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject sport = sportOf(r.get("ExerciseTypeID"));
        LocalDate day = date(r.get("ExerciseDate"));
        double minutes = number(r.get("ExerciseMinute").trim());
        if (sport == null) {
            return BackendServer.result("400", "请选择运动项目");
        }
        if (!(minutes >= 1 && minutes <= 600 && minutes == Math.floor(minutes))) {
            return BackendServer.result("400", "运动时长应为1～600分钟");
        }
        if (day == null || day.isAfter(LocalDate.now())) {
            return BackendServer.result("400", "运动日期不正确");
        }
        if (code(FEELINGS, r.get("Feeling")).isEmpty()) {
            return BackendServer.result("400", "请选择运动后感受");
        }
        JSONObject extra = new JSONObject(true);
        extra.put("ID", String.valueOf(nextId++));
        extra.put("ExerciseDate", day.toString());
        extra.put("ExerciseTypeID", r.get("ExerciseTypeID"));
        extra.put("ExerciseName", sport.getString("Name"));
        extra.put("ExerciseMinute", String.valueOf((int) minutes));
        extra.put("Calorie", String.valueOf(calorie(user, sport, (int) minutes)));
        extra.put("Feeling", r.get("Feeling"));
        extra.put("Comment", comment(r.get("Feeling")));
        extras(user).add(extra);
        return BackendServer.ok("已记录" + sport.getString("Name") + (int) minutes + "分钟，消耗能量"
                + extra.getString("Calorie") + "kcal");
    }

    // ---------------------------------------------------------------- rows

    /**
     * Adds the missing task rows from the saved plan, from the day it was first saved to the end of
     * this week or of this month, whichever is later (the cloud record reports the month).
     */
    private void addRows(JSONObject user) {
        JSONObject sport = sport(user);
        if (sport.get("Plan") == null) {
            return;
        }
        LocalDate sunday = LocalDate.now().with(DayOfWeek.SUNDAY), monthEnd = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth());
        LocalDate last = sunday.isAfter(monthEnd) ? sunday : monthEnd;
        for (LocalDate day = date(sport.getString("PlanSince")); !day.isAfter(last); day = day.plusDays(1)) {
            if (!rows(user, day, day).isEmpty()) {
                continue;
            }
            JSONArray exercises = sport.getJSONArray("Plan").getJSONArray(day.getDayOfWeek().getValue() - 1);
            List<String> names = new ArrayList<String>();
            int minutes = 0, calorie = 0;
            for (Object o : exercises) {
                JSONObject exercise = (JSONObject) o;
                JSONObject kind = sportOf(exercise.getString("ExerciseTypeID"));
                names.add(kind.getString("Name"));
                minutes += exercise.getIntValue("ExerciseTime");
                calorie += calorie(user, kind, exercise.getIntValue("ExerciseTime"));
            }
            JSONObject row = new JSONObject(true);
            row.put("UEID", String.valueOf(nextId++));
            row.put("ExerciseDate", day.toString());
            row.put("ExerciseName", names.isEmpty() ? "休息" : String.join("、", names));
            row.put("ExerciseMinute", String.valueOf(minutes));
            row.put("Calorie", String.valueOf(calorie));
            row.put("Achieved", "-1");
            row.put("Feeling", "-1");
            row.put("FailReason", "-1");
            row.put("Comment", "");
            tasks(user).add(row);
        }
    }

    /** The task rows from one day to another, by date. */
    private static List<JSONObject> rows(JSONObject user, LocalDate from, LocalDate to) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : tasks(user)) {
            String day = ((JSONObject) o).getString("ExerciseDate");
            if (day.compareTo(from.toString()) >= 0 && day.compareTo(to.toString()) <= 0) {
                found.add((JSONObject) o);
            }
        }
        found.sort((a, b) -> a.getString("ExerciseDate").compareTo(b.getString("ExerciseDate")));
        return found;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject sport(JSONObject user) {
        JSONObject sport = user.getJSONObject("Sports");
        if (sport == null) {
            user.put("Sports", sport = new JSONObject(true));
        }
        return sport;
    }

    private static JSONArray tasks(JSONObject user) {
        return list(user, "ExerciseTasks");
    }

    private static JSONArray extras(JSONObject user) {
        return list(user, "ExtraExercises");
    }

    private static JSONArray list(JSONObject on, String key) {
        JSONArray list = on.getJSONArray(key);
        if (list == null) {
            on.put(key, list = new JSONArray());
        }
        return list;
    }

    private static JSONObject exercise(String id, String minutes) {
        JSONObject exercise = new JSONObject(true);
        exercise.put("ExerciseTypeID", id);
        exercise.put("ExerciseTime", minutes);
        return exercise;
    }

    /** The sport of an ExerciseTypeID "1".."34", or null. */
    private JSONObject sportOf(String id) {
        double n = number(id);
        return n >= 1 && n <= sports.size() && n == Math.floor(n) ? sports.getJSONObject((int) n - 1) : null;
    }

    private int calorie(JSONObject user, JSONObject sport, int minutes) {
        return (int) Math.round(sport.getDoubleValue("MET") * weight(user) * minutes / 60);
    }

    /** The intensity judged from the feeling 1..5. */
    private static String comment(String feeling) {
        switch (feeling) {
            case "1":
                return "运动强度偏低，可以适当加快速度或延长时间。";
            case "2":
            case "3":
                return "运动强度适宜，请继续保持。";
            case "4":
                return "运动强度偏大，下次请适当放慢速度。";
            default:
                return "运动中出现不适，请降低运动强度并联系私人医生。";
        }
    }

    /** The text of a code 1..n, or "" for any other value. */
    private static String code(String[] texts, String code) {
        double n = number(code);
        return n >= 1 && n <= texts.length && n == Math.floor(n) ? texts[(int) n - 1] : "";
    }

    /** The previous illnesses kept by /user/submitPreviousHistory2, without "none of these". */
    private static List<JSONObject> illnesses(JSONObject user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        Object list = user.get("PreviousHistoryList");
        if (list instanceof JSONArray) {
            for (Object o : (JSONArray) list) {
                if (o instanceof JSONObject && !"-1".equals(((JSONObject) o).getString("ICD"))) {
                    found.add((JSONObject) o);
                }
            }
        }
        return found;
    }

    /** An operation among the answers to the illnesses' questions (stent, bypass, surgery). */
    private static boolean operated(JSONObject user) {
        for (JSONObject illness : illnesses(user)) {
            for (String key : new String[] {"Treatment", "RelateSituation"}) {
                Object answers = illness.get(key);
                if (answers != null && (answers.toString().contains("手术") || answers.toString().contains("支架"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The latest weight reading, else the profile's weight, else 60 kg. */
    private static double weight(JSONObject user) {
        JSONObject last = null;
        for (Object o : MeasurementEndpoints.readings(user, "WeightReadings")) {
            if (last == null || ((JSONObject) o).getString("DateTime").compareTo(last.getString("DateTime")) >= 0) {
                last = (JSONObject) o;
            }
        }
        double weight = last != null ? last.getDoubleValue("Weight") : number(user.getString("Weight"));
        return weight > 0 ? weight : 60;
    }

    private static double bmi(double height, double weight) {
        return weight / (height / 100) / (height / 100);
    }

    /** Whole years since the profile's birth date; -1 when unknown. */
    private static int age(JSONObject user) {
        double month = number(user.getString("BirthMonth")), day = number(user.getString("BirthDay"));
        LocalDate birth = date(String.format(Locale.ROOT, "%s-%02d-%02d", user.getString("BirthYear"),
                month >= 1 ? (int) month : 1, day >= 1 ? (int) day : 1));
        return birth == null ? -1 : Period.between(birth, LocalDate.now()).getYears();
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** 70 for 70.0, 70.5 for 70.5. */
    private static String plain(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10) / 10.0);
    }
}
