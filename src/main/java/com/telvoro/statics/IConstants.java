/*
 * Holds app-wide server settings and fixed data. setServer normalizes one root URL and derives
 * from it the API root, the chat host and port, and ten smoking article page URLs. The static
 * initializer runs it once with the telvoro.server system property or the loopback default, and
 * any later call overwrites every derived field together. Date helpers format the current day or
 * time with fresh formatters, and two list helpers measure every adapter row to size a ListView to
 * its full content. The remaining constants are questionnaires and catalogs kept as JSON array
 * text.
 */
package com.telvoro.statics;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 全局常量：服务器地址、Intent 参数名、本地问卷与目录数据，以及几个时间和界面尺寸工具方法。
 */
public final class IConstants {

    /** Intent 中医生 ID、医生姓名的参数名 */
    public static final String DOCTOR_ID = "DoctorID";
    public static final String DOCTOR_NAME = "DoctorName";

    /** 所有接口的根地址，不带结尾的 "/" */
    public static String addressV2;
    /** 聊天服务器 "主机:端口" */
    public static String ChatService;
    /** 聊天服务器的 XMPP 域名 */
    public static String ChatStatesHost;

    /** 准备戒烟时看的文章：冠心病、高血压、糖尿病、高血脂、脑血管病患者 */
    public static String gxb, gxy, tnb, xzyc, nxg;
    /** 继续吸烟时看的文章，病种同上 */
    public static String notgxb, notgxy, nottnb, notxzyc, notnxg;

    /** 复吸天数，打开 NoSmokingFaileActivity 而不带 faileDays 时显示 */
    public static String NoSmokeFaileDays = "0";

    static {
        // Runs once when the class is first loaded, so addressV2 and every derived field are set
        // before any code can read them; without the system property the default given here is
        // used.
        setServer(System.getProperty("telvoro.server", "http://127.0.0.1:8080"));
    }

    /**
     * Private so the class cannot be instantiated from outside and serves only as a holder of
     * static members.
     */
    private IConstants() {
    }

    /**
     * 设置服务器根地址（如 "http://127.0.0.1:8080"），并据此重新计算接口、聊天和文章地址。
     * 聊天服务器与之同一主机，端口 5222。
     */
    public static void setServer(String server) {
        // Strips one trailing slash so that later concatenations such as addressV2 +
        // "/static/smoking/" do not produce a double slash; a root ending in ":8080/" becomes one
        // ending in ":8080", while a root ending in two slashes keeps one.
        addressV2 = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        // URI.create throws IllegalArgumentException on a malformed string, and since addressV2 is
        // already assigned by then, the chat and article fields keep their previous values in that
        // case; a string with no scheme and "//" authority gives a null host, making ChatService
        // "null:5222".
        String host = URI.create(addressV2).getHost();
        // Only the host is kept and paired with 5222, the standard XMPP client port, so the API
        // port never carries over: an API root on port 8080 still gives chat on port 5222.
        ChatService = host + ":5222";
        // The XMPP domain is the bare host, with no scheme or port.
        ChatStatesHost = host;
        // All ten article URLs share this prefix under the normalized root, so they change
        // together whenever setServer runs.
        String pages = addressV2 + "/static/smoking/";
        // Each file name is its field name plus ".html", so a new condition needs a field declared
        // above and a matching line here.
        gxb = pages + "gxb.html";
        gxy = pages + "gxy.html";
        tnb = pages + "tnb.html";
        xzyc = pages + "xzyc.html";
        nxg = pages + "nxg.html";
        // This second group follows the same naming rule with the "not" prefix on both field and
        // file.
        notgxb = pages + "notgxb.html";
        notgxy = pages + "notgxy.html";
        nottnb = pages + "nottnb.html";
        notxzyc = pages + "notxzyc.html";
        notnxg = pages + "notnxg.html";
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        // A new SimpleDateFormat per call means no formatter is shared between threads, since
        // SimpleDateFormat holds mutable state; HH is the 24-hour clock, and the device's default
        // time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 今天 "yyyy-MM-dd" */
    public static String getYMDCurrentTime() {
        // Gives the same local calendar day as the date part before the space in getCurrentTime's
        // result.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 今天加 days 天（负数为之前）的日期 "yyyy-MM-dd" */
    public static String getYMDTimeBeforeDays(int days) {
        // Calendar.getInstance starts from the current moment in the default time zone; the time
        // of day is carried along but only the date is printed.
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries across month and year boundaries, so going back 3 days
        // from the 2nd of a month lands in the previous month; days of 0 gives the same result as
        // getYMDCurrentTime.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * These are the metrics of the context's current resources, so widthPixels follows the present
     * orientation.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度不超过 480 像素时为小屏 */
    public static boolean isMinDisplay(Context context) {
        // Because width follows orientation, a 480 by 800 pixel screen counts as small in portrait
        // (width 480) but not in landscape (width 800); a width of exactly 480 counts as small.
        return getDisplayMetrics(context).widthPixels <= 480;
    }

    /** 列表全部行的高度加分隔线高度（像素），列表不必已显示 */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is 0.
        if (adapter == null) {
            return 0;
        }
        // A count of 0 skips both the loop and the divider step, also giving 0.
        int count = adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            // Passing null as convertView inflates a fresh view for every row, so each call builds
            // all rows once and then drops them, and the cost grows with the row count; the list
            // is passed as parent so row layout params resolve against it.
            View item = adapter.getView(i, null, listView);
            // A MeasureSpec int of 0 means UNSPECIFIED with size 0, so each row reports the height
            // it wants with no limit imposed by the list.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows, so n rows have n - 1 of them and a single row adds none;
        // 3 rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184.
        if (count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        return height;
    }

    /** 把列表高度设为全部行的高度，使其在 ScrollView 中完整显示 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without this check getListViewHeight would return 0 and the list would collapse to zero
        // height; here the height is left as it was.
        if (listView.getAdapter() == null) {
            return;
        }
        // The list must already have layout params, as it does once inflated from a layout or
        // added to a parent, because the new height is written into that object.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeight(listView);
        // Setting the params again requests a new layout; changing params.height alone would not
        // re-measure the list.
        listView.setLayoutParams(params);
    }

    /** 吸烟危害知识问答，6题，正确答案写在 AnswerForSmokingHarmActivity 里 */
    public static final String Smoking = "["
            + "{\"question\":\"1、长期吸烟者的平均寿命比不吸烟者缩短约多少年？\",\"answer\":{\"A\":\"5年\",\"B\":\"10年\",\"C\":\"15年\",\"D\":\"20年\"}},"
            + "{\"question\":\"2、与同龄不吸烟者相比，四十岁以下的年轻吸烟者发生心肌梗死的风险约为多少倍？\",\"answer\":{\"A\":\"2倍\",\"B\":\"4倍\",\"C\":\"7倍\",\"D\":\"10倍\"}},"
            + "{\"question\":\"3、吸烟者患糖尿病的风险约为不吸烟者的多少倍？\",\"answer\":{\"A\":\"1.05倍\",\"B\":\"1.2倍\",\"C\":\"1.35倍\",\"D\":\"1.55倍\"}},"
            + "{\"question\":\"4、吸烟者因心血管疾病死亡的风险约为不吸烟者的多少倍？\",\"answer\":{\"A\":\"1.1倍\",\"B\":\"1.3倍\",\"C\":\"1.5倍\",\"D\":\"1.7倍\"}},"
            + "{\"question\":\"5、吸烟者患冠心病的风险约为不吸烟者的多少倍？\",\"answer\":{\"A\":\"3倍\",\"B\":\"5倍\",\"C\":\"8倍\",\"D\":\"10倍\"}},"
            + "{\"question\":\"6、吸烟者发生脑卒中（中风）的风险约为不吸烟者的多少倍？\",\"answer\":{\"A\":\"1.2倍\",\"B\":\"2倍\",\"C\":\"5倍\",\"D\":\"10倍\"}}" + "]";

    /** 尼古丁依赖检验量表（Fagerstrom），6题，计分在 RelyTobaccoActivity 里 */
    public static final String SmokingRely = "["
            + "{\"question\":\"1、您早晨醒来后多长时间吸第一支烟？\",\"answer\":{\"A\":\"5分钟以内\",\"B\":\"6～30分钟\",\"C\":\"31～60分钟\",\"D\":\"60分钟以后\"}},"
            + "{\"question\":\"2、您在禁止吸烟的场所（如图书馆、影院、医院）是否很难控制住不吸烟？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"3、您认为哪一支烟最不愿意放弃？\",\"answer\":{\"A\":\"早晨的第一支\",\"B\":\"其他任何一支\"}},"
            + "{\"question\":\"4、您每天吸多少支烟？\",\"answer\":{\"A\":\"31支及以上\",\"B\":\"21～30支\",\"C\":\"11～20支\",\"D\":\"10支及以下\"}},"
            + "{\"question\":\"5、您早晨醒来后第一个小时内的吸烟量是否比一天中其他时间多？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"6、您卧病在床时是否仍然吸烟？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}}" + "]";

