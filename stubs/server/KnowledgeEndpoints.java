/*
 * Part of the backend replacement written for this project: health articles (the quitting and drink
 * screens' among them) and their subscriptions (by article here, by tag in DrinkEndpoints: a user's
 * list holds both), doctors and their services, the doctor assigned to each user, chat rooms and
 * archived messages, and booking a doctor's service (the order goes to
 * CommunityEndpoints' orders). Articles and doctors come from data/articles.json and data/doctors.json
 * (a doctor signs in to the chat server with the DoctorID and the password whose MD5 is in that file:
 * "doctor" for all of them). ChatServer and CommunityEndpoints reach this state through state(server).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KnowledgeEndpoints {

    /** What one backend holds for this area. Lock the BackendServer before touching it from another thread. */
    public static class State {
        public final JSONArray articles;
        public final JSONArray doctors;
        /** Tag ID to title, from tags.json. */
        final Map<String, String> tagTitles = new HashMap<String, String>();
        /** Subscriptions, newest last: {UserID, KnowledgeID}. */
        public final List<String[]> subscriptions = new ArrayList<String[]>();
        /** Assigned doctor by UserID + "/" + Category. */
        final Map<String, String> assigned = new HashMap<String, String>();
        /** Chat rooms: {RoomID, DoctorID, UserID}. */
        final JSONArray rooms = new JSONArray();
        /** Every chat message: MessageID, FromUserID, FromUserName, ToUserID, MessageTime, MessageContent. */
        public final JSONArray messages = new JSONArray();

        State() throws IOException {
            articles = JSON.parseArray(BackendServer.data("articles.json"));
            doctors = JSON.parseArray(BackendServer.data("doctors.json"));
            for (Object tag : JSON.parseArray(BackendServer.data("tags.json"))) {
                JSONObject t = (JSONObject) tag;
                tagTitles.put(t.getString("TAID"), t.getString("TATitle"));
            }
        }

        public JSONObject doctor(String doctorId) {
            for (Object d : doctors) {
                if (((JSONObject) d).getString("DoctorID").equals(doctorId)) {
                    return (JSONObject) d;
                }
            }
            return null;
        }

        /** Keeps a chat message for /contact/getUserMessage. */
        public void archive(String fromId, String fromName, String toId, String text) {
            JSONObject m = new JSONObject(true);
            m.put("MessageID", String.valueOf(messages.size() + 1));
            m.put("FromUserID", fromId);
            m.put("FromUserName", fromName);
            m.put("ToUserID", toId);
            m.put("MessageTime", BackendServer.now());
            m.put("MessageContent", text);
            messages.add(m);
        }
    }

    private static final Map<BackendServer, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, State>());

    public static State state(BackendServer server) {
        return STATES.get(server);
    }

    static void install(final BackendServer server) throws IOException {
        final State s = new State();
        STATES.put(server, s);

        BackendServer.Endpoint articleList = request -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            String words = request.get("Keywords").trim();
            for (Object o : s.articles) {
                JSONObject a = (JSONObject) o;
                // A word of the search box is found in the title; the quitting screens and the drink tabs
                // send one of the articles' keywords, e.g. 吸烟减量难 or 啤酒, matched whole.
                if (about(a, words)
                        && tagged(a, request.get("Tag1"))
                        && tagged(a, request.get("Tag2"))) {
                    found.add(a);
                }
            }
            sort(s, found, request.get("Tag3"));
            JSONArray page = new JSONArray();
            for (JSONObject a : page(found, request)) {
                page.add(row(s, a));
            }
            JSONObject result = BackendServer.list(page);
            result.put("DetailInfo", count(found.size()));
            return result;
        };
        server.on("/knowledge/getKnowledgeList", articleList);
        server.on("/knowledge/getKnowledgeListByTag", articleList);

        server.on("/knowledge/getKnowledgeDetail", request -> {
            JSONObject a = article(s, request.get("KnowledgeID"));
            if (a == null) {
                return BackendServer.result("404", "文章不存在");
            }
            a.put("ReadCount", a.getIntValue("ReadCount") + 1);
            JSONObject detail = new JSONObject(true);
            for (String key : new String[] {"Abstract", "Content", "KnowledgeID", "Title"}) {
                detail.put(key, a.getString(key));
            }
            JSONArray authors = new JSONArray();
            for (Object id : a.getJSONArray("Authors")) {
                JSONObject d = s.doctor((String) id);
                JSONObject author = new JSONObject(true);
                author.put("AuthorName", d.getString("DoctorName"));
                author.put("DoctorAvatar", d.getString("Avatar"));
                author.put("DoctorID", d.getString("DoctorID"));
                author.put("DoctorJobTitle", d.getString("MedicalJobTitle"));
                authors.add(author);
            }
            detail.put("Authors", authors);
            JSONArray tags = new JSONArray();
            String titles = tagTitles(s, a);
            if (!titles.isEmpty()) {
                JSONObject tag = new JSONObject();
                tag.put("Tag1", titles);
                tags.add(tag);
            }
            detail.put("Tags", tags);
            return BackendServer.detail(detail);
        });

        server.on("/knowledge/subscribe", request -> {
            String user = server.accounts.check(request).getString("UserID");
            String id = request.get("KnowledgeID");
            if (article(s, id) == null) {
                return BackendServer.result("404", "文章不存在");
            }
            if (subscription(s, user, id) == null) {
                s.subscriptions.add(new String[] {user, id});
            }
            return BackendServer.ok("订阅成功");
        });

        server.on("/knowledge/unsubscribe", request -> {
            String user = server.accounts.check(request).getString("UserID");
            s.subscriptions.remove(subscription(s, user, request.get("KnowledgeID")));
            return BackendServer.ok("已取消订阅");
        });

        server.on("/knowledge/getUserKnowledgeList", request -> {
            JSONObject account = server.accounts.check(request);
            String user = account.getString("UserID");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (int i = s.subscriptions.size() - 1; i >= 0; i--) {
                if (s.subscriptions.get(i)[0].equals(user)) {
                    found.add(article(s, s.subscriptions.get(i)[1]));
                }
            }
            int own = found.size();
            // Then the articles of the tags subscribed through /knowledge/subscribeByTag (DrinkEndpoints
            // keeps them on the account), each once.
            JSONArray byTag = account.getJSONArray("TagSubscriptions");
            for (Object o : byTag == null ? new JSONArray() : byTag) {
                JSONObject t = (JSONObject) o;
                for (Object a : s.articles) {
                    JSONObject article = (JSONObject) a;
                    if (!found.contains(article) && about(article, t.getString("Keyword")) && tagged(article, t.getString("Tag1"))
                            && tagged(article, t.getString("Tag2")) && tagged(article, t.getString("Tag3"))) {
                        found.add(article);
                    }
                }
            }
            JSONArray page = new JSONArray();
            int from = (Integer.parseInt(request.get("PageIndex")) - 1) * Integer.parseInt(request.get("PageSize"));
            for (JSONObject a : page(found, request)) {
                JSONObject row = row(s, a);
                row.put("DataCount", String.valueOf(found.size()));
                row.put("SourceType", from++ < own ? "我的订阅" : "一键订阅");
                page.add(row);
            }
            return BackendServer.list(page);
        });

        server.on("/doctor/getDoctorList", request -> {
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (Object d : s.doctors) {
                all.add((JSONObject) d);
            }
            JSONArray page = new JSONArray();
            for (JSONObject d : page(all, request)) {
                JSONObject row = profile(d);
                row.remove("Resume");
                page.add(row);
            }
            JSONObject result = BackendServer.list(page);
            result.put("DetailInfo", count(all.size()));
            return result;
        });

        server.on("/doctor/getDoctorProfile", request -> {
            JSONObject d = s.doctor(request.get("DoctorID"));
            if (d == null) {
                return BackendServer.result("404", "医生不存在");
            }
            JSONObject detail = profile(d);
            detail.put("Service", d.getJSONArray("Service"));
            JSONObject result = BackendServer.detail(detail);
            result.put("Service", d.getJSONArray("Service"));
            return result;
        });

        BackendServer.Endpoint myDoctor = request -> {
            String user = server.accounts.check(request).getString("UserID");
            JSONObject d = assign(s, user, request.get("Category").isEmpty() ? "1" : request.get("Category"));
            JSONObject detail = new JSONObject(true);
            detail.put("DoctorID", d.getString("DoctorID"));
            detail.put("DoctorName", d.getString("DoctorName"));
            return BackendServer.detail(detail);
        };
        server.on("/contact/getDoctor", myDoctor);
        server.on("/contact/getUserDoctor", myDoctor);

        server.on("/contact/applyForChat", request -> {
            String user = server.accounts.check(request).getString("UserID");
            String doctor = assign(s, user, "1").getString("DoctorID");
            return BackendServer.detail(room(s, user, doctor));
        });

        server.on("/contact/getUserMessage", request -> {
            String user = server.accounts.check(request).getString("UserID");
            String before = request.get("LastMessageTime");
            int size = Integer.parseInt(request.get("PageSize"));
            JSONArray page = new JSONArray();
            for (int i = s.messages.size() - 1; i >= 0 && page.size() < size; i--) {
                JSONObject m = s.messages.getJSONObject(i);
                if (m.getString("ToUserID").equals(user)
                        && (before.isEmpty() || m.getString("MessageTime").compareTo(before) < 0)) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(m);
                    row.remove("ToUserID");
                    page.add(row);
                }
            }
            return BackendServer.list(page);
        });

        server.on("/order/submitOrder", request -> {
            String user = server.accounts.check(request).getString("UserID");
            String productId = request.get("ProductID");
            for (Object o : s.doctors) {
                JSONObject d = (JSONObject) o;
                for (Object p : d.getJSONArray("Service")) {
                    JSONObject product = (JSONObject) p;
                    if (product.getString("ProductID").equals(productId)) {
                        JSONObject order = CommunityEndpoints.of(server).putOrder(order(s, user, d, product));
                        JSONObject detail = new JSONObject();
                        detail.put("OrderID", order.getString("OrderID"));
                        return BackendServer.detail(detail);
                    }
                }
            }
            return BackendServer.result("404", "该服务不存在");
        });
    }

    // ---------------------------------------------------------------- articles

    /** Words of a search (or nothing) found in the title or among the article's keywords. */
    private static boolean about(JSONObject article, String words) {
        return words.isEmpty() || article.getString("Title").contains(words) || article.getJSONArray("Keywords").contains(words);
    }

    /** "-1" (or nothing) is any tag. */
    private static boolean tagged(JSONObject article, String tag) {
        return tag.isEmpty() || tag.equals("-1") || article.getJSONArray("Tags").contains(tag);
    }

    /** Sort tag 301 newest first, 302 most read, 303 most subscribed; otherwise as in the data file. */
    private static void sort(final State s, List<JSONObject> articles, String tag3) {
        Comparator<JSONObject> order = null;
        if (tag3.equals("301")) {
            order = (a, b) -> b.getString("PublishTime").compareTo(a.getString("PublishTime"));
        } else if (tag3.equals("302")) {
            order = (a, b) -> b.getIntValue("ReadCount") - a.getIntValue("ReadCount");
        } else if (tag3.equals("303")) {
            order = (a, b) -> subscribers(s, b) - subscribers(s, a);
        }
        if (order != null) {
            Collections.sort(articles, order);
        }
    }

    private static int subscribers(State s, JSONObject article) {
        int n = 0;
        for (String[] sub : s.subscriptions) {
            n += sub[1].equals(article.getString("KnowledgeID")) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject article(State s, String id) {
        for (Object o : s.articles) {
            if (((JSONObject) o).getString("KnowledgeID").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String[] subscription(State s, String user, String id) {
        for (String[] sub : s.subscriptions) {
            if (sub[0].equals(user) && sub[1].equals(id)) {
                return sub;
            }
        }
        return null;
    }

    /** Titles of the article's theme and content tags, e.g. "高血压、饮食营养". */
    private static String tagTitles(State s, JSONObject article) {
        StringBuilder titles = new StringBuilder();
        for (Object tag : article.getJSONArray("Tags")) {
            String title = s.tagTitles.get(tag);
            if (title != null) {
                titles.append(titles.length() > 0 ? "、" : "").append(title);
            }
        }
        return titles.toString();
    }

    /** An article as a list row. */
    private static JSONObject row(State s, JSONObject a) {
        JSONObject author = s.doctor(a.getJSONArray("Authors").getString(0));
        JSONObject row = new JSONObject(true);
        row.put("Abstract", a.getString("Abstract"));
        row.put("AuthorName", author.getString("DoctorName"));
        row.put("DoctorID", author.getString("DoctorID"));
        row.put("DoctorJobTitle", author.getString("MedicalJobTitle"));
        row.put("KnowledgeID", a.getString("KnowledgeID"));
        row.put("PictureUrl", a.getString("PictureUrl"));
        row.put("Title", a.getString("Title"));
        row.put("TagTitle", tagTitles(s, a));
        return row;
    }

    // ---------------------------------------------------------------- paging, doctors, orders

    /** PageIndex counts from 1. */
    private static List<JSONObject> page(List<JSONObject> all, BackendServer.Request request) {
        int size = Integer.parseInt(request.get("PageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(request.get("PageIndex")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JSONObject count(int n) {
        JSONObject detail = new JSONObject();
        detail.put("DataCount", String.valueOf(n));
        return detail;
    }

    /** A doctor's profile fields, without the password and the services. */
    private static JSONObject profile(JSONObject d) {
        JSONObject p = new JSONObject(true);
        p.putAll(d);
        p.remove("Password");
        p.remove("Service");
        return p;
    }

    /** The user's doctor for a category: assigned once, to the doctor with the fewest users so far. */
    private static JSONObject assign(State s, String user, String category) {
        String key = user + "/" + category;
        if (!s.assigned.containsKey(key)) {
            String best = null;
            int fewest = Integer.MAX_VALUE;
            for (Object o : s.doctors) {
                String id = ((JSONObject) o).getString("DoctorID");
                int n = Collections.frequency(s.assigned.values(), id);
                if (n < fewest) {
                    best = id;
                    fewest = n;
                }
            }
            s.assigned.put(key, best);
        }
        return s.doctor(s.assigned.get(key));
    }

    private static JSONObject room(State s, String user, String doctor) {
        for (Object o : s.rooms) {
            JSONObject r = (JSONObject) o;
            if (r.getString("UserID").equals(user) && r.getString("DoctorID").equals(doctor)) {
                return r;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("RoomID", String.valueOf(1000 + s.rooms.size() + 1));
        r.put("DoctorID", doctor);
        r.put("UserID", user);
        s.rooms.add(r);
        return r;
    }

    /** A new order waiting for the doctor (status 1); the doctor later proposes the service time. */
    private static JSONObject order(State s, String user, JSONObject d, JSONObject product) {
        String type = product.getString("ServiceType");
        JSONObject order = new JSONObject(true);
        order.put("UserID", user);
        order.put("OrderTitle", (type.equals("1") ? "视频咨询" : "面对面咨询") + "（" + d.getString("DoctorName") + "）");
        order.put("ProductID", product.getString("ProductID"));
        order.put("ServiceType", type);
        order.put("OrderStatus", "1");
        order.put("OrderAmount", product.getString("Price"));
        order.put("ChatRoomID", room(s, user, d.getString("DoctorID")).getString("RoomID"));
        order.put("DoctorID", d.getString("DoctorID"));
        return order;
    }
}
