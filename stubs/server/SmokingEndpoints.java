/*
 * Part of the backend replacement written for this project: quitting smoking. Each user's smoking
 * profile, daily cigarette counts, dependence level, quit plans (each with the day it starts) and their daily completion are
 * kept in memory; the difficulties and their methods (data/smoking_methods.json, in descending
 * QSMID order, as the app walks it backwards) are a catalogue beside this class. The quitting articles
 * are among KnowledgeEndpoints' articles (data/articles.json, tags 23 and 9, with their keywords).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class SmokingEndpoints {

    /** One user's smoking record. Status: 0 none, 1 keeps smoking, 2 prepares, 3 quitting, 4 over six months, 5 relapsed. */
    static class Smoker {
        final JSONObject user;
        String count = "", years = "", status = "0", quitDate = "", relapseDate = "", dependence = "0";
        String suggestions = "";
        List<String> methods = new ArrayList<String>();
        /** Each plan by the day it starts: a new quit's plan from the day it is made, a remade one from the next day. */
        final TreeMap<LocalDate, List<String>> plans = new TreeMap<LocalDate, List<String>>();
        final Map<LocalDate, String> counts = new HashMap<LocalDate, String>();
        final Map<LocalDate, Map<String, String>> done = new HashMap<LocalDate, Map<String, String>>();

        Smoker(JSONObject user) {
            this.user = user;
        }

        /** The plan in force on the day: the last one started by then (the first one before that). */
        List<String> plan(LocalDate day) {
            Map.Entry<LocalDate, List<String>> plan = plans.floorEntry(day);
            return plan != null ? plan.getValue() : plans.isEmpty() ? methods : plans.firstEntry().getValue();
        }

        int cigaretteYears() {
            return count.isEmpty() || years.isEmpty() ? -1 : Integer.parseInt(count) * Integer.parseInt(years);
        }
    }

    private final BackendServer server;
    private final Map<String, Smoker> smokers = new HashMap<String, Smoker>();
    private final JSONArray catalogue;

    private SmokingEndpoints(BackendServer server) throws IOException {
        this.server = server;
        catalogue = JSON.parseArray(BackendServer.data("smoking_methods.json"));
    }

    static void install(BackendServer server) throws IOException {
        final SmokingEndpoints s = new SmokingEndpoints(server);
        server.on("/quitSmoking/getUserQuitSmokingStatus", request -> {
            Smoker smoker = s.smoker(request);
            JSONObject detail = new JSONObject(true);
            detail.put("StatusID", smoker.status);
            detail.put("FailDays", "5".equals(smoker.status) ? String.valueOf(
                    ChronoUnit.DAYS.between(date(smoker.quitDate), date(smoker.relapseDate)) + 1) : "0");
            detail.put("SmokeCountPerDay", smoker.count);
            detail.put("SmokeYears", smoker.years);
            detail.put("RemainDays", remainDays(smoker));
            return BackendServer.detail(detail);
        });
        server.on("/quitSmoking/saveUserSmokingData", request -> {
            Smoker smoker = s.smoker(request);
            smoker.count = request.get("SmokeCountPerDay");
            smoker.years = request.get("SmokeYears");
            smoker.status = request.get("SmokingStatus");
            smoker.quitDate = request.get("QuitSmokingDate");
            return BackendServer.ok("保存成功");
        });
        server.on("/quitSmoking/getUserSmokingData", request -> {
            Smoker smoker = s.smoker(request);
            JSONObject detail = new JSONObject(true);
            detail.put("RiskValue", String.valueOf(s.risk(smoker)));
            detail.put("isPatient", patient(smoker.user));
            return BackendServer.detail(detail);
        });
        server.on("/quitSmoking/saveUserSmokingCountToday", request -> {
            s.smoker(request).counts.put(LocalDate.now(), request.get("SmokeCountToday"));
            return BackendServer.ok("保存成功");
        });
        server.on("/quitSmoking/getUserReadyToQuitSmokingData", request -> {
            Smoker smoker = s.smoker(request);
            String count = smoker.counts.get(LocalDate.now());
            JSONObject detail = new JSONObject(true);
            detail.put("RemainDays", remainDays(smoker));
            detail.put("SmokeCountToDay", count == null ? "0" : count);
            detail.put("Dependence", smoker.dependence);
            detail.put("IsPatient", patient(smoker.user));
            detail.put("Methods", tips(smoker));
            return BackendServer.detail(detail);
        });
        server.on("/quitSmoking/saveUserTobaccoDependence", request -> {
            s.smoker(request).dependence = request.get("Dependence");
            return BackendServer.ok("保存成功");
        });
        server.on("/quitSmoking/getDifficultPart", request -> BackendServer.list(s.withHeat()));
        server.on("/quitSmoking/saveUserQuitSmokingData", request -> {
            Smoker smoker = s.smoker(request);
            smoker.status = request.get("SmokingStatus");
            if ("3".equals(smoker.status)) {
                smoker.methods = split(request.get("QSMIDs"));
                smoker.plans.clear();
                smoker.plans.put(LocalDate.now(), smoker.methods);
                smoker.suggestions = request.get("OtherSuggestions");
                smoker.quitDate = request.get("QuitSmokingDate");
            } else if ("5".equals(smoker.status)) {
                smoker.relapseDate = LocalDate.now().toString();
            }
            return BackendServer.ok("保存成功");
        });
        server.on("/quitSmoking/resetQuitSmokingMethod", request -> {
            Smoker smoker = s.smoker(request);
            smoker.methods = split(request.get("QSMIDs"));
            smoker.plans.put(LocalDate.now().plusDays(1), smoker.methods);
            smoker.suggestions = request.get("OtherSuggestions");
            return BackendServer.ok("方案已更新");
        });
        server.on("/quitSmoking/getUserQuitSmokingData", request -> {
            Smoker smoker = s.smoker(request);
            LocalDate today = LocalDate.now();
            JSONObject detail = new JSONObject(true);
            detail.put("QuitSmokingDays", String.valueOf(ChronoUnit.DAYS.between(date(smoker.quitDate), today) + 1));
            detail.put("Dependence", smoker.dependence);
            JSONArray list = new JSONArray();
            for (String qsmid : smoker.methods) {
                JSONObject row = new JSONObject(true);
                row.put("QSMID", qsmid);
                row.put("QSMContent", s.content(qsmid));
                row.put("MethodCompleteStatus", s.completion(smoker, today, qsmid));
                list.add(row);
            }
            JSONObject result = BackendServer.detail(detail);
            result.put("ListInfo", list);
            return result;
        });
        server.on("/quitSmoking/saveUserMethodCompleteStatus", request -> {
            Smoker smoker = s.smoker(request);
            Map<String, String> today = smoker.done.computeIfAbsent(LocalDate.now(), d -> new HashMap<String, String>());
            for (String pair : split(request.get("MethodCompleteStatus"))) {
                int cut = pair.lastIndexOf('_');
                today.put(pair.substring(0, cut), pair.substring(cut + 1));
            }
            return BackendServer.ok("保存成功");
        });
        server.on("/quitSmoking/getUserQuitSmokingHistoryData", request -> {
            Smoker smoker = s.smoker(request);
            LocalDate from = date(request.get("BeginTime")), start = date(smoker.quitDate);
            LocalDate to = date(request.get("EndTime")), today = LocalDate.now();
            JSONArray list = new JSONArray();
            for (LocalDate day = from.isBefore(start) ? start : from; !day.isAfter(to) && !day.isAfter(today); day = day.plusDays(1)) {
                List<String> plan = smoker.plan(day);
                int finished = 0;
                for (String qsmid : plan) {
                    finished += "1".equals(s.completion(smoker, day, qsmid)) ? 1 : 0;
                }
                for (String qsmid : plan) {
                    JSONObject row = new JSONObject(true);
                    row.put("Date", day.toString());
                    row.put("QSMID", qsmid);
                    row.put("MethodContent", s.content(qsmid));
                    row.put("Completion", s.completion(smoker, day, qsmid));
                    row.put("UserPercent", String.valueOf(finished * 100 / plan.size()));
                    list.add(row);
                }
            }
            return BackendServer.list(list);
        });
    }

    private Smoker smoker(BackendServer.Request request) throws Accounts.LostLogin {
        JSONObject user = server.accounts.check(request);
        return smokers.computeIfAbsent(user.getString("UserID"), id -> new Smoker(user));
    }

    /** Share (0-100) of the other smokers on record whose cigarettes a day times years are below this one's. */
    private int risk(Smoker smoker) {
        int others = 0, below = 0;
        for (Smoker other : smokers.values()) {
            if (other != smoker && other.cigaretteYears() >= 0) {
                others++;
                below += other.cigaretteYears() < smoker.cigaretteYears() ? 1 : 0;
            }
        }
        return others == 0 ? 0 : Math.round(100f * below / others);
    }

    /** The catalogue with its Heat: a difficulty's % of the users with a plan who chose it, a method's 0-5 hearts. */
    private JSONArray withHeat() {
        JSONArray list = new JSONArray();
        int planners = 0;
        for (Smoker smoker : smokers.values()) {
            planners += smoker.methods.isEmpty() ? 0 : 1;
        }
        for (int i = 0; i < catalogue.size(); i++) {
            JSONObject item = catalogue.getJSONObject(i).clone();
            String qsmid = item.getString("QSMID"), parent = item.getString("ParentQSMID");
            int chose = 0, choseHeading = 0;
            for (Smoker smoker : smokers.values()) {
                boolean heading = false;
                for (String method : smoker.methods) {
                    heading |= method.startsWith(parent.isEmpty() ? qsmid : parent);
                    chose += method.equals(qsmid) ? 1 : 0;
                }
                choseHeading += heading ? 1 : 0;
            }
            item.put("Heat", String.valueOf(parent.isEmpty() ? (planners == 0 ? 0 : 100 * choseHeading / planners)
                    : (choseHeading == 0 ? 0 : Math.round(5f * chose / choseHeading))));
            list.add(item);
        }
        return list;
    }

    private String content(String qsmid) {
        for (int i = 0; i < catalogue.size(); i++) {
            if (catalogue.getJSONObject(i).getString("QSMID").equals(qsmid)) {
                return catalogue.getJSONObject(i).getString("MethodContent");
            }
        }
        return qsmid;
    }

    private String completion(Smoker smoker, LocalDate day, String qsmid) {
        Map<String, String> done = smoker.done.get(day);
        return done != null && done.containsKey(qsmid) ? done.get(qsmid) : "0";
    }

    /** Tips A-H (1-8) of the preparing screen that suit this smoker. */
    private static String tips(Smoker smoker) {
        int count = smoker.count.isEmpty() ? 0 : Integer.parseInt(smoker.count);
        int years = smoker.years.isEmpty() ? 0 : Integer.parseInt(smoker.years);
        int dependence = Integer.parseInt(smoker.dependence);
        List<String> tips = new ArrayList<String>();
        if (count >= 20 || dependence == 3) {
            tips.add("1");
        }
        tips.add("2");
        if (dependence >= 2) {
            tips.addAll(Arrays.asList("3", "4"));
        }
        if (years >= 10) {
            tips.add("5");
        }
        if (dependence >= 2) {
            tips.add("6");
        }
        tips.add("7");
        return String.join("|", tips);
    }

    private static String remainDays(Smoker smoker) {
        return String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), date(smoker.quitDate))));
    }

    /** "True" when the user's previous history holds coronary heart disease. */
    private static String patient(JSONObject user) {
        String history = user.getString("PreviousHistory");
        return history != null && (history.contains("I25.1") || history.contains("冠心病")) ? "True" : "False";
    }

    /** A date sent as y-M-d (padded or not); today when there is none. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("u-M-d"));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static List<String> split(String joined) {
        List<String> parts = new ArrayList<String>();
        for (String part : joined.split("\\|")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
