/*
 * Part of the backend replacement written for this project: the forum (topics, likes, replies), the
 * monthly prize draw with its winners, the draw questionnaire's answers, and the user's orders.
 * data/community.json holds the seed topics, earlier winners and orders in the states the doctor's side
 * sets (waiting, a proposed time, done, cancelled), owned by a mobile phone; a booking
 * (KnowledgeEndpoints' /order/submitOrder) adds one with putOrder. An order names its doctor by DoctorID,
 * in the doctor catalogue KnowledgeEndpoints holds. Nothing here marks an order paid: payment is made
 * outside the app, and an order waits at status 5 until its deadline passes.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CommunityEndpoints {

    private static final Map<BackendServer, CommunityEndpoints> STATES =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, CommunityEndpoints>());
    static final String[] CATEGORIES = {"", "疾病知识", "健康生活", "综合讨论", "意见建议"};
    static final String STAMP = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Topics; LatestReplyTime carries milliseconds so that it is unique and pages part cleanly. */
    public final List<JSONObject> topics = new ArrayList<JSONObject>();
    public final List<JSONObject> replies = new ArrayList<JSONObject>();
    final Set<String> likes = new HashSet<String>();
    /** Draw entries: UserID, Period ("yyyy-MM"), Time. */
    public final List<JSONObject> entries = new ArrayList<JSONObject>();
    final Set<String> drawn = new HashSet<String>();
    public final List<JSONObject> winners = new ArrayList<JSONObject>();
    /** Questionnaire answers: UserID, Content, Time. */
    public final List<JSONObject> advice = new ArrayList<JSONObject>();
    /** Orders with the fields of /order/getOrderDetail plus the owner's UserID or MobilePhone (the seeds'). */
    public final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final JSONObject data;
    private final KnowledgeEndpoints.State doctors;
    private int nextId = 1001;
    private long lastStamp;

    public static CommunityEndpoints of(BackendServer server) {
        return STATES.get(server);
    }

    private CommunityEndpoints(KnowledgeEndpoints.State doctors) throws IOException {
        this.doctors = doctors;
        data = JSON.parseObject(BackendServer.data("community.json"));
        for (Object o : data.getJSONArray("topics")) {
            JSONObject topic = (JSONObject) o;
            topic.put("ReplyCount", 0);
            topic.put("LatestReplyTime", topic.getString("LatestReplyTime") + ".000");
            topics.add(topic);
        }
        for (Object o : data.getJSONArray("replies")) {
            replies.add((JSONObject) o);
            JSONObject topic = topic(((JSONObject) o).getString("TopicID"));
            topic.put("ReplyCount", topic.getIntValue("ReplyCount") + 1);
        }
        for (Object o : data.getJSONArray("winners")) {
            winners.add((JSONObject) o);
        }
        for (Object o : data.getJSONArray("orders")) {
            putOrder((JSONObject) o);
        }
    }

    static void install(final BackendServer server) throws IOException {
        final CommunityEndpoints state = new CommunityEndpoints(KnowledgeEndpoints.state(server));
        STATES.put(server, state);
        final Accounts accounts = server.accounts;

        // ------------------------------------------------------------ forum
        server.on("/bbs/getTopicList", request -> {
            String category = request.get("Category");
            String cursor = request.get("LatestReplyTime");
            // The first page's cursor is the current minute's last second, a later one a row's own time.
            if (cursor.length() == 19) {
                cursor += ".999";
            }
            JSONArray list = new JSONArray();
            if (cursor.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}")) {
                List<JSONObject> sorted = new ArrayList<JSONObject>(state.topics);
                Collections.sort(sorted, Comparator.comparing((JSONObject t) -> t.getString("LatestReplyTime")).reversed());
                for (JSONObject topic : sorted) {
                    if (list.size() < number(request.get("PageSize"), 30)
                            && (category.equals("-1") || category.equals(topic.getString("Category")))
                            && topic.getString("LatestReplyTime").compareTo(cursor) < 0) {
                        JSONObject row = copy(topic, "TopicID", "TopicTitle", "UserID", "UserName", "FavourCount",
                                "ReplyCount", "RecordCreateTime", "RecordUpdateTime", "LatestReplyTime", "Category");
                        row.put("SimpleContent", shorten(topic.getString("TopicContent")));
                        row.put("HasFavour", String.valueOf(state.likes.contains(request.get("UserID") + "/" + topic.getString("TopicID"))));
                        list.add(row);
                    }
                }
            }
            return BackendServer.list(list);
        });
        server.on("/bbs/favourTopic", request -> {
            JSONObject user = accounts.check(request);
            JSONObject topic = state.topic(request.get("TopicID"));
            if (topic == null) {
                return BackendServer.result("400", "该话题不存在");
            }
            if (!state.likes.add(user.getString("UserID") + "/" + topic.getString("TopicID"))) {
                return BackendServer.result("400", "您已经赞过该主题了");
            }
            topic.put("FavourCount", topic.getIntValue("FavourCount") + 1);
            return BackendServer.detail(copy(topic, "TopicID", "FavourCount"));
        });
        server.on("/bbs/submitTopic", request -> {
            JSONObject user = accounts.check(request);
            String title = request.get("TopicTitle").trim();
            String content = request.get("TopicContent").trim();
            int category = number(request.get("Category"), 0);
            if (title.isEmpty() || content.isEmpty()) {
                return BackendServer.result("400", title.isEmpty() ? "请输入话题名称" : "请输入话题内容");
            }
            if (category < 1 || category > 4) {
                return BackendServer.result("400", "请选择话题板块");
            }
            JSONObject topic = new JSONObject(true);
            topic.put("TopicID", state.id());
            topic.put("TopicTitle", title);
            topic.put("TopicContent", content);
            topic.put("UserID", user.getString("UserID"));
            topic.put("UserName", name(user));
            topic.put("Category", String.valueOf(category));
            topic.put("FavourCount", 0);
            topic.put("ReplyCount", 0);
            topic.put("LatestReplyTime", state.stamp());
            topic.put("RecordCreateTime", topic.getString("LatestReplyTime").substring(0, 19));
            topic.put("RecordUpdateTime", topic.getString("RecordCreateTime"));
            state.topics.add(topic);
            JSONObject detail = copy(topic, "UserID", "UserName", "TopicID", "TopicTitle", "TopicContent", "Category",
                    "RecordCreateTime");
            detail.put("CategoryName", CATEGORIES[category]);
            detail.put("SimpleContent", shorten(content));
            return BackendServer.detail(detail);
        });
        server.on("/bbs/getTopic", request -> {
            JSONObject topic = state.topic(request.get("TopicID"));
            if (topic == null) {
                return BackendServer.result("400", "该话题不存在");
            }
            JSONObject result = BackendServer.detail(copy(topic, "Category", "TopicID", "TopicTitle", "TopicContent",
                    "UserID", "UserName", "FavourCount", "ReplyCount", "RecordCreateTime", "RecordUpdateTime", "LatestReplyTime"));
            result.put("ListInfo", state.replies(topic, 1, number(request.get("PageSize"), 10)));
            return result;
        });
        server.on("/bbs/getReplyList", request -> {
            JSONObject topic = state.topic(request.get("TopicID"));
            if (topic == null) {
                return BackendServer.result("400", "该话题不存在");
            }
            return BackendServer.list(state.replies(topic, number(request.get("PageIndex"), 1),
                    number(request.get("PageSize"), 10)));
        });
        server.on("/bbs/submitReply", request -> {
            JSONObject user = accounts.check(request);
            JSONObject topic = state.topic(request.get("TopicID"));
            String content = request.get("ReplyContent").trim();
            if (topic == null || content.isEmpty()) {
                return BackendServer.result("400", topic == null ? "该话题不存在" : "回复内容不能为空");
            }
            JSONObject reply = new JSONObject(true);
            reply.put("TopicID", topic.getString("TopicID"));
            reply.put("ReplyID", state.id());
            reply.put("UserID", user.getString("UserID"));
            reply.put("UserName", name(user));
            reply.put("ReplyContent", content);
            reply.put("RecordCreateTime", BackendServer.now());
            reply.put("RecordUpdateTime", reply.getString("RecordCreateTime"));
            state.replies.add(reply);
            topic.put("ReplyCount", topic.getIntValue("ReplyCount") + 1);
            topic.put("LatestReplyTime", state.stamp());
            topic.put("RecordUpdateTime", reply.getString("RecordCreateTime"));
            return BackendServer.detail(copy(reply, "UserID", "UserName", "TopicID", "ReplyID", "ReplyContent",
                    "RecordCreateTime"));
        });

        // ------------------------------------------------------------ prize draw
        server.on("/other/raffle", request -> {
            JSONObject user = accounts.check(request);
            String period = period(new Date());
            for (JSONObject entry : state.entries) {
                if (entry.getString("UserID").equals(user.getString("UserID")) && entry.getString("Period").equals(period)) {
                    return BackendServer.result("400", "您已参与过本期抽奖");
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("UserID", user.getString("UserID"));
            entry.put("Period", period);
            entry.put("Time", BackendServer.now());
            state.entries.add(entry);
            return BackendServer.ok("您已成功参与本期抽奖，开奖结果将在下期公布");
        });
        server.on("/other/getWinPrizeUsers", request -> {
            state.draw(accounts);
            List<JSONObject> sorted = new ArrayList<JSONObject>(state.winners);
            Collections.sort(sorted, Comparator.comparing((JSONObject w) -> w.getString("PeriodTime")).reversed());
            return BackendServer.list(new JSONArray(new ArrayList<Object>(sorted)));
        });
        server.on("/other/advice", request -> {
            JSONObject user = accounts.check(request);
            if (request.get("Content").trim().isEmpty()) {
                return BackendServer.result("400", "请填写问卷");
            }
            JSONObject advice = new JSONObject(true);
            advice.put("UserID", user.getString("UserID"));
            advice.put("Content", request.get("Content"));
            advice.put("Time", BackendServer.now());
            state.advice.add(advice);
            return BackendServer.ok("提交成功");
        });

        // ------------------------------------------------------------ orders
        server.on("/order/getOrderList", request -> {
            JSONObject user = accounts.check(request);
            String status = request.get("OrderStatus");
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject order : state.orders(user)) {
                String s = order.getString("OrderStatus");
                // The filter "waiting for the expert" (3) takes in every waiting state, 1 to 3.
                if (status.equals("-1") || status.equals(s) || status.equals("3") && s.compareTo("3") < 0) {
                    mine.add(order);
                }
            }
            Collections.sort(mine, Comparator.comparing((JSONObject o) -> o.getString("CreateTime"))
                    .thenComparing(o -> o.getString("OrderID")).reversed());
            int size = number(request.get("PageSize"), 30);
            int from = Math.max(number(request.get("PageIndex"), 1) - 1, 0) * size;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + size, mine.size()); i++) {
                list.add(copy(mine.get(i), "OrderID", "OrderTitle", "ProductID", "ServiceBeginTime", "ServiceEndTime",
                        "ServiceType", "OrderStatus", "OrderAmount", "CreateTime", "DoctorInfo"));
            }
            JSONObject count = new JSONObject(true);
            count.put("DataCount", String.valueOf(mine.size()));
            JSONObject result = BackendServer.detail(count);
            result.put("ListInfo", list);
            return result;
        });
        server.on("/order/getOrderDetail", request -> {
            JSONObject order = state.order(accounts.check(request), request.get("OrderID"));
            if (order == null) {
                return BackendServer.result("400", "订单不存在");
            }
            JSONObject detail = order.clone();
            detail.remove("UserID");
            detail.remove("MobilePhone");
            return BackendServer.detail(detail);
        });
        server.on("/user/confirmOrder", request -> {
            JSONObject order = state.order(accounts.check(request), request.get("OrderID"));
            if (order == null || !order.getString("OrderStatus").equals("4")) {
                return BackendServer.result("400", order == null ? "订单不存在" : "该订单无需确认");
            }
            order.put("OrderStatus", "5");
            long hold = state.data.getLongValue("orderHoldDays") * 24 * 3600 * 1000;
            order.put("CloseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hold)));
            return BackendServer.ok("预约已确认，请在" + order.getString("CloseTime") + "前完成付款");
        });
    }

    /**
     * Adds an order (a booking, or one a test sets up): OrderID and CreateTime are filled in when absent,
     * missing times, code and address are empty. The owner is the order's UserID or MobilePhone; its
     * DoctorID gives the DoctorInfo.
     */
    public JSONObject putOrder(JSONObject order) {
        JSONObject stored = new JSONObject(true);
        for (String key : new String[] {"OrderID", "OrderTitle", "ProductID", "ServiceType", "ServiceBeginTime",
                "ServiceEndTime", "OrderStatus", "OrderAmount", "ActivationCode", "CreateTime", "Address", "ChatRoomID",
                "CloseTime", "UserID", "MobilePhone"}) {
            stored.put(key, order.containsKey(key) ? order.getString(key) : "");
        }
        if (stored.getString("OrderID").isEmpty()) {
            stored.put("OrderID", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id());
        }
        if (stored.getString("CreateTime").isEmpty()) {
            stored.put("CreateTime", BackendServer.now());
        }
        JSONArray doctor = new JSONArray();
        doctor.add(copy(doctors.doctor(order.getString("DoctorID")), "DoctorID", "DoctorName", "Avatar", "HospitalName",
                "JobTitle", "MedicalJobTitle", "Skill"));
        stored.put("DoctorInfo", doctor);
        orders.add(stored);
        return stored;
    }

    /** The user's orders; one left unpaid past its deadline is cancelled at that time. */
    private List<JSONObject> orders(JSONObject user) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject order : orders) {
            if (order.getString("OrderStatus").equals("5") && order.getString("CloseTime").compareTo(BackendServer.now()) < 0) {
                order.put("OrderStatus", "8");
            }
            if (order.getString("UserID").equals(user.getString("UserID"))
                    || order.getString("MobilePhone").equals(user.getString("MobilePhone"))) {
                mine.add(order);
            }
        }
        return mine;
    }

    private JSONObject order(JSONObject user, String orderId) {
        for (JSONObject order : orders(user)) {
            if (order.getString("OrderID").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** Draws the winners of every finished month that has entries, once. */
    private void draw(Accounts accounts) {
        String current = period(new Date());
        Map<String, List<JSONObject>> byPeriod = new HashMap<String, List<JSONObject>>();
        for (JSONObject entry : entries) {
            String period = entry.getString("Period");
            if (period.compareTo(current) < 0 && !drawn.contains(period)) {
                byPeriod.computeIfAbsent(period, p -> new ArrayList<JSONObject>()).add(entry);
            }
        }
        for (Map.Entry<String, List<JSONObject>> period : byPeriod.entrySet()) {
            List<JSONObject> pool = period.getValue();
            Collections.shuffle(pool);
            for (JSONObject entry : pool.subList(0, Math.min(data.getIntValue("winnersPerPeriod"), pool.size()))) {
                JSONObject user = accounts.users.get(entry.getString("UserID"));
                JSONObject winner = new JSONObject(true);
                winner.put("UserID", entry.getString("UserID"));
                winner.put("UserName", name(user));
                winner.put("MobilePhone", mask(user.getString("MobilePhone")));
                winner.put("PeriodTime", BackendServer.now());
                winners.add(winner);
            }
            drawn.add(period.getKey());
        }
    }

    private JSONArray replies(JSONObject topic, int page, int size) {
        JSONArray list = new JSONArray();
        int index = 0;
        for (JSONObject reply : replies) {
            if (reply.getString("TopicID").equals(topic.getString("TopicID"))
                    && index++ >= (page - 1) * size && list.size() < size) {
                list.add(copy(reply, "UserID", "UserName", "ReplyID", "ReplyContent", "RecordCreateTime", "RecordUpdateTime"));
            }
        }
        return list;
    }

    private JSONObject topic(String topicId) {
        for (JSONObject topic : topics) {
            if (topic.getString("TopicID").equals(topicId)) {
                return topic;
            }
        }
        return null;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    /** The current time with milliseconds, later than any given before. */
    private String stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return new SimpleDateFormat(STAMP).format(new Date(lastStamp));
    }

    static String period(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /** The name shown for a user: nickname, else real name, else the phone with its middle hidden. */
    static String name(JSONObject user) {
        for (String key : new String[] {"NickName", "TrueName"}) {
            if (!user.getString(key).isEmpty()) {
                return user.getString(key);
            }
        }
        return mask(user.getString("MobilePhone"));
    }

    /** The winners' list is public: 13812345678 shows as 138****5678. */
    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static String shorten(String text) {
        return text.length() > 60 ? text.substring(0, 60) + "…" : text;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }
}
