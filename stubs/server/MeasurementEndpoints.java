/*
 * Part of the backend replacement written for this project: blood pressure, blood glucose, blood
 * lipid and weight readings with their conclusions, hints and histories; the causal investigation
 * of an abnormal reading; the health profile (habits, previous illnesses); the Framingham risk; the
 * online inquiry. What a user submits is kept on the user's record in Accounts.users, under the keys
 * BloodPress, BloodGlucose, BloodLipid, WeightReadings (lists, oldest first), PreviousHistoryList, Inquiry
 * and Framingham. A reading sent with UserID "-1" (not logged in) is judged but not kept.
 * Question banks: data/bp_survey.json, data/bg_survey.json, data/inquiry.json.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Request;

class MeasurementEndpoints {

    static final String HINT_TIMES = "\n推荐测量时间:\n上午：06:00-10:00\n下午：16:00-20:00";
    static final String SURVEY_ADVICE = "建议联系私人医生，进一步分析指标异常的原因。";
    static final String[] BP_CLASS = {"血压偏低", "血压正常", "血压正常高值", "1级高血压（轻度）", "2级高血压（中度）",
            "3级高血压（重度）"};
    static final String[] BG_TYPE = {"空腹", "早餐后2小时", "午餐后2小时", "晚餐后2小时", "睡前", "随机"};

    private final Accounts accounts;
    private final JSONObject bpBank, bgBank, inquiryBank;
    /** Ids of the stored readings, one sequence for all kinds. */
    private int nextId = 1;

    private MeasurementEndpoints(BackendServer server) throws IOException {
        accounts = server.accounts;
        bpBank = JSON.parseObject(BackendServer.data("bp_survey.json"));
        bgBank = JSON.parseObject(BackendServer.data("bg_survey.json"));
        inquiryBank = JSON.parseObject(BackendServer.data("inquiry.json"));
    }

    static void install(BackendServer server) throws IOException {
        MeasurementEndpoints m = new MeasurementEndpoints(server);
        server.on("/bloodPress/submitBloodPress", m::submitBloodPress);
        server.on("/bloodPress/getPeriodMeasureData", r -> m.history(r, "BloodPress", "SBP", "DBP", "HeartRate"));
        server.on("/bloodPress/getCausalInvestigation", r -> m.survey(r, "BloodPress", "BPID", m.bpBank));
        server.on("/bloodPress/usePreviousCausalInvestigationAnswer", r -> m.reuse(r, "BloodPress", "BPID"));
        server.on("/bloodPress/getUserHint", r -> hint(m.bloodPressHint(m.accounts.check(r))));
        server.on("/bloodGlucose/submitBloodGlucose", m::submitBloodGlucose);
        server.on("/bloodGlucose/getPeriodMeasureData", r -> m.bloodGlucoseHistory(r));
        server.on("/bloodGlucose/getCausalInvestigation", r -> m.survey(r, "BloodGlucose", "UBGID", m.bgBank));
        server.on("/bloodGlucose/usePreviousCausalInvestigationAnswer", r -> m.reuse(r, "BloodGlucose", "UBGID"));
        server.on("/bloodGlucose/getUserHint", r -> hint(m.bloodGlucoseHint(m.accounts.check(r))));
        server.on("/bloodLipid/submitBloodLipid", m::submitBloodLipid);
        server.on("/bloodLipid/getPeriodMeasureData", r -> m.history(r, "BloodLipid", "Cholesterol", "Triglyceride", "HDL", "LDL"));
        server.on("/bloodLipid/getUserHint", r -> hint(m.bloodLipidHint(m.accounts.check(r))));
        server.on("/weight/submitWeight", m::submitWeight);
        server.on("/weight/getPeriodMeasureData", r -> m.history(r, "WeightReadings", "Weight"));
        server.on("/user/getProfile", m::profile);
        server.on("/user/submitHabit", r -> {
            m.accounts.check(r).put("LivingHabits", r.get("Habits"));
            return BackendServer.ok("生活习惯已保存");
        });
        server.on("/user/submitPreviousHistory2", m::submitPreviousHistory);
        server.on("/inquiry/submitFramingham", m::submitFramingham);
        server.on("/inquiry/getFraminghamConclusion", r -> {
            JSONObject stored = m.accounts.check(r).getJSONObject("Framingham");
            return stored != null ? stored : BackendServer.result("4", "您还没有做过健康评估");
        });
        server.on("/inquiry/getQuestion", m::inquiryQuestion);
        server.on("/inquiry/getConclusion", r -> {
            JSONObject state = m.accounts.check(r).getJSONObject("Inquiry");
            return detail("Conclusion", state != null && state.getBooleanValue("Done") ? state.getString("Conclusion") : "");
        });
        server.on("/inquiry/deleteUserInquiry", r -> {
            m.accounts.check(r).remove("Inquiry");
            return BackendServer.ok("已清除问诊记录");
        });
        server.on("/inquiry/HasInquired", r -> {
            JSONObject state = m.accounts.check(r).getJSONObject("Inquiry");
            return detail("HasInquired", state != null && state.getBooleanValue("Done") ? "True" : "False");
        });
    }

    // ---------------------------------------------------------------- blood pressure

    private JSONObject submitBloodPress(Request r) throws Accounts.LostLogin {
        JSONObject user = userOrAnonymous(r);
        double sbp = num(r, "SBP"), dbp = num(r, "DBP"), heart = num(r, "HeartRate");
        Date time = parse(r.get("MeasureTime"), false);
        if (!(sbp >= 40 && sbp <= 240 && dbp >= 40 && dbp <= 160 && dbp < sbp) || !(heart == -1 || heart >= 20 && heart <= 250)
                || time == null) {
            return BackendServer.result("400", "血压或心率的数值不在有效范围内");
        }
        int s = (int) sbp, d = (int) dbp, level = bpLevel(s, d);
        String name = s >= 140 && d < 90 ? "单纯收缩期高血压（" + BP_CLASS[level + 1].substring(0, 1) + "级）" : BP_CLASS[level + 1];
        StringBuilder conclusion = new StringBuilder("本次血压 " + s + "/" + d + " mmHg，" + name + "。");
        if (heart != -1) {
            conclusion.append("心率 ").append((int) heart).append(" 次/分。");
        }
        JSONObject last = user == null ? null : latest(readings(user, "BloodPress"), format(time));
        if (last != null) {
            conclusion.append("上次测量（").append(last.getString("DateTime"), 0, 16).append("）为 ")
                    .append(last.getString("SBP")).append("/").append(last.getString("DBP")).append(" mmHg。");
        }
        List<String> warnings = new ArrayList<String>();
        if (level == 4) {
            warnings.add("血压严重升高，请安静休息并尽快就医。");
        } else if (level == -1) {
            warnings.add("血压偏低，如有头晕乏力请及时就医。");
        }
        if (heart != -1 && (heart < 50 || heart > 100)) {
            warnings.add(heart < 50 ? "心率偏慢，如有不适请及时就医。" : "心率偏快，请休息后复测，如有不适请及时就医。");
        }
        boolean abnormal = level >= 2 || level == -1;
        JSONObject record = new JSONObject(true);
        record.put("BPID", user == null ? "" : String.valueOf(nextId++));
        record.put("DateTime", format(time));
        record.put("SBP", String.valueOf(s));
        record.put("DBP", String.valueOf(d));
        record.put("HeartRate", String.valueOf((int) heart));
        record.put("RiskLevel", String.valueOf(level));
        record.put("Conclusion", conclusion.toString());
        record.put("NeedInvestigation", abnormal && user != null ? "True" : "False");
        record.put("Warning", String.join("", warnings));
        record.put("SurveyStart", level == -1 ? "low" : "high");
        if (user != null) {
            readings(user, "BloodPress").add(record);
        }
        return BackendServer.detail(pick(record, "BPID", "Conclusion", "NeedInvestigation", "RiskLevel", "Warning"));
    }

    /** -1 low, 0 normal, 1 high-normal, 2..4 hypertension of grade 1..3 (Chinese guideline). */
    static int bpLevel(int s, int d) {
        if (s >= 140 || d >= 90) {
            return s >= 180 || d >= 110 ? 4 : s >= 160 || d >= 100 ? 3 : 2;
        }
        if (s < 90 || d < 60) {
            return -1;
        }
        return s >= 120 || d >= 80 ? 1 : 0;
    }

    private String bloodPressHint(JSONObject user) {
        List<JSONObject> week = lastDays(readings(user, "BloodPress"), 7);
        boolean abnormal = false;
        for (JSONObject reading : week) {
            int level = reading.getIntValue("RiskLevel");
            abnormal |= level >= 2 || level == -1;
        }
        return (week.isEmpty() ? "您近7天还没有测量血压，建议每周测量1～2次。"
                : abnormal ? "您近7天有血压异常，建议每天早晚各测量一次血压。" : "您近7天血压正常，建议每周测量1～2次。") + HINT_TIMES;
    }

    // ---------------------------------------------------------------- blood glucose

    private JSONObject submitBloodGlucose(Request r) throws Accounts.LostLogin {
        JSONObject user = userOrAnonymous(r);
        double value = num(r, "BloodGlucose"), type = num(r, "BloodGlucoseType");
        Date time = parse(r.get("MeasureTime"), false);
        if (!(value >= 1 && value <= 30) || !(type >= 1 && type <= 6 && type == Math.floor(type)) || time == null) {
            return BackendServer.result("400", "血糖值或测量时段不在有效范围内");
        }
        int t = (int) type;
        // Fasting and bedtime against 3.9-6.1 / 7.8; after a meal 7.8 and 11.1; random 11.1 (mmol/L).
        String state = value < 3.9 ? "low" : t == 1 ? (value <= 6.1 ? "" : value < 7.0 ? "impaired" : "high")
                : t <= 4 ? (value < 7.8 ? "" : value < 11.1 ? "impaired" : "high")
                : t == 5 ? (value <= 7.8 ? "" : "high") : (value < 11.1 ? "" : "high");
        String name = state.equals("low") ? "低于正常（<3.9 mmol/L）" : state.isEmpty() ? "在正常范围内"
                : state.equals("impaired") ? (t == 1 ? "空腹血糖受损" : "糖耐量减低") : "高于正常";
        StringBuilder conclusion = new StringBuilder("本次" + BG_TYPE[t - 1] + "血糖 " + value + " mmol/L，" + name + "。");
        JSONObject last = user == null ? null : latest(readings(user, "BloodGlucose"), format(time));
        if (last != null) {
            conclusion.append("上次测量（").append(last.getString("DateTime"), 0, 10).append("，")
                    .append(BG_TYPE[last.getIntValue("BloodGlucoseType") - 1]).append("）为 ")
                    .append(last.getString("BloodGlucose")).append(" mmol/L。");
        }
        JSONObject record = new JSONObject(true);
        record.put("UBGID", user == null ? 0 : nextId++);
        record.put("DateTime", format(time));
        record.put("BloodGlucose", String.valueOf(value));
        record.put("BloodGlucoseType", String.valueOf(t));
        record.put("Conclusion", conclusion.toString());
        record.put("Warning", value < 2.8 ? "血糖过低，请立即进食含糖食物，并尽快就医。"
                : value >= 16.7 ? "血糖过高，请尽快就医。" : "");
        record.put("NeedInvestigation", !state.isEmpty() && user != null ? "True" : "False");
        record.put("SurveyStart", state.equals("low") ? "low" : t == 1 ? "high-fasting" : "high-meal");
        if (user != null) {
            readings(user, "BloodGlucose").add(record);
        }
        return BackendServer.detail(pick(record, "UBGID", "Conclusion", "Warning", "NeedInvestigation"));
    }

    /** One row a day, newest first: that day's latest value of each measuring time, "-1" where none. */
    private JSONObject bloodGlucoseHistory(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        Map<String, JSONObject> days = new LinkedHashMap<String, JSONObject>();
        for (JSONObject reading : inPeriod(readings(user, "BloodGlucose"), r)) {
            String day = reading.getString("DateTime").substring(0, 10);
            JSONObject row = days.get(day);
            if (row == null) {
                row = new JSONObject(true);
                row.put("DateTime", day);
                for (int k = 1; k <= 6; k++) {
                    row.put("BloodGlucose" + k, "-1");
                }
                days.put(day, row);
            }
            String key = "BloodGlucose" + reading.getString("BloodGlucoseType");
            if (row.getString(key).equals("-1")) {
                row.put(key, reading.getString("BloodGlucose"));
            }
        }
        return page(new ArrayList<JSONObject>(days.values()), r);
    }

    private String bloodGlucoseHint(JSONObject user) {
        List<JSONObject> week = lastDays(readings(user, "BloodGlucose"), 7);
        boolean abnormal = false;
        for (JSONObject reading : week) {
            abnormal |= reading.getString("NeedInvestigation").equals("True");
        }
        return week.isEmpty() ? "您近7天还没有测量血糖，建议每周至少测1天的空腹和早餐后2小时血糖。"
                : abnormal ? "您近7天有血糖异常，建议每周测3天，每天测空腹、三餐后2小时和睡前血糖。"
                : "您近7天血糖正常，建议每周测1天的空腹和早餐后2小时血糖。";
    }

    // ---------------------------------------------------------------- blood lipids

    private JSONObject submitBloodLipid(Request r) throws Accounts.LostLogin {
        JSONObject user = userOrAnonymous(r);
        Date time = parse(r.get("MeasureTime"), false);
        String[] keys = {"Cholesterol", "Triglyceride", "HDL", "LDL"};
        String[] names = {"总胆固醇", "甘油三酯", "高密度脂蛋白胆固醇", "低密度脂蛋白胆固醇"};
        // Upper limits of the suitable and the borderline range (mmol/L); HDL is judged from below.
        double[][] limits = {{5.2, 6.2}, {1.7, 2.3}, {1.0, 1.0}, {3.4, 4.1}};
        if (time == null) {
            return BackendServer.result("400", "请选择测量日期");
        }
        JSONObject record = new JSONObject(true);
        record.put("ID", user == null ? "" : String.valueOf(nextId++));
        record.put("DateTime", format(time));
        for (int i = 0; i < 4; i++) {
            double value = num(r, keys[i]);
            if (!(value > 0 && value < 50)) {
                return BackendServer.result("400", "请填写正确的" + names[i] + "数值（mmol/L）");
            }
            String judged = i == 2 ? (value < limits[i][0] ? "降低（应不低于1.0）" : "合适")
                    : value < limits[i][0] ? "合适" : value < limits[i][1] ? "边缘升高" : "升高";
            record.put(keys[i], r.get(keys[i]).trim());
            record.put(keys[i] + "Conclusion", names[i] + " " + value + " mmol/L，" + judged + "。");
            record.put(keys[i] + "IsWarn", judged.equals("合适") ? "False" : "True");
        }
        if (user != null) {
            readings(user, "BloodLipid").add(record);
        }
        JSONObject detail = new JSONObject(true);
        for (String key : keys) {
            detail.put(key + "Conclusion", record.getString(key + "Conclusion"));
            detail.put(key + "IsWarn", record.getString(key + "IsWarn"));
        }
        return BackendServer.detail(detail);
    }

    private String bloodLipidHint(JSONObject user) {
        JSONObject last = latest(readings(user, "BloodLipid"), "9");
        if (last == null) {
            return "建议您每半年到一年检查一次血脂。";
        }
        boolean abnormal = false;
        for (String key : new String[] {"Cholesterol", "Triglyceride", "HDL", "LDL"}) {
            abnormal |= last.getString(key + "IsWarn").equals("True");
        }
        return "您上次（" + last.getString("DateTime").substring(0, 10) + "）的血脂"
                + (abnormal ? "有异常，建议1个月后复查血脂。" : "正常，建议半年后复查血脂。");
    }

    // ---------------------------------------------------------------- weight

    private JSONObject submitWeight(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        double weight = num(r, "Weight");
        Date time = parse(r.get("MeasureTime"), false);
        if (!(weight >= 30 && weight <= 160) || time == null) {
            return BackendServer.result("400", "体重不在有效范围内（30～160 kg）");
        }
        StringBuilder conclusion = new StringBuilder("本次体重 " + weight + " kg");
        double height = num(user.getString("Height"));
        if (height > 50) {
            double bmi = weight / (height / 100) / (height / 100);
            conclusion.append(String.format("，体重指数（BMI）%.1f，", bmi)).append(
                    bmi < 18.5 ? "体重偏轻。" : bmi < 24 ? "体重正常。" : bmi < 28 ? "超重。" : "肥胖。");
        } else {
            conclusion.append("。填写身高后可计算体重指数（BMI）。");
        }
        JSONArray list = readings(user, "WeightReadings");
        JSONObject last = latest(list, format(time));
        String warning = "";
        if (last != null) {
            double change = weight - last.getDoubleValue("Weight");
            conclusion.append(String.format("比上次（%s）%s %.1f kg。", last.getString("DateTime").substring(0, 10),
                    change >= 0 ? "增加" : "减少", Math.abs(change)));
            if (Math.abs(change) > 2 && time.getTime() - parse(last.getString("DateTime"), false).getTime() <= 7 * 86400000L) {
                warning = "7天内体重变化超过2 kg，请注意。";
            }
        }
        JSONObject record = new JSONObject(true);
        record.put("UWID", String.valueOf(nextId++));
        record.put("DateTime", format(time));
        record.put("Weight", String.valueOf(weight));
        record.put("Conclusion", conclusion.toString());
        record.put("Warning", warning);
        list.add(record);
        return BackendServer.detail(pick(record, "UWID", "Conclusion", "Warning"));
    }

    // ---------------------------------------------------------------- causal investigations

    /** One question at a time over the bank, kept on the reading under "Survey". */
    private JSONObject survey(Request r, String kind, String idKey, JSONObject bank) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject reading = find(readings(user, kind), idKey, r.get(idKey));
        if (reading == null || !reading.getString("NeedInvestigation").equals("True")) {
            return BackendServer.result("400", "这条记录不需要做原因调查");
        }
        JSONObject state = reading.getJSONObject("Survey");
        if (state == null) {
            reading.put("Survey", state = start(bank, reading.getString("SurveyStart")));
        }
        String ids = r.get("AnswerIDs");
        JSONObject previous = null;
        if (!ids.isEmpty()) {
            if (!answer(bank, state, ids, SURVEY_ADVICE)) {
                return BackendServer.result("400", "请选择本题的答案");
            }
        } else if (state.getJSONArray("Answers").isEmpty()) {
            // The user's latest finished investigation of the same kind on another reading may be reused.
            for (Object o : readings(user, kind)) {
                JSONObject other = (JSONObject) o;
                JSONObject done = other.getJSONObject("Survey");
                if (other != reading && done != null && done.getBooleanValue("Done")
                        && done.getString("Start").equals(state.getString("Start"))) {
                    previous = other;
                }
            }
        }
        boolean end = state.getBooleanValue("Done");
        JSONObject question = end ? new JSONObject() : question(bank, state.getString("Current"));
        JSONObject detail = new JSONObject(true);
        detail.put("QuestionID", end ? "" : question.getString("QuestionID"));
        detail.put("QuestionContent", end ? "" : question.getString("QuestionContent"));
        detail.put("AnswerType", end ? "" : question.getString("AnswerType"));
        detail.put("IsEnd", end ? "True" : "False");
        detail.put("PreviousConclusion", end ? state.getString("Conclusion") : ids.isEmpty() ? "" : state.getString("Step"));
        detail.put("Previous" + idKey, previous == null ? "" : previous.getString(idKey));
        detail.put("PreviousAnswers", previous == null ? new JSONArray() : previous.getJSONObject("Survey").getJSONArray("Answers"));
        JSONObject result = BackendServer.detail(detail);
        result.put("ListInfo", end ? new JSONArray() : choices(question));
        return result;
    }

    /** Copies a finished investigation of the user onto another reading of the same kind. */
    private JSONObject reuse(Request r, String kind, String idKey) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject target = find(readings(user, kind), idKey, r.get(idKey));
        JSONObject source = find(readings(user, kind), idKey, r.get("Previous" + idKey));
        JSONObject done = source == null ? null : source.getJSONObject("Survey");
        if (target == null || target == source || done == null || !done.getBooleanValue("Done")) {
            return BackendServer.result("400", "没有可以沿用的调查结果");
        }
        target.put("Survey", done.clone());
        return BackendServer.ok("已沿用上次的调查结果");
    }

    private static JSONObject start(JSONObject bank, String start) {
        JSONObject state = new JSONObject(true);
        state.put("Start", start);
        state.put("Current", bank.getJSONObject("Start").getString(start));
        state.put("Answers", new JSONArray());
        state.put("Snippets", new JSONArray());
        state.put("Done", false);
        return state;
    }

    private static JSONObject question(JSONObject bank, String id) {
        for (Object o : bank.getJSONArray("Questions")) {
            if (((JSONObject) o).getString("QuestionID").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new IllegalStateException("no question " + id);
    }

    private static JSONArray choices(JSONObject question) {
        JSONArray list = new JSONArray();
        for (Object o : question.getJSONArray("Answers")) {
            list.add(pick((JSONObject) o, "AnswerID", "AnswerContent", "IsExclusive"));
        }
        return list;
    }

    /**
     * Records the answers ("id|id") to the current question and moves on (an answer's Next, else the
     * question's; "" ends). False when they are not answers of the current question. At the end the
     * conclusion is every chosen answer's snippet plus the advice (or the urgent advice).
     */
    private static boolean answer(JSONObject bank, JSONObject state, String ids, String advice) {
        if (state.getBooleanValue("Done")) {
            return false;
        }
        JSONObject question = question(bank, state.getString("Current"));
        List<String> texts = new ArrayList<String>(), snippets = new ArrayList<String>();
        String next = question.getString("Next");
        boolean exclusive = false;
        for (String id : ids.split("\\|")) {
            JSONObject chosen = null;
            for (Object o : question.getJSONArray("Answers")) {
                chosen = ((JSONObject) o).getString("AnswerID").equals(id) ? (JSONObject) o : chosen;
            }
            if (chosen == null || texts.contains(chosen.getString("AnswerContent"))) {
                return false;
            }
            texts.add(chosen.getString("AnswerContent"));
            snippets.add(chosen.getString("Conclusion"));
            exclusive |= chosen.getString("IsExclusive").equals("True");
            next = chosen.containsKey("Next") ? chosen.getString("Next") : next;
            state.put("Urgent", state.getBooleanValue("Urgent") || chosen.containsKey("Urgent"));
        }
        if (texts.size() > 1 && (question.getString("AnswerType").equals("1") || exclusive)) {
            return false;
        }
        state.getJSONArray("Answers").add(question.getString("QuestionContent") + String.join("、", texts));
        state.getJSONArray("Snippets").addAll(snippets);
        state.put("Step", String.join("", snippets));
        if (next.isEmpty()) {
            state.put("Done", true);
            state.put("Conclusion", "根据您的回答：" + String.join("", state.getJSONArray("Snippets").toJavaList(String.class))
                    + (state.getBooleanValue("Urgent") ? "您的症状提示可能有急症，建议立即就医。" : advice));
        } else {
            state.put("Current", next);
        }
        return true;
    }

    // ---------------------------------------------------------------- inquiry

    private JSONObject inquiryQuestion(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONObject state = user.getJSONObject("Inquiry");
        if (state == null) {
            user.put("Inquiry", state = start(inquiryBank, "main"));
        }
        String ids = r.get("AnswerIDs");
        if (!ids.isEmpty() && !state.getBooleanValue("Done")
                && !answer(inquiryBank, state, ids, "建议您联系私人医生做进一步的咨询和检查。")) {
            return BackendServer.result("400", "请选择本题的答案");
        }
        boolean end = state.getBooleanValue("Done");
        JSONObject question = end ? new JSONObject() : question(inquiryBank, state.getString("Current"));
        JSONObject detail = new JSONObject(true);
        detail.put("QuestionID", end ? "" : question.getString("QuestionID"));
        detail.put("QuestionContent", end ? state.getString("Conclusion") : question.getString("QuestionContent"));
        detail.put("AnswerType", end ? "" : question.getString("AnswerType"));
        detail.put("QuestionType", end ? "2" : "1");
        detail.put("IsBegin", state.getJSONArray("Answers").isEmpty() ? "True" : "False");
        JSONObject result = BackendServer.detail(detail);
        result.put("ListInfo", end ? new JSONArray() : choices(question));
        return result;
    }

    // ---------------------------------------------------------------- health profile

    private JSONObject profile(Request r) throws Accounts.LostLogin {
        return BackendServer.detail(pick(accounts.check(r), "UserID", "TrueName", "Gender", "BirthYear", "BirthMonth",
                "BirthDay", "Height", "Weight", "LivingHabits", "PreviousHistory"));
    }

    /** Keeps the illnesses as sent; PreviousHistory becomes their names joined by "|" ("无" for none). */
    private JSONObject submitPreviousHistory(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        JSONArray illnesses = JSON.parseArray(r.get("PreviousHistory"));
        List<String> names = new ArrayList<String>();
        for (Object o : illnesses) {
            names.add(((JSONObject) o).getString("DiseaseName"));
        }
        user.put("PreviousHistoryList", illnesses);
        user.put("PreviousHistory", names.isEmpty() ? "无" : String.join("|", names));
        return BackendServer.ok("既往病史已保存");
    }

    // ---------------------------------------------------------------- Framingham

    /**
     * General cardiovascular 10-year risk (D'Agostino et al., Circulation 2008): with cholesterol and
     * HDL when both are known, otherwise the BMI model. Values below 20 (TC) or 10 (HDL) are taken as
     * mmol/L. BMI comes from the profile height and the latest weight; 24 when unknown.
     */
    private JSONObject submitFramingham(Request r) throws Accounts.LostLogin {
        JSONObject user = accounts.check(r);
        boolean male = r.get("Gender").equals("1"), smoker = r.get("IsSmoker").equals("True"),
                treated = r.get("HasBPTreated").equals("True");
        double age = num(r, "Age"), sbp = num(r, "SBP"), dbp = num(r, "DBP"), tc = num(r, "TotalCholesterol"), hdl = num(r, "HDL");
        if (!(age >= 1 && age <= 110 && sbp >= 40 && sbp <= 240 && dbp >= 40 && dbp < sbp)) {
            return BackendServer.result("400", "年龄或血压不在有效范围内");
        }
        tc = tc > 0 && tc < 20 ? tc * 38.67 : tc;
        hdl = hdl > 0 && hdl < 10 ? hdl * 38.67 : hdl;
        boolean lab = tc > 0 && hdl > 0, diabetes = false;
        for (Object o : user.getJSONArray("PreviousHistoryList") == null ? new JSONArray() : user.getJSONArray("PreviousHistoryList")) {
            diabetes |= "E10-E14".equals(((JSONObject) o).getString("ICD"));
        }
        for (Object o : readings(user, "BloodGlucose")) {
            JSONObject g = (JSONObject) o;
            diabetes |= g.getString("BloodGlucoseType").equals("1") && g.getDoubleValue("BloodGlucose") >= 7.0;
        }
        double height = num(user.getString("Height")), weight = num(user.getString("Weight"));
        JSONObject lastWeight = latest(readings(user, "WeightReadings"), "9");
        weight = lastWeight != null ? lastWeight.getDoubleValue("Weight") : weight;
        double bmi = height > 50 && weight > 0 ? weight / (height / 100) / (height / 100) : 24;
        // ln age, ln TC (or ln BMI), ln HDL, ln SBP untreated, ln SBP treated, smoker, diabetes, S0, mean
        double[] c = lab ? male ? new double[] {3.06117, 1.12370, -0.93263, 1.93303, 1.99881, 0.65451, 0.57367, 0.88936, 23.9802}
                : new double[] {2.32888, 1.20904, -0.70833, 2.76157, 2.82263, 0.52873, 0.69154, 0.95012, 26.1931}
                : male ? new double[] {3.11296, 0.79277, 0, 1.85508, 1.92672, 0.70953, 0.53160, 0.88431, 23.9388}
                : new double[] {2.72107, 0.51125, 0, 2.81291, 2.88267, 0.61868, 0.77763, 0.94833, 26.0145};
        double sum = c[0] * Math.log(age) + c[1] * Math.log(lab ? tc : bmi) + (lab ? c[2] * Math.log(hdl) : 0)
                + (treated ? c[4] : c[3]) * Math.log(sbp) + (smoker ? c[5] : 0) + (diabetes ? c[6] : 0);
        double percent = 100 * (1 - Math.pow(c[7], Math.exp(sum - c[8])));
        JSONObject detail = new JSONObject(true);
        detail.put("RiskRate", String.valueOf(Math.min(30, Math.round(percent))));
        detail.put("RiskRateText", percent < 1 ? "<1%" : percent > 30 ? ">30%" : Math.round(percent) + "%");
        JSONArray items = new JSONArray();
        item(items, "年龄", "1");
        item(items, "性别", "1");
        item(items, "吸烟", smoker ? "2" : "3");
        item(items, "血压", sbp >= 140 || dbp >= 90 || treated ? "2" : "3");
        if (lab) {
            item(items, "总胆固醇", tc >= 5.2 * 38.67 ? "2" : "3");
            item(items, "高密度脂蛋白", hdl < 1.0 * 38.67 ? "2" : "3");
        } else {
            item(items, "体重指数", bmi >= 24 ? "2" : "3");
        }
        if (diabetes) {
            item(items, "糖尿病", "2");
        }
        JSONObject result = BackendServer.detail(detail);
        result.put("ListInfo", items);
        user.put("Framingham", result);
        return result;
    }

    private static void item(JSONArray items, String name, String valueType) {
        JSONObject item = new JSONObject(true);
        item.put("Item", name);
        item.put("ValueType", valueType);
        items.add(item);
    }

    // ---------------------------------------------------------------- helpers

    /** The user of a request, or null for a reading sent without login (UserID "-1", no token). */
    private JSONObject userOrAnonymous(Request r) throws Accounts.LostLogin {
        return r.get("UserID").equals("-1") && r.get("LoginToken").isEmpty() ? null : accounts.check(r);
    }

    static JSONArray readings(JSONObject user, String kind) {
        JSONArray list = user.getJSONArray(kind);
        if (list == null) {
            user.put(kind, list = new JSONArray());
        }
        return list;
    }

    /** The reading measured last up to the given time ("9": any time); of equal times, the one stored last. */
    static JSONObject latest(JSONArray list, String until) {
        JSONObject last = null;
        for (Object o : list) {
            String time = ((JSONObject) o).getString("DateTime");
            if (time.compareTo(until) <= 0 && (last == null || time.compareTo(last.getString("DateTime")) >= 0)) {
                last = (JSONObject) o;
            }
        }
        return last;
    }

    private static List<JSONObject> lastDays(JSONArray list, int days) {
        String from = format(new Date(System.currentTimeMillis() - days * 86400000L));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : list) {
            if (((JSONObject) o).getString("DateTime").compareTo(from) >= 0) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    private static JSONObject find(JSONArray list, String idKey, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString(idKey).equals(id) && !id.isEmpty()) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's readings measured between BeginTime and EndTime, newest first (of equal times, the one stored last). */
    private static List<JSONObject> inPeriod(JSONArray list, Request r) {
        Date begin = parse(r.get("BeginTime"), false), end = parse(r.get("EndTime"), true);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : list) {
            Date time = parse(((JSONObject) o).getString("DateTime"), false);
            if (begin != null && end != null && !time.before(begin) && !time.after(end)) {
                found.add(0, (JSONObject) o);
            }
        }
        found.sort((a, b) -> b.getString("DateTime").compareTo(a.getString("DateTime")));
        return found;
    }

    /** A period's readings, one page of them with the named fields, and the count of all. */
    private JSONObject history(Request r, String kind, String... fields) throws Accounts.LostLogin {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject reading : inPeriod(readings(accounts.check(r), kind), r)) {
            JSONObject row = pick(reading, "DateTime");
            row.putAll(pick(reading, fields));
            rows.add(row);
        }
        return page(rows, r);
    }

    private static JSONObject page(List<JSONObject> rows, Request r) {
        double i0 = num(r, "PageIndex"), s0 = num(r, "PageSize");
        int index = i0 >= 1 ? (int) i0 : 1, size = s0 >= 1 ? (int) s0 : 10;
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            list.add(rows.get(i));
        }
        JSONObject result = detail("DataCount", String.valueOf(rows.size()));
        result.put("ListInfo", list);
        return result;
    }

    private static JSONObject hint(String hint) {
        return detail("Hint", hint);
    }

    private static JSONObject detail(String key, String value) {
        JSONObject detail = new JSONObject(true);
        detail.put(key, value);
        return BackendServer.detail(detail);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject picked = new JSONObject(true);
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    private static double num(Request r, String key) {
        return num(r.get(key));
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /**
     * "yyyy-M-d", "yyyy-M-d H:m" or "yyyy-M-d H:m:s", padded or not; an impossible day rolls over
     * (2024-2-30 is 2024-3-1). A date alone as the end of a period means the end of that day.
     */
    static Date parse(String text, boolean end) {
        String[] parts = text.trim().split("\\D+");
        if (parts.length < 3 || parts[0].isEmpty()) {
            return null;
        }
        int[] v = new int[6];
        for (int i = 0; i < Math.min(6, parts.length); i++) {
            v[i] = Integer.parseInt(parts[i]);
        }
        if (end && parts.length == 3) {
            v[3] = 23;
            v[4] = 59;
            v[5] = 59;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
        return calendar.getTime();
    }

    static String format(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }
}
