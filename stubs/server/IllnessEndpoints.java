/*
 * Part of the backend replacement written for this project: the symptom questionnaires (scored with
 * the weights in data/symptoms.json) and the user's symptom records, the complication test
 * (data/complication.json), the medicine catalogue (data/medicines.json) and each user's medicine
 * schedule.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class IllnessEndpoints {

    private final BackendServer server;
    private final JSONArray symptoms, complication, medicines;
    /** Symptom records, complication tests and medicine usages of every user, oldest first. */
    private final List<JSONObject> records = new ArrayList<JSONObject>();
    private final List<JSONObject> tests = new ArrayList<JSONObject>();
    private final List<JSONObject> usages = new ArrayList<JSONObject>();
    private int nextUsid = 1, nextUmid = 1;

    private IllnessEndpoints(BackendServer server) throws IOException {
        this.server = server;
        symptoms = JSON.parseArray(BackendServer.data("symptoms.json"));
        complication = JSON.parseArray(BackendServer.data("complication.json"));
        medicines = JSON.parseArray(BackendServer.data("medicines.json"));
    }

    static void install(BackendServer server) throws IOException {
        IllnessEndpoints e = new IllnessEndpoints(server);
        server.on("/symptom/addUserSymptom", e::addUserSymptom);
        server.on("/symptom/getUserSymptomList", request -> BackendServer.list(
                page(request, e.mine(e.records, server.accounts.check(request)), "BeginTime", "EndTime", "IsFinish",
                        "Message", "RiskLevel", "SymptomCode", "SymptomName", "USID")));
        server.on("/symptom/getUserSymptomDetail", e::symptomDetail);
        server.on("/symptom/getUserSymptomStatus", e::symptomStatus);
        server.on("/symptom/finishUserSymptom", request -> {
            JSONObject record = e.record(request);
            if (record == null) {
                return BackendServer.result("400", "没有该症状记录");
            }
            record.put("IsFinish", "True");
            record.put("EndTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return BackendServer.ok("症状已好转");
        });
        server.on("/symptom/deleteUserSymptom", request -> {
            JSONObject record = e.record(request);
            if (record == null) {
                return BackendServer.result("400", "没有该症状记录");
            }
            e.records.remove(record);
            return BackendServer.ok("删除成功");
        });
        server.on("/symptom/getComplicationTestQuestion", e::complicationQuestions);
        server.on("/symptom/submitComplicationTest", e::submitComplicationTest);
        server.on("/symptom/getUserComplicationTestList", request -> BackendServer.list(
                page(request, e.mine(e.tests, server.accounts.check(request)), "TestDate", "Conclusion")));
        server.on("/medicine/searchMedicine", request -> {
            JSONArray found = new JSONArray();
            String keyword = request.get("Keyword").trim();
            for (int i = 0; i < e.medicines.size(); i++) {
                JSONObject m = e.medicines.getJSONObject(i);
                if (m.getString("MedicineName").contains(keyword) || m.getString("GenericName").contains(keyword)
                        || m.getString("ProductName").contains(keyword)) {
                    found.add(copy(m, "MedicineID", "MedicineName", "Producer"));
                }
            }
            return BackendServer.list(found);
        });
        server.on("/medicine/getMedicineInfo", request -> {
            JSONObject m = e.medicine(request.get("MedicineID"));
            return m == null ? BackendServer.result("400", "没有该药品") : BackendServer.detail(m);
        });
        server.on("/medicine/getUserMedicineList", e::userMedicineList);
        server.on("/medicine/updateUserMedicineList", e::updateUserMedicineList);
    }

    // ---------------------------------------------------------------- symptoms

    /** Scores the five answers; a signed-in user's assessment is kept as an open record. */
    private JSONObject addUserSymptom(BackendServer.Request request) throws Accounts.LostLogin {
        JSONObject symptom = find(symptoms, "SymptomCode", request.get("SymptomCode"));
        if (symptom == null) {
            return BackendServer.result("400", "没有该症状");
        }
        int score = 0;
        for (String answer : request.get("Answers").split("\\|")) {
            score += symptom.getJSONObject("Weights").getIntValue(answer);
        }
        int level = score <= 2 ? 1 : score <= 5 ? 2 : 3;
        JSONObject record = new JSONObject(true);
        record.put("BeginTime", BackendServer.now());
        record.put("EndTime", "");
        record.put("IsFinish", "False");
        record.put("Message", symptom.getJSONArray("Levels").getJSONObject(level - 1).getString("Message"));
        record.put("RiskLevel", String.valueOf(level));
        record.put("SymptomCode", symptom.getString("SymptomCode"));
        record.put("SymptomName", symptom.getString("SymptomName"));
        if (!"-1".equals(request.get("UserID"))) {
            record.put("UserID", server.accounts.check(request).getString("UserID"));
            record.put("USID", String.valueOf(nextUsid++));
            records.add(record);
        }
        return BackendServer.detail(copy(record, "BeginTime", "Message", "RiskLevel", "SymptomCode", "SymptomName"));
    }

    /** The record and the risk factors of the user's profile and latest stored readings. */
    private JSONObject symptomDetail(BackendServer.Request request) throws Accounts.LostLogin {
        JSONObject record = record(request);
        if (record == null) {
            return BackendServer.result("400", "没有该症状记录");
        }
        JSONObject user = server.accounts.check(request);
        JSONObject detail = copy(record, "BeginTime", "EndTime", "IsFinish", "Message", "RiskLevel", "SymptomCode",
                "SymptomName", "USID");
        JSONObject lipid = MeasurementEndpoints.latest(MeasurementEndpoints.readings(user, "BloodLipid"), "9");
        detail.put("CHOLRisk", judged(lipid, "CholesterolConclusion"));
        detail.put("HDLRisk", judged(lipid, "HDLConclusion"));
        detail.put("SBPRisk", judged(MeasurementEndpoints.latest(MeasurementEndpoints.readings(user, "BloodPress"), "9"), "Conclusion"));
        detail.put("FBGRisk", judged(latestGlucose(user, "1"), "Conclusion"));
        detail.put("PBGRisk", judged(latestGlucose(user, "234"), "Conclusion"));
        detail.put("BloodGlucoseRisk", judged(latestGlucose(user, "123456"), "Conclusion"));
        detail.put("BMIRisk", bmiRisk(user.getString("Height"), user.getString("Weight")));
        detail.put("SmokingRisk", String.valueOf(user.get("LivingHabits")).contains("吸烟")
                ? "吸烟，会增加心血管病风险，建议戒烟" : "暂无吸烟记录");
        detail.put("SeeDoctorHint", find(symptoms, "SymptomCode", record.getString("SymptomCode"))
                .getJSONArray("Levels").getJSONObject(record.getIntValue("RiskLevel") - 1).getString("SeeDoctorHint"));
        return BackendServer.detail(detail);
    }

    /** The user's latest glucose reading of these measuring times (1 fasting, 2-4 after a meal), or null. */
    private static JSONObject latestGlucose(JSONObject user, String types) {
        JSONArray found = new JSONArray();
        for (Object o : MeasurementEndpoints.readings(user, "BloodGlucose")) {
            if (types.contains(((JSONObject) o).getString("BloodGlucoseType"))) {
                found.add(o);
            }
        }
        return MeasurementEndpoints.latest(found, "9");
    }

    /** The judgement the measurement endpoint gave the reading (its conclusion's first sentence), or 暂无记录. */
    private static String judged(JSONObject reading, String key) {
        if (reading == null) {
            return "暂无记录";
        }
        String conclusion = reading.getString(key);
        return conclusion.substring(conclusion.startsWith("本次") ? 2 : 0, conclusion.indexOf('。') + 1);
    }

    static String bmiRisk(String height, String weight) {
        try {
            double h = Double.parseDouble(height) / 100, bmi = Double.parseDouble(weight) / (h * h);
            if (!(bmi > 0 && bmi < 100)) {
                return "暂无记录";
            }
            String grade = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重，风险增加" : "肥胖，风险明显增加";
            return String.format("BMI %.1f，%s", bmi, grade);
        } catch (RuntimeException e) {
            return "暂无记录";
        }
    }

    private JSONObject symptomStatus(BackendServer.Request request) throws Accounts.LostLogin {
        List<JSONObject> mine = mine(records, server.accounts.check(request));
        JSONArray status = new JSONArray();
        for (int i = 0; i < symptoms.size(); i++) {
            String code = symptoms.getJSONObject(i).getString("SymptomCode");
            JSONObject item = new JSONObject(true);
            item.put("SymptomCode", code);
            item.put("HasTested", find(mine, "SymptomCode", code) == null ? "False" : "True");
            status.add(item);
        }
        return BackendServer.list(status);
    }

    /** The user's own record named by USID, or null. */
    private JSONObject record(BackendServer.Request request) throws Accounts.LostLogin {
        return find(mine(records, server.accounts.check(request)), "USID", request.get("USID"));
    }

    // ---------------------------------------------------------------- complication test

    /** The questions, only for a user whose previous history holds hypertension or diabetes. */
    private JSONObject complicationQuestions(BackendServer.Request request) throws Accounts.LostLogin {
        String history = String.valueOf(server.accounts.check(request).get("PreviousHistory"));
        JSONArray rows = new JSONArray();
        if (history.contains("高血压") || history.contains("糖尿病") || history.contains("I10")
                || history.contains("E10-E14")) {
            for (int i = 0; i < complication.size(); i++) {
                rows.add(copy(complication.getJSONObject(i), "CTID", "CTContent", "ParentCTID"));
            }
        }
        return BackendServer.list(rows);
    }

    /** The complications that the chosen answers point to make the conclusion, which is kept. */
    private JSONObject submitComplicationTest(BackendServer.Request request) throws Accounts.LostLogin {
        JSONObject user = server.accounts.check(request);
        Set<String> found = new LinkedHashSet<String>();
        for (String ctid : request.get("Answers").split("\\|")) {
            JSONObject answer = find(complication, "CTID", ctid);
            if (answer != null && answer.getString("Complication") != null) {
                found.add(answer.getString("Complication"));
            }
        }
        String conclusion = found.isEmpty()
                ? "根据您的回答，目前未发现明显的并发症迹象。请继续控制好血压、血糖，每年做一次并发症筛查。"
                : "根据您的回答，您可能存在以下并发症的风险：" + String.join("、", found)
                        + "。建议尽快到医院相应专科做进一步检查，并严格控制血压、血糖。";
        JSONObject test = new JSONObject(true);
        test.put("UserID", user.getString("UserID"));
        test.put("TestDate", BackendServer.now());
        test.put("Conclusion", conclusion);
        tests.add(test);
        return BackendServer.detail(copy(test, "Conclusion"));
    }

    // ---------------------------------------------------------------- medicines

    private JSONObject medicine(String id) {
        return find(medicines, "MedicineID", id);
    }

    /** One row per usage, joined with the catalogue; hours and minutes as unpadded numbers. */
    private JSONObject userMedicineList(BackendServer.Request request) throws Accounts.LostLogin {
        JSONArray rows = new JSONArray();
        for (JSONObject usage : mine(usages, server.accounts.check(request))) {
            JSONObject m = medicine(usage.getString("MedicineID"));
            JSONObject row = copy(usage, "MedicineID", "UMID", "UseHour", "UseMinute", "Dosage", "UseType");
            row.put("MedicineName", m.getString("MedicineName"));
            row.put("Producer", m.getString("Producer"));
            row.put("IsDelete", "False");
            rows.add(row);
        }
        Collections.reverse(rows);
        return BackendServer.list(rows);
    }

    /** Each item: UMID "-1" adds a usage, a known UMID is changed, or deleted when IsDelete is "True". */
    private JSONObject updateUserMedicineList(BackendServer.Request request) throws Accounts.LostLogin {
        JSONObject user = server.accounts.check(request);
        JSONArray items = request.ht.getJSONArray("MedicineList");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean delete = "True".equals(item.getString("IsDelete"));
            JSONObject usage = find(mine(usages, user), "UMID", item.getString("UMID"));
            if (usage == null && !delete && "-1".equals(item.getString("UMID"))
                    && medicine(item.getString("MedicineID")) != null) {
                usage = new JSONObject(true);
                usage.put("UserID", user.getString("UserID"));
                usage.put("UMID", String.valueOf(nextUmid++));
                usage.put("MedicineID", item.getString("MedicineID"));
                usages.add(usage);
            } else if (usage != null && delete) {
                usages.remove(usage);
                continue;
            }
            if (usage != null) {
                usage.put("UseHour", String.valueOf(Integer.parseInt(item.getString("UseHour"))));
                usage.put("UseMinute", String.valueOf(Integer.parseInt(item.getString("UseMinute"))));
                usage.put("Dosage", item.getString("Dosage") == null ? "-1" : item.getString("Dosage"));
                usage.put("UseType", item.getString("UseType"));
            }
        }
        return BackendServer.ok("保存成功");
    }

    // ---------------------------------------------------------------- helpers

    /** The user's entries, newest first. */
    private List<JSONObject> mine(List<JSONObject> all, JSONObject user) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject item : all) {
            if (item.getString("UserID").equals(user.getString("UserID"))) {
                mine.add(0, item);
            }
        }
        return mine;
    }

    /** The page PageIndex (from 1) of PageSize items, each with the given fields. */
    private static JSONArray page(BackendServer.Request request, List<JSONObject> items, String... fields) {
        int size = Integer.parseInt(request.get("PageSize")), from = (Integer.parseInt(request.get("PageIndex")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) {
            page.add(copy(items.get(i), fields));
        }
        return page;
    }

    private static JSONObject find(List<?> items, String key, String value) {
        for (Object item : items) {
            if (((JSONObject) item).getString(key).equals(value)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String field : fields) {
            to.put(field, from.getString(field));
        }
        return to;
    }
}
