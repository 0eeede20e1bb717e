/*
 * Part of the backend replacement written for this project: the psychology questionnaires. The four
 * question banks (data/psychology_questions.json) hold the same questions in the same order as the
 * app's IConstants.behavior, lifeEven, anxious and depress; the app sends its answers by position, so
 * the keys below are item numbers in that order. Each user's latest conclusion per questionnaire is
 * kept in memory and makes up the total assessment.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PsychologyEndpoints {

    /** Type-A behaviour pattern: items scored when answered 是 (1) or 否 (0), by scale. */
    private static final List<Integer> TH_YES = Arrays.asList(2, 3, 6, 7, 10, 11, 19, 21, 22, 26, 29, 34, 38, 40,
            42, 44, 46, 50, 53, 55, 58);
    private static final List<Integer> TH_NO = Arrays.asList(14, 16, 30, 54);
    private static final List<Integer> CH_YES = Arrays.asList(1, 4, 5, 9, 12, 15, 17, 23, 25, 27, 28, 31, 32, 35,
            39, 41, 47, 57, 59, 60);
    private static final List<Integer> CH_NO = Arrays.asList(18, 36, 45, 49, 51);
    private static final List<Integer> L_YES = Arrays.asList(8, 20, 24, 43, 56);
    private static final List<Integer> L_NO = Arrays.asList(13, 33, 37, 48, 52);
    /** SAS and SDS items scored in reverse (5 - answer). */
    private static final List<Integer> SAS_REVERSE = Arrays.asList(5, 9, 13, 17, 19);
    private static final List<Integer> SDS_REVERSE = Arrays.asList(2, 5, 6, 11, 12, 14, 16, 17, 18, 20);
    /** A life event answered yes: n_1_kind(1 good, 2 bad)-n_2_influence(1..5)-n_3_duration(1..4)-n_4_count. */
    private static final Pattern EVENT = Pattern.compile("^(\\d+)_1_([12])-\\1_2_([1-5])-\\1_3_([1-4])-\\1_4_(.*)$");
    private static final String NONE = "未评估";

    /** One user's latest results. */
    static class Results {
        String behavior = NONE, lifeEvents = NONE, anxious = NONE, depression = NONE;
        int lifeTotal;
    }

    private final JSONObject banks;
    private final Map<String, Results> results = new HashMap<String, Results>();

    private PsychologyEndpoints() throws IOException {
        banks = JSON.parseObject(BackendServer.data("psychology_questions.json"));
    }

    static void install(BackendServer server) throws IOException {
        final PsychologyEndpoints p = new PsychologyEndpoints();
        server.on("/psychology/getBehaviorQuestion", request -> BackendServer.list(p.banks.getJSONArray("behavior")));
        server.on("/psychology//getLifeEventsQuestion",
                request -> BackendServer.list(p.banks.getJSONArray("lifeEvents")));
        server.on("/psychology/getAnxiousQuestion", request -> BackendServer.list(p.banks.getJSONArray("anxious")));
        server.on("/psychology/getDepressionQuestion",
                request -> BackendServer.list(p.banks.getJSONArray("depression")));

        server.on("/psychology/getBehaviorAssessmentConclusion", request -> {
            Results mine = p.results(server, request);
            int[] a = p.answers(request, "behavior", 0, 1);
            if (a == null) {
                return BackendServer.result("400", "答案不完整，请重新作答");
            }
            if (count(a, L_YES, 1) + count(a, L_NO, 0) >= 7) {
                return BackendServer.result("801", "答案前后矛盾，问卷无效");
            }
            int th = count(a, TH_YES, 1) + count(a, TH_NO, 0);
            int ch = count(a, CH_YES, 1) + count(a, CH_NO, 0);
            int total = th + ch;
            mine.behavior = total >= 36 ? "A型" : total >= 28 ? "偏A型" : total == 27 ? "中间型"
                    : total >= 19 ? "偏B型" : "B型";
            JSONObject detail = new JSONObject(true);
            detail.put("CharacterType", mine.behavior);
            detail.put("TotalScore", String.valueOf(total));
            detail.put("TimeHurryScore", String.valueOf(th));
            detail.put("AggressiveScore", String.valueOf(ch));
            return BackendServer.detail(detail);
        });

        server.on("/psychology/getLifeEventsAssessmentConclusion", request -> {
            Results mine = p.results(server, request);
            String[] entries = request.get("Answers").split("\\|");
            if (entries.length != p.banks.getJSONArray("lifeEvents").size()) {
                return BackendServer.result("400", "答案不完整，请重新作答");
            }
            int positive = 0, negative = 0;
            for (int i = 0; i < entries.length; i++) {
                Matcher m = EVENT.matcher(entries[i]);
                if (m.matches() && m.group(1).equals(String.valueOf(i + 1))) {
                    Matcher digits = Pattern.compile("\\d+").matcher(m.group(5));
                    int times = digits.find() ? Integer.parseInt(digits.group()) : 1;
                    int score = (Integer.parseInt(m.group(3)) - 1) * Integer.parseInt(m.group(4)) * times;
                    if ("1".equals(m.group(2))) {
                        positive += score;
                    } else {
                        negative += score;
                    }
                } else if (!entries[i].equals(String.valueOf(i + 1))) {
                    return BackendServer.result("400", "答案不完整，请重新作答");
                }
            }
            mine.lifeTotal = positive + negative;
            mine.lifeEvents = mine.lifeTotal < 20 ? "正常" : mine.lifeTotal <= 32 ? "压力偏大" : "压力过大";
            JSONObject detail = new JSONObject(true);
            detail.put("NegativeStimulus", String.valueOf(negative));
            detail.put("PositiveStimulus", String.valueOf(positive));
            detail.put("TotalStimulus", String.valueOf(mine.lifeTotal));
            return BackendServer.detail(detail);
        });

        server.on("/psychology//getAnxiousAssessmentConclusion", request -> {
            Results mine = p.results(server, request);
            int score = p.selfRating(request, "anxious", SAS_REVERSE);
            if (score < 0) {
                return BackendServer.result("400", "答案不完整，请重新作答");
            }
            mine.anxious = grade(score, "焦虑");
            return rating(mine.anxious, score);
        });

        server.on("/psychology/getDepressionAssessmentConclusion", request -> {
            Results mine = p.results(server, request);
            int score = p.selfRating(request, "depression", SDS_REVERSE);
            if (score < 0) {
                return BackendServer.result("400", "答案不完整，请重新作答");
            }
            mine.depression = grade(score, "抑郁");
            return rating(mine.depression, score);
        });

        server.on("/psychology/getTotalAssessmentConclusion", request -> {
            Results mine = p.results(server, request);
            JSONObject detail = new JSONObject(true);
            detail.put("RecommendItems", recommend(mine));
            detail.put("BehaviorConclusion", mine.behavior);
            detail.put("LiftEventConclusion", mine.lifeEvents);
            detail.put("AnxiousConclusion", mine.anxious);
            detail.put("DepressionConclusion", mine.depression);
            return BackendServer.detail(detail);
        });
    }

    private Results results(BackendServer server, BackendServer.Request request) throws Accounts.LostLogin {
        String user = server.accounts.check(request).getString("UserID");
        Results mine = results.get(user);
        if (mine == null) {
            mine = new Results();
            results.put(user, mine);
        }
        return mine;
    }

    /** The "|"-separated answers, one per question of the bank, each within min..max; null otherwise. */
    private int[] answers(BackendServer.Request request, String bank, int min, int max) {
        String[] parts = request.get("Answers").split("\\|");
        if (parts.length != banks.getJSONArray(bank).size()) {
            return null;
        }
        int[] a = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].matches("\\d") || Integer.parseInt(parts[i]) < min || Integer.parseInt(parts[i]) > max) {
                return null;
            }
            a[i] = Integer.parseInt(parts[i]);
        }
        return a;
    }

    /** How many of these items (1-based) were answered with this value. */
    private static int count(int[] answers, List<Integer> items, int value) {
        int n = 0;
        for (int item : items) {
            if (answers[item - 1] == value) {
                n++;
            }
        }
        return n;
    }

    /** Zung's index: the raw sum of answers 1..4 (reversed items as 5 - answer) times 1.25; -1 if incomplete. */
    private int selfRating(BackendServer.Request request, String bank, List<Integer> reverse) {
        int[] a = answers(request, bank, 1, 4);
        if (a == null) {
            return -1;
        }
        int raw = 0;
        for (int i = 0; i < a.length; i++) {
            raw += reverse.contains(i + 1) ? 5 - a[i] : a[i];
        }
        return (int) (raw * 1.25);
    }

    /** Bands as the app colours the index: up to 50 normal, 51-59 mild, 60-69 moderate, 70 and over severe. */
    private static String grade(int score, String what) {
        return score <= 50 ? "正常" : score < 60 ? "轻度" + what : score < 70 ? "中度" + what : "重度" + what;
    }

    private static JSONObject rating(String type, int score) {
        JSONObject detail = new JSONObject(true);
        detail.put("CharacterType", type);
        detail.put("Score", String.valueOf(score));
        return BackendServer.detail(detail);
    }

    /**
     * The self-help tiles (1 anger, 2 plants, 3 no tobacco or alcohol, 4 talk it over, 5 own time,
     * 6 patient circle, 7 relaxation, 8 reading) that suit the latest results; reading always.
     */
    private static String recommend(Results r) {
        TreeSet<Integer> items = new TreeSet<Integer>();
        if (r.behavior.equals("A型") || r.behavior.equals("偏A型")) {
            items.addAll(Arrays.asList(1, 7));
        }
        if (!r.lifeEvents.equals(NONE) && r.lifeTotal >= 20) {
            items.add(4);
        }
        if (r.anxious.endsWith("焦虑")) {
            items.addAll(Arrays.asList(2, 3, 7));
        }
        if (r.depression.endsWith("抑郁")) {
            items.addAll(Arrays.asList(5, 6));
        }
        items.add(8);
        StringBuilder joined = new StringBuilder();
        for (int item : items) {
            joined.append(joined.length() == 0 ? "" : "|").append(item);
        }
        return joined.toString();
    }
}