    /**
     * 戒烟难点 M01～M07 及每个难点的应对方法（QSMID 为难点代码+0+方法序号），按 QSMID 倒序排列；
     * Heat：难点为选择人数百分比，方法为 0～5 颗心，本地默认值都为 0，由服务器 getDifficultPart 更新
     */
    public static final String SmokingHard = "["
            + "{\"QSMID\":\"M0703\",\"ParentQSMID\":\"M07\",\"Heat\":\"0\",\"MethodContent\":\"丢掉家中的香烟、打火机和烟灰缸\"},"
            + "{\"QSMID\":\"M0702\",\"ParentQSMID\":\"M07\",\"Heat\":\"0\",\"MethodContent\":\"嚼无糖口香糖或吃黄瓜、胡萝卜条\"},"
            + "{\"QSMID\":\"M0701\",\"ParentQSMID\":\"M07\",\"Heat\":\"0\",\"MethodContent\":\"手里握笔、握健身球等小物件\"},"
            + "{\"QSMID\":\"M07\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"手里嘴里空落落的，不知道做什么\"},"
            + "{\"QSMID\":\"M0603\",\"ParentQSMID\":\"M06\",\"Heat\":\"0\",\"MethodContent\":\"定期称体重，适当控制饮食总量\"},"
            + "{\"QSMID\":\"M0602\",\"ParentQSMID\":\"M06\",\"Heat\":\"0\",\"MethodContent\":\"每天坚持适量运动，如快走、慢跑、游泳\"},"
            + "{\"QSMID\":\"M0601\",\"ParentQSMID\":\"M06\",\"Heat\":\"0\",\"MethodContent\":\"多吃蔬菜水果，少吃零食和油腻食物\"},"
            + "{\"QSMID\":\"M06\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"担心戒烟后体重增加\"},"
            + "{\"QSMID\":\"M0503\",\"ParentQSMID\":\"M05\",\"Heat\":\"0\",\"MethodContent\":\"家中和车内设为无烟区\"},"
            + "{\"QSMID\":\"M0502\",\"ParentQSMID\":\"M05\",\"Heat\":\"0\",\"MethodContent\":\"邀请吸烟的亲朋好友一起戒烟\"},"
            + "{\"QSMID\":\"M0501\",\"ParentQSMID\":\"M05\",\"Heat\":\"0\",\"MethodContent\":\"请身边的人不要在自己面前吸烟\"},"
            + "{\"QSMID\":\"M05\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"家人、朋友或同事也吸烟\"},"
            + "{\"QSMID\":\"M0403\",\"ParentQSMID\":\"M04\",\"Heat\":\"0\",\"MethodContent\":\"找家人朋友倾诉，必要时寻求心理帮助\"},"
            + "{\"QSMID\":\"M0402\",\"ParentQSMID\":\"M04\",\"Heat\":\"0\",\"MethodContent\":\"学习放松训练，如腹式呼吸、肌肉放松\"},"
            + "{\"QSMID\":\"M0401\",\"ParentQSMID\":\"M04\",\"Heat\":\"0\",\"MethodContent\":\"用听音乐、散步、运动等方式缓解压力\"},"
            + "{\"QSMID\":\"M04\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"工作压力大或心情不好时想吸烟\"},"
            + "{\"QSMID\":\"M0303\",\"ParentQSMID\":\"M03\",\"Heat\":\"0\",\"MethodContent\":\"准备好婉拒的说法，别人递烟时坚定地说不\"},"
            + "{\"QSMID\":\"M0302\",\"ParentQSMID\":\"M03\",\"Heat\":\"0\",\"MethodContent\":\"尽量减少应酬，少去烟雾缭绕的场所\"},"
            + "{\"QSMID\":\"M0301\",\"ParentQSMID\":\"M03\",\"Heat\":\"0\",\"MethodContent\":\"提前告诉朋友和同事自己正在戒烟\"},"
            + "{\"QSMID\":\"M03\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"应酬、聚会时难以拒绝别人递来的烟\"},"
            + "{\"QSMID\":\"M0203\",\"ParentQSMID\":\"M02\",\"Heat\":\"0\",\"MethodContent\":\"把原来吸烟的时间用来做家务或锻炼\"},"
            + "{\"QSMID\":\"M0202\",\"ParentQSMID\":\"M02\",\"Heat\":\"0\",\"MethodContent\":\"起床后先喝水、洗漱，改变早晨的习惯顺序\"},"
            + "{\"QSMID\":\"M0201\",\"ParentQSMID\":\"M02\",\"Heat\":\"0\",\"MethodContent\":\"饭后立即起身散步或刷牙\"},"
            + "{\"QSMID\":\"M02\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"饭后、起床后等时候习惯性地想吸烟\"},"
            + "{\"QSMID\":\"M0103\",\"ParentQSMID\":\"M01\",\"Heat\":\"0\",\"MethodContent\":\"吃水果、嚼无糖口香糖转移注意力\"},"
            + "{\"QSMID\":\"M0102\",\"ParentQSMID\":\"M01\",\"Heat\":\"0\",\"MethodContent\":\"在医生指导下使用尼古丁贴片、咀嚼胶等戒烟药物\"},"
            + "{\"QSMID\":\"M0101\",\"ParentQSMID\":\"M01\",\"Heat\":\"0\",\"MethodContent\":\"烟瘾来时做深呼吸、喝一杯水，坚持几分钟等它过去\"},"
            + "{\"QSMID\":\"M01\",\"ParentQSMID\":\"\",\"Heat\":\"0\",\"MethodContent\":\"烟瘾发作时难以忍受\"}" + "]";

