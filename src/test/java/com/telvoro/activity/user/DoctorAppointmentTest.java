/*
 * Drives the doctor and appointment screens under Robolectric and checks what they show and which
 * screens they start. Each test builds an activity and clicks its views. It then reads the Intent
 * the activity's shadow recorded as started and builds the next activity from that Intent, so a
 * flow is followed one screen at a time. Login state and placed orders belong to the server object
 * inherited from AppTest, and the booking test reads the newest order that CommunityEndpoints
 * holds for it. The text helper at the end reads any TextView's text by id.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.AppTest;
import com.telvoro.AppointMentActivity;
import com.telvoro.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.CommunityEndpoints;

/** Doctors and the appointment tab: the doctor list and profile, the tab's entries, booking an expert. */
public class DoctorAppointmentTest extends AppTest {

    @Test
    public void doctorsArePagedAndOpenTheirProfile() throws Exception {
        // Built with an empty Intent, so the list gets no extras, and a row click here opens a
        // doctor's profile.
        DoctorRecordActivity a = Robolectric.buildActivity(DoctorRecordActivity.class, new Intent()).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.doctorrecord_listview);
        final View more = list.findViewById(R.id.doctorview_imageview_next);
        // The 11 rows include the footer that holds the more button: after paging, position 11 is
        // still a doctor and the count is 13, so the footer is the last row.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        // The second page brings only two more doctors, 11 to 13 rows. A page that short hides the
        // footer's row, which is checked next.
        more.performClick();
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals(View.GONE, ((View) more.getParent()).getVisibility());

        // Position 11 is the second doctor of page two, because the footer now sits at position
        // 12. Its id, d1012, travels as the doctorid extra.
        list.performItemClick(null, 11, 11);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d1012", open.getStringExtra("doctorid"));
        // Built from the recorded Intent itself, so the profile screen receives the same doctorid
        // extra.
        final DoctorInfoActivity profile = Robolectric.buildActivity(DoctorInfoActivity.class, open).setup().get();
        // The name is awaited before the other two fields are read, because the profile fills in
        // only after it loads.
        waitFor(() -> text(profile, R.id.docinfo_textview_docname).equals("孙娜"));
        assertEquals("市第一人民医院", text(profile, R.id.docinfo_textview_hospitalname));
        assertEquals("擅长：戒烟干预与限酒指导", text(profile, R.id.docinfo_textview_goodat));
    }

    @Test
    public void theAppointmentTabShowsInstructionsAndGreetsWithThePrivateDoctor() throws Exception {
        // The video entry's greeting below names a private doctor, so this flow runs signed in.
        signIn("13800000002", "secret2");
        AppointMentActivity tab = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
        // The instructions image starts the rules screen. Its only button closes that screen, so
        // isFinishing is the whole check.
        tab.findViewById(R.id.yuyue_imageview_jieshaopic).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        AppointMentInstructionActivity rules = Robolectric.buildActivity(AppointMentInstructionActivity.class, open)
                .setup().get();
        rules.findViewById(R.id.appointmentinstruction_button).performClick();
        assertTrue(rules.isFinishing());

        tab.findViewById(R.id.yuyue_imageview_video).performClick();
        open = shadowOf(tab).getNextStartedActivity();
        final VideoChatActivity video = Robolectric.buildActivity(VideoChatActivity.class, open).setup().get();
        // contains rather than equals: only the part of the greeting that names the doctor is
        // checked.
        waitFor(() -> text(video, R.id.loginfirst_text2).contains("我是您的私人医生王建国"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.videochat_layout2).getVisibility());
    }

    /** A stale login on the first video consult says so and opens the login screen. */
    @Test
    public void theFirstVideoConsultWithAStaleLoginAsksToLogIn() throws Exception {
        // The account is then logged in again on the server side. This leaves the app's own
        // session stale, as the toast and the LoginActivity start below confirm.
        signIn("13800000004", "secret4");
        server.accounts.login(server.accounts.byLoginId("13800000004"));
        AppointMentActivity tab = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
        tab.findViewById(R.id.yuyue_imageview_video).performClick();
        VideoChatActivity video = Robolectric.buildActivity(VideoChatActivity.class, shadowOf(tab).getNextStartedActivity())
                .setup().get();
        // The toast is awaited because it appears only after the video screen's request fails.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingAnExpertsServiceMakesAnOrder() throws Exception {
        // The user id is kept so it can be matched against the order's UserID.
        final String user = signIn("13800000003", "secret3").getUserid();
        AppointMentActivity tab = Robolectric.buildActivity(AppointMentActivity.class).setup().get();
        // The face-service image starts DoctorRecordActivity with the tab's Intent. With that
        // Intent, a row click starts DoctorServiceActivity, not the profile screen that the first
        // test's empty Intent leads to.
        tab.findViewById(R.id.yuyue_imageview_face).performClick();
        DoctorRecordActivity experts = Robolectric.buildActivity(DoctorRecordActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) experts.findViewById(R.id.doctorrecord_listview);
        waitFor(() -> list.getAdapter().getCount() == 11);
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(experts).getNextStartedActivity();
        assertEquals(DoctorServiceActivity.class.getName(), open.getComponent().getClassName());

        final DoctorServiceActivity book = Robolectric.buildActivity(DoctorServiceActivity.class, open).setup().get();
        // Prices fill in after loading, so the face price is awaited before the name and the video
        // price are read.
        waitFor(() -> text(book, R.id.orderlist_textview_faceserviceprice).equals("￥300"));
        assertEquals("李秀英", text(book, R.id.chatdoctorinfo_textview_docname));
        assertEquals("￥50", text(book, R.id.orderlist_textview_vedioserviceprice));
        // The second item, then the rules checkbox, must be set before booking. The order amount
        // of 300 matches the face price shown.
        book.findViewById(R.id.orderlist_layout_item2).performClick();
        ((CheckBox) book.findViewById(R.id.chattuijianinfo_checkbox_rule)).setChecked(true);
        book.findViewById(R.id.chatdoctorinfo_button_yuyue).performClick();
        // The screen finishes once booking has gone through, so the order checks below only run
        // after that.
        waitFor(() -> book.isFinishing());

        List<JSONObject> orders = CommunityEndpoints.of(server).orders;
        // The last order in the list is the one this booking appended.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(user, order.getString("UserID"));
        assertEquals("p10022", order.getString("ProductID"));
        assertEquals("1", order.getString("OrderStatus"));
        assertEquals("300", order.getString("OrderAmount"));
        open = shadowOf(book).getNextStartedActivity();
        assertEquals(MyVedioActivity.class.getName(), open.getComponent().getClassName());

        // My orders shows the booking.
        final ListView mine = Robolectric.buildActivity(MyVedioActivity.class, open).setup().get()
                .findViewById(R.id.myvedio_listview);
        // The adapter is null until the orders load. Footer views are subtracted so that only real
        // order rows are counted.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() - mine.getFooterViewsCount() == 1);
        // getView with no convertView inflates row 0 afresh, so its fields can be read without the
        // list laying it out.
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("订单编号：" + order.getString("OrderID"),
                ((TextView) row.findViewById(R.id.myvedio_textview_dingdanbianhao)).getText().toString());
        assertEquals("李秀英", ((TextView) row.findViewById(R.id.myvedio_textview_docname)).getText().toString());
    }

    /**
     * Casts whatever view the id finds. A missing id or a view that is not a TextView throws
     * rather than returning an empty string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