    /** 胸痛症状评估，5题 */
    public static final String ChestPain = "["
            + "{\"question\":\"1、胸痛或胸闷是否位于胸骨后或心前区，呈压榨样、紧缩样或闷痛？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"2、胸痛是否在劳累、情绪激动、饱餐或受寒后出现？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"3、胸痛是否向左肩、左臂、颈部或下颌放射？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"4、胸痛是否持续十五分钟以上，休息或含服硝酸甘油后仍不能缓解？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"5、胸痛发作时是否伴有大汗、恶心、呼吸困难或心慌？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}}" + "]";

    /** 黑便症状评估，5题（第一题另有“不清楚”选项） */
    public static final String Melena = "["
            + "{\"question\":\"1、大便是否呈黑色、发亮的柏油样？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"2、近期是否服用过铁剂、铋剂，或吃过较多动物血、猪肝等会使大便变黑的食物？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"3、是否同时有呕血、呕吐咖啡色样物或上腹部疼痛？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"4、是否出现头晕、心慌、乏力、出冷汗，或站起时眼前发黑？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"5、是否正在服用阿司匹林、氯吡格雷、华法林等抗血小板或抗凝药物？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}}" + "]";

    /** 水肿症状评估，5题 */
    public static final String Edema = "["
            + "{\"question\":\"1、是否双下肢（脚踝、小腿）水肿，用手指按压后留有凹陷？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"2、水肿是否傍晚或活动后加重、早晨起床时减轻？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"3、是否同时有活动后气短、夜间不能平卧或夜里憋醒？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"4、近期体重是否在短时间内明显增加（如三天内增加两公斤以上）？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}},"
            + "{\"question\":\"5、是否伴有尿量减少、尿中泡沫增多，或眼睑、面部浮肿？\",\"answer\":{\"A\":\"是\",\"B\":\"否\"}}" + "]";

    /** A型行为类型问卷，60题，回答是/否；按题目顺序计分（TH、CH、L 分量表） */
    public static final String behavior = "["
            + "{\"PQID\":\"1\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常力图说服别人同意我的观点\"},"
            + "{\"PQID\":\"2\",\"CategoryID\":\"1\",\"QuestionContent\":\"即使没有什么要紧的事，我走路也很快\"},"
            + "{\"PQID\":\"3\",\"CategoryID\":\"1\",\"QuestionContent\":\"我经常感到应该做的事情太多，有压力\"},"
            + "{\"PQID\":\"4\",\"CategoryID\":\"1\",\"QuestionContent\":\"我自己决定的事，别人很难让我改变主意\"},"
            + "{\"PQID\":\"5\",\"CategoryID\":\"1\",\"QuestionContent\":\"有些人和事常常使我十分恼火\"},"
            + "{\"PQID\":\"6\",\"CategoryID\":\"1\",\"QuestionContent\":\"急需买东西但又要排长队时，我宁愿不买\"},"
            + "{\"PQID\":\"7\",\"CategoryID\":\"1\",\"QuestionContent\":\"有些工作我根本安排不过来，只能临时挤时间去做\"},"
            + "{\"PQID\":\"8\",\"CategoryID\":\"1\",\"QuestionContent\":\"上班或赴约会时，我从来不迟到\"},"
            + "{\"PQID\":\"9\",\"CategoryID\":\"1\",\"QuestionContent\":\"我正在做事时，谁要是打扰我，不管有意无意，我都会感到恼火\"},"
            + "{\"PQID\":\"10\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总看不惯那些慢条斯理、不紧不慢的人\"},"
            + "{\"PQID\":\"11\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常忙得透不过气来，因为该做的事情太多了\"},"
            + "{\"PQID\":\"12\",\"CategoryID\":\"1\",\"QuestionContent\":\"即使跟别人合作，我也总想单独完成一些更重要的部分\"},"
            + "{\"PQID\":\"13\",\"CategoryID\":\"1\",\"QuestionContent\":\"有时我真想骂人\"},"
            + "{\"PQID\":\"14\",\"CategoryID\":\"1\",\"QuestionContent\":\"我做事总是喜欢慢慢来，而且思前想后\"},"
            + "{\"PQID\":\"15\",\"CategoryID\":\"1\",\"QuestionContent\":\"排队时如果有人插队，我就忍不住要指责他或出面干涉\"},"
            + "{\"PQID\":\"16\",\"CategoryID\":\"1\",\"QuestionContent\":\"我觉得自己是一个无忧无虑、悠闲自在的人\"},"
            + "{\"PQID\":\"17\",\"CategoryID\":\"1\",\"QuestionContent\":\"有时连我自己都觉得，我所操心的事远远超过了我应该操心的范围\"},"
            + "{\"PQID\":\"18\",\"CategoryID\":\"1\",\"QuestionContent\":\"无论做什么事，即使比别人差，我也无所谓\"},"
            + "{\"PQID\":\"19\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总不能像有些人那样，做事不紧不慢\"},"
            + "{\"PQID\":\"20\",\"CategoryID\":\"1\",\"QuestionContent\":\"我从来没有想过要按照自己的想法办事\"},"
            + "{\"PQID\":\"21\",\"CategoryID\":\"1\",\"QuestionContent\":\"每天的事情都使我精神十分紧张\"},"
            + "{\"PQID\":\"22\",\"CategoryID\":\"1\",\"QuestionContent\":\"就是去逛公园、游玩，我也总是走在前面，先看完了等着同来的人\"},"
            + "{\"PQID\":\"23\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常不能宽容别人的缺点和毛病\"},"
            + "{\"PQID\":\"24\",\"CategoryID\":\"1\",\"QuestionContent\":\"在我认识的人里，个个我都喜欢\"},"
            + "{\"PQID\":\"25\",\"CategoryID\":\"1\",\"QuestionContent\":\"听到别人发表不正确的见解，我总想立即去纠正他\"},"
            + "{\"PQID\":\"26\",\"CategoryID\":\"1\",\"QuestionContent\":\"无论做什么事，我都比别人快一些\"},"
            + "{\"PQID\":\"27\",\"CategoryID\":\"1\",\"QuestionContent\":\"别人对我无礼时，我一定会马上回敬他\"},"
            + "{\"PQID\":\"28\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总觉得我有能力把一切事情办好\"},"
            + "{\"PQID\":\"29\",\"CategoryID\":\"1\",\"QuestionContent\":\"聊天时，我也总是急于说出自己的想法，甚至打断别人的话\"},"
            + "{\"PQID\":\"30\",\"CategoryID\":\"1\",\"QuestionContent\":\"人们认为我是一个安静、沉着、有耐性的人\"},"
            + "{\"PQID\":\"31\",\"CategoryID\":\"1\",\"QuestionContent\":\"我觉得在我认识的人之中，值得我信任和佩服的人实在不多\"},"
            + "{\"PQID\":\"32\",\"CategoryID\":\"1\",\"QuestionContent\":\"对未来我有许多想法和打算，并总想都能尽快实现\"},"
            + "{\"PQID\":\"33\",\"CategoryID\":\"1\",\"QuestionContent\":\"有时我也会说别人的闲话\"},"
            + "{\"PQID\":\"34\",\"CategoryID\":\"1\",\"QuestionContent\":\"尽管时间很宽裕，我吃饭也很快\"},"
            + "{\"PQID\":\"35\",\"CategoryID\":\"1\",\"QuestionContent\":\"听人讲话或报告时，如果讲得不好，我就非常着急，总想还不如我来讲\"},"
            + "{\"PQID\":\"36\",\"CategoryID\":\"1\",\"QuestionContent\":\"即使有人冤枉了我，我也能够忍受\"},"
            + "{\"PQID\":\"37\",\"CategoryID\":\"1\",\"QuestionContent\":\"我有时会把今天该做的事拖到明天去做\"},"
            + "{\"PQID\":\"38\",\"CategoryID\":\"1\",\"QuestionContent\":\"人们认为我是一个干脆、利落、高效率的人\"},"
            + "{\"PQID\":\"39\",\"CategoryID\":\"1\",\"QuestionContent\":\"别人对我的工作吹毛求疵时，我很难压住火气\"},"
            + "{\"PQID\":\"40\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常感到时间已经很晚了，可一看表还早呢\"},"
            + "{\"PQID\":\"41\",\"CategoryID\":\"1\",\"QuestionContent\":\"我比较容易看到别人的缺点，而不容易看到别人的优点\"},"
            + "{\"PQID\":\"42\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常在同一时间里考虑或处理好几件事情\"},"
            + "{\"PQID\":\"43\",\"CategoryID\":\"1\",\"QuestionContent\":\"我从来没有说过谎话\"},"
            + "{\"PQID\":\"44\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总是匆匆忙忙地做完一件事，接着又去做另一件事\"},"
            + "{\"PQID\":\"45\",\"CategoryID\":\"1\",\"QuestionContent\":\"和别人发生争执时，我能够冷静地让步\"},"
            + "{\"PQID\":\"46\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总是力图在最短的时间内办完尽可能多的事情\"},"
            + "{\"PQID\":\"47\",\"CategoryID\":\"1\",\"QuestionContent\":\"我为人争强好胜，做事总想比别人强\"},"
            + "{\"PQID\":\"48\",\"CategoryID\":\"1\",\"QuestionContent\":\"遇到不顺心的事时，我有时也会发脾气\"},"
            + "{\"PQID\":\"49\",\"CategoryID\":\"1\",\"QuestionContent\":\"我认为大多数人都是善良、值得信任的\"},"
            + "{\"PQID\":\"50\",\"CategoryID\":\"1\",\"QuestionContent\":\"如果约好的人迟到，我会感到非常着急和不耐烦\"},"
            + "{\"PQID\":\"51\",\"CategoryID\":\"1\",\"QuestionContent\":\"别人的意见和我不同时，我通常不会和他争论\"},"
            + "{\"PQID\":\"52\",\"CategoryID\":\"1\",\"QuestionContent\":\"我并不是对所有的人都一样热情友好\"},"
            + "{\"PQID\":\"53\",\"CategoryID\":\"1\",\"QuestionContent\":\"我总觉得有做不完的事情，很少有空闲的时候\"},"
            + "{\"PQID\":\"54\",\"CategoryID\":\"1\",\"QuestionContent\":\"我很少为工作进度或时间不够而着急\"},"
            + "{\"PQID\":\"55\",\"CategoryID\":\"1\",\"QuestionContent\":\"开会或听讲座时，如果拖得太久，我就会坐立不安\"},"
            + "{\"PQID\":\"56\",\"CategoryID\":\"1\",\"QuestionContent\":\"我对每个人都一样友好，从不在背后议论别人\"},"
            + "{\"PQID\":\"57\",\"CategoryID\":\"1\",\"QuestionContent\":\"我办事总是追求完美，对自己和别人的要求都很高\"},"
            + "{\"PQID\":\"58\",\"CategoryID\":\"1\",\"QuestionContent\":\"我常常一边吃饭一边看书报或考虑工作\"},"
            + "{\"PQID\":\"59\",\"CategoryID\":\"1\",\"QuestionContent\":\"看到别人比我强，我心里很不服气\"},"
            + "{\"PQID\":\"60\",\"CategoryID\":\"1\",\"QuestionContent\":\"和别人争论时，我总要争到对方认输为止\"}" + "]";

    /** 生活事件量表，48项加2项其他事件；答“有”时填写性质、影响程度、持续时间和发生次数 */
    public static final String lifeEven = "["
            + "{\"PQID\":\"1\",\"CategoryID\":\"2\",\"QuestionContent\":\"恋爱或订婚\"},"
            + "{\"PQID\":\"2\",\"CategoryID\":\"2\",\"QuestionContent\":\"恋爱失败、破裂\"},"
            + "{\"PQID\":\"3\",\"CategoryID\":\"2\",\"QuestionContent\":\"结婚\"},"
            + "{\"PQID\":\"4\",\"CategoryID\":\"2\",\"QuestionContent\":\"自己（或爱人）怀孕\"},"
            + "{\"PQID\":\"5\",\"CategoryID\":\"2\",\"QuestionContent\":\"自己（或爱人）流产\"},"
            + "{\"PQID\":\"6\",\"CategoryID\":\"2\",\"QuestionContent\":\"家庭增添新成员\"},"
            + "{\"PQID\":\"7\",\"CategoryID\":\"2\",\"QuestionContent\":\"与爱人的父母不和\"},"
            + "{\"PQID\":\"8\",\"CategoryID\":\"2\",\"QuestionContent\":\"夫妻感情不好\"},"
            + "{\"PQID\":\"9\",\"CategoryID\":\"2\",\"QuestionContent\":\"夫妻因不和而分居\"},"
            + "{\"PQID\":\"10\",\"CategoryID\":\"2\",\"QuestionContent\":\"夫妻因工作需要两地分居\"},"
            + "{\"PQID\":\"11\",\"CategoryID\":\"2\",\"QuestionContent\":\"性生活不满意或独身\"},"
            + "{\"PQID\":\"12\",\"CategoryID\":\"2\",\"QuestionContent\":\"配偶一方有外遇\"},"
            + "{\"PQID\":\"13\",\"CategoryID\":\"2\",\"QuestionContent\":\"夫妻重归于好\"},"
            + "{\"PQID\":\"14\",\"CategoryID\":\"2\",\"QuestionContent\":\"生育计划受挫\"},"
            + "{\"PQID\":\"15\",\"CategoryID\":\"2\",\"QuestionContent\":\"本人（或爱人）做绝育手术\"},"
            + "{\"PQID\":\"16\",\"CategoryID\":\"2\",\"QuestionContent\":\"配偶死亡\"},"
            + "{\"PQID\":\"17\",\"CategoryID\":\"2\",\"QuestionContent\":\"离婚\"},"
            + "{\"PQID\":\"18\",\"CategoryID\":\"2\",\"QuestionContent\":\"子女升学或就业失败\"},"
            + "{\"PQID\":\"19\",\"CategoryID\":\"2\",\"QuestionContent\":\"子女管教困难\"},"
            + "{\"PQID\":\"20\",\"CategoryID\":\"2\",\"QuestionContent\":\"子女长期离家\"},"
            + "{\"PQID\":\"21\",\"CategoryID\":\"2\",\"QuestionContent\":\"父母不和\"},"
            + "{\"PQID\":\"22\",\"CategoryID\":\"2\",\"QuestionContent\":\"家庭经济困难\"},"
            + "{\"PQID\":\"23\",\"CategoryID\":\"2\",\"QuestionContent\":\"欠下较大数额的债务\"},"
            + "{\"PQID\":\"24\",\"CategoryID\":\"2\",\"QuestionContent\":\"经济情况显著改善\"},"
            + "{\"PQID\":\"25\",\"CategoryID\":\"2\",\"QuestionContent\":\"家庭成员重病或重伤\"},"
            + "{\"PQID\":\"26\",\"CategoryID\":\"2\",\"QuestionContent\":\"家庭成员死亡\"},"
            + "{\"PQID\":\"27\",\"CategoryID\":\"2\",\"QuestionContent\":\"本人重病或重伤\"},"
            + "{\"PQID\":\"28\",\"CategoryID\":\"2\",\"QuestionContent\":\"住房紧张\"},"
            + "{\"PQID\":\"29\",\"CategoryID\":\"2\",\"QuestionContent\":\"待业、无业\"},"
            + "{\"PQID\":\"30\",\"CategoryID\":\"2\",\"QuestionContent\":\"开始就业\"},"
            + "{\"PQID\":\"31\",\"CategoryID\":\"2\",\"QuestionContent\":\"升学考试失败\"},"
            + "{\"PQID\":\"32\",\"CategoryID\":\"2\",\"QuestionContent\":\"被扣发奖金或罚款\"},"
            + "{\"PQID\":\"33\",\"CategoryID\":\"2\",\"QuestionContent\":\"取得突出的个人成就\"},"
            + "{\"PQID\":\"34\",\"CategoryID\":\"2\",\"QuestionContent\":\"晋升、提级\"},"
            + "{\"PQID\":\"35\",\"CategoryID\":\"2\",\"QuestionContent\":\"对现在的工作不满意\"},"
            + "{\"PQID\":\"36\",\"CategoryID\":\"2\",\"QuestionContent\":\"工作学习中压力大（如成绩不好）\"},"
            + "{\"PQID\":\"37\",\"CategoryID\":\"2\",\"QuestionContent\":\"与上级关系紧张\"},"
            + "{\"PQID\":\"38\",\"CategoryID\":\"2\",\"QuestionContent\":\"与同事或邻居不和\"},"
            + "{\"PQID\":\"39\",\"CategoryID\":\"2\",\"QuestionContent\":\"第一次远走他乡或出国\"},"
            + "{\"PQID\":\"40\",\"CategoryID\":\"2\",\"QuestionContent\":\"生活规律重大变动（如饮食、睡眠规律改变）\"},"
            + "{\"PQID\":\"41\",\"CategoryID\":\"2\",\"QuestionContent\":\"本人退休、离休或未安排具体工作\"},"
            + "{\"PQID\":\"42\",\"CategoryID\":\"2\",\"QuestionContent\":\"好友重病或重伤\"},"
            + "{\"PQID\":\"43\",\"CategoryID\":\"2\",\"QuestionContent\":\"好友死亡\"},"
            + "{\"PQID\":\"44\",\"CategoryID\":\"2\",\"QuestionContent\":\"被人误会、错怪、诬告或议论\"},"
            + "{\"PQID\":\"45\",\"CategoryID\":\"2\",\"QuestionContent\":\"卷入民事法律纠纷\"},"
            + "{\"PQID\":\"46\",\"CategoryID\":\"2\",\"QuestionContent\":\"被拘留或受审\"},"
            + "{\"PQID\":\"47\",\"CategoryID\":\"2\",\"QuestionContent\":\"失窃或财产损失\"},"
            + "{\"PQID\":\"48\",\"CategoryID\":\"2\",\"QuestionContent\":\"意外惊吓、发生事故或遭遇自然灾害\"},"
            + "{\"PQID\":\"49\",\"CategoryID\":\"2\",\"QuestionContent\":\"其他家庭生活方面的事件\"},"
            + "{\"PQID\":\"50\",\"CategoryID\":\"2\",\"QuestionContent\":\"其他工作学习或社交方面的事件\"}" + "]";

    /** 焦虑自评量表（SAS），20题，按近一周的感觉选 1～4；第5、9、13、17、19题反向计分 */
    public static final String anxious = "["
            + "{\"PQID\":\"1\",\"CategoryID\":\"3\",\"QuestionContent\":\"我觉得比平常容易紧张和着急\"},"
            + "{\"PQID\":\"2\",\"CategoryID\":\"3\",\"QuestionContent\":\"我无缘无故地感到害怕\"},"
            + "{\"PQID\":\"3\",\"CategoryID\":\"3\",\"QuestionContent\":\"我容易心里烦乱或觉得惊恐\"},"
            + "{\"PQID\":\"4\",\"CategoryID\":\"3\",\"QuestionContent\":\"我觉得我可能将要发疯\"},"
            + "{\"PQID\":\"5\",\"CategoryID\":\"3\",\"QuestionContent\":\"我觉得一切都很好，也不会发生什么不幸\"},"
            + "{\"PQID\":\"6\",\"CategoryID\":\"3\",\"QuestionContent\":\"我手脚发抖打颤\"},"
            + "{\"PQID\":\"7\",\"CategoryID\":\"3\",\"QuestionContent\":\"我因为头痛、颈痛和背痛而苦恼\"},"
            + "{\"PQID\":\"8\",\"CategoryID\":\"3\",\"QuestionContent\":\"我感觉容易衰弱和疲乏\"},"
            + "{\"PQID\":\"9\",\"CategoryID\":\"3\",\"QuestionContent\":\"我觉得心平气和，并且容易安静地坐着\"},"
            + "{\"PQID\":\"10\",\"CategoryID\":\"3\",\"QuestionContent\":\"我觉得心跳得很快\"},"
            + "{\"PQID\":\"11\",\"CategoryID\":\"3\",\"QuestionContent\":\"我因为一阵阵头晕而苦恼\"},"
            + "{\"PQID\":\"12\",\"CategoryID\":\"3\",\"QuestionContent\":\"我有晕倒发作，或觉得要晕倒似的\"},"
            + "{\"PQID\":\"13\",\"CategoryID\":\"3\",\"QuestionContent\":\"我呼气、吸气都感到很容易\"},"
            + "{\"PQID\":\"14\",\"CategoryID\":\"3\",\"QuestionContent\":\"我的手脚麻木和刺痛\"},"
            + "{\"PQID\":\"15\",\"CategoryID\":\"3\",\"QuestionContent\":\"我因为胃痛和消化不良而苦恼\"},"
            + "{\"PQID\":\"16\",\"CategoryID\":\"3\",\"QuestionContent\":\"我常常要小便\"},"
            + "{\"PQID\":\"17\",\"CategoryID\":\"3\",\"QuestionContent\":\"我的手常常是干燥温暖的\"},"
            + "{\"PQID\":\"18\",\"CategoryID\":\"3\",\"QuestionContent\":\"我脸红发热\"},"
            + "{\"PQID\":\"19\",\"CategoryID\":\"3\",\"QuestionContent\":\"我容易入睡，并且一夜睡得很好\"},"
            + "{\"PQID\":\"20\",\"CategoryID\":\"3\",\"QuestionContent\":\"我做噩梦\"}" + "]";

    /** 抑郁自评量表（SDS），20题，按近一周的感觉选 1～4；第2、5、6、11、12、14、16、17、18、20题反向计分 */
    public static final String depress = "["
            + "{\"PQID\":\"1\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得闷闷不乐，情绪低沉\"},"
            + "{\"PQID\":\"2\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得一天之中早晨最好\"},"
            + "{\"PQID\":\"3\",\"CategoryID\":\"4\",\"QuestionContent\":\"我一阵阵哭出来或觉得想哭\"},"
            + "{\"PQID\":\"4\",\"CategoryID\":\"4\",\"QuestionContent\":\"我晚上睡眠不好\"},"
            + "{\"PQID\":\"5\",\"CategoryID\":\"4\",\"QuestionContent\":\"我吃得跟平常一样多\"},"
            + "{\"PQID\":\"6\",\"CategoryID\":\"4\",\"QuestionContent\":\"我与异性密切接触时和以往一样感到愉快\"},"
            + "{\"PQID\":\"7\",\"CategoryID\":\"4\",\"QuestionContent\":\"我发觉我的体重在下降\"},"
            + "{\"PQID\":\"8\",\"CategoryID\":\"4\",\"QuestionContent\":\"我有便秘的苦恼\"},"
            + "{\"PQID\":\"9\",\"CategoryID\":\"4\",\"QuestionContent\":\"我心跳比平常快\"},"
            + "{\"PQID\":\"10\",\"CategoryID\":\"4\",\"QuestionContent\":\"我无缘无故地感到疲乏\"},"
            + "{\"PQID\":\"11\",\"CategoryID\":\"4\",\"QuestionContent\":\"我的头脑跟平常一样清楚\"},"
            + "{\"PQID\":\"12\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得经常做的事情并没有困难\"},"
            + "{\"PQID\":\"13\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得不安而平静不下来\"},"
            + "{\"PQID\":\"14\",\"CategoryID\":\"4\",\"QuestionContent\":\"我对将来抱有希望\"},"
            + "{\"PQID\":\"15\",\"CategoryID\":\"4\",\"QuestionContent\":\"我比平常容易生气激动\"},"
            + "{\"PQID\":\"16\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得作出决定是容易的\"},"
            + "{\"PQID\":\"17\",\"CategoryID\":\"4\",\"QuestionContent\":\"我觉得自己是个有用的人，有人需要我\"},"
            + "{\"PQID\":\"18\",\"CategoryID\":\"4\",\"QuestionContent\":\"我的生活过得很有意思\"},"
            + "{\"PQID\":\"19\",\"CategoryID\":\"4\",\"QuestionContent\":\"我认为如果我死了，别人会生活得好些\"},"
            + "{\"PQID\":\"20\",\"CategoryID\":\"4\",\"QuestionContent\":\"平常感兴趣的事我仍然照样感兴趣\"}" + "]";

    /** 知识库标签：TAGroup 1 主题、2 内容、3 排序；TAID "-1" 表示不限，与服务器 /knowledge/getTagList 一致 */
    public static final String tags = "["
            + "{\"TAID\":\"-1\",\"TATitle\":\"全部主题\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"111\",\"TATitle\":\"高血压\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"112\",\"TATitle\":\"冠心病\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"113\",\"TATitle\":\"糖尿病\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"114\",\"TATitle\":\"血脂异常\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"115\",\"TATitle\":\"脑卒中\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"116\",\"TATitle\":\"心律失常\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"117\",\"TATitle\":\"心力衰竭\",\"TAGroup\":\"1\"},"
            + "{\"TAID\":\"-1\",\"TATitle\":\"全部内容\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"201\",\"TATitle\":\"饮食营养\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"202\",\"TATitle\":\"运动康复\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"203\",\"TATitle\":\"合理用药\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"204\",\"TATitle\":\"戒烟限酒\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"205\",\"TATitle\":\"心理健康\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"206\",\"TATitle\":\"日常保健\",\"TAGroup\":\"2\"},"
            + "{\"TAID\":\"-1\",\"TATitle\":\"默认排序\",\"TAGroup\":\"3\"},"
            + "{\"TAID\":\"301\",\"TATitle\":\"最新发布\",\"TAGroup\":\"3\"},"
            + "{\"TAID\":\"302\",\"TATitle\":\"最多阅读\",\"TAGroup\":\"3\"},"
            + "{\"TAID\":\"303\",\"TATitle\":\"最多订阅\",\"TAGroup\":\"3\"}" + "]";

    /** 既往病史目录（与服务器 /system/getPreviousHistory 一致）；IllnessID "-1" 为“以上都没有”，与其他选项互斥 */
    public static final String previoushistory = "["
            + "{\"Illness\":\"高血压\",\"IllnessID\":\"I10\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"1\",\"Question\":\"目前是否在服用降压药\",\"Answers\":[{\"AnswerContent\":\"是\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"否\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"}]}]},"
            + "{\"Illness\":\"冠心病\",\"IllnessID\":\"I25.1\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"2\",\"Question\":\"您有过以下哪些情况\",\"Answers\":[{\"AnswerContent\":\"心绞痛\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"心肌梗死\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"做过支架治疗\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"做过搭桥手术\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"心力衰竭\",\"AnswerID\":\"5\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"以上都没有\",\"AnswerID\":\"6\",\"IsExclusive\":\"True\"}]}]},"
            + "{\"Illness\":\"糖尿病\",\"IllnessID\":\"E10-E14\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"2\",\"Question\":\"您目前采用哪些治疗方法\",\"Answers\":[{\"AnswerContent\":\"饮食控制\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"运动治疗\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"口服降糖药\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"注射胰岛素\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"以上都不是\",\"AnswerID\":\"5\",\"IsExclusive\":\"True\"}]}]},"
            + "{\"Illness\":\"血脂异常\",\"IllnessID\":\"E78\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"1\",\"Question\":\"目前是否在服用降脂药\",\"Answers\":[{\"AnswerContent\":\"是\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"否\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"}]}]},"
            + "{\"Illness\":\"心律失常\",\"IllnessID\":\"I44|I45|I47|I48|I49\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"1\",\"Question\":\"目前是否在服用抗心律失常药物\",\"Answers\":[{\"AnswerContent\":\"是\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"否\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"}]}]},"
            + "{\"Illness\":\"脑血管病\",\"IllnessID\":\"I60-I69\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"2\",\"Question\":\"您有过以下哪些情况\",\"Answers\":[{\"AnswerContent\":\"脑梗死\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"脑出血\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"短暂性脑缺血发作\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"留有肢体活动障碍\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"留有言语障碍\",\"AnswerID\":\"5\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"无以上情况\",\"AnswerID\":\"6\",\"IsExclusive\":\"True\"}]}]},"
            + "{\"Illness\":\"慢性肾炎\",\"IllnessID\":\"N03\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]}]},"
            + "{\"Illness\":\"恶性肿瘤\",\"IllnessID\":\"C00-C97\",\"Questions\":[{\"AnswerType\":\"1\",\"Question\":\"您患病多长时间了\",\"Answers\":[{\"AnswerContent\":\"不足1年\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"1～5年\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"5～10年\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"10年以上\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"}]},{\"AnswerType\":\"2\",\"Question\":\"您接受过哪些治疗\",\"Answers\":[{\"AnswerContent\":\"手术\",\"AnswerID\":\"1\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"化疗\",\"AnswerID\":\"2\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"放疗\",\"AnswerID\":\"3\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"靶向或免疫治疗\",\"AnswerID\":\"4\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"中医治疗\",\"AnswerID\":\"5\",\"IsExclusive\":\"False\"},{\"AnswerContent\":\"以上都不是\",\"AnswerID\":\"6\",\"IsExclusive\":\"True\"}]}]},"
            + "{\"Illness\":\"以上都没有\",\"IllnessID\":\"-1\",\"Questions\":[]}" + "]";
}
