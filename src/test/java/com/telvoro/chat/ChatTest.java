/*
 * Drives the app's chat screens against a local chat server, with the test's own Smack XMPP
 * connection acting as the doctor. Each test starts the server in startChat and points
 * IConstants.ChatService at its port before any screen is built. stopChat then disconnects the
 * doctor, closes the app's ChatManager connection and stops the server. doctorLogsIn connects the
 * doctor and collects the chat messages the user sends. reply sends JSON bodies back to the user's
 * address, while send and received work the screen's input box and list rows. The XMPP traffic
 * runs on other threads, so every check on the app or server state is polled with waitFor.
 */
package com.telvoro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.activity.user.VideoChatActivity;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ChatServer;
import server.KnowledgeEndpoints;

/** Chat with my doctor, against the chat server replacement; the test's own Smack client is the doctor. */
public class ChatTest extends AppTest {

    /**
     * The port the server listens on is always read back through port() rather than taken from the
     * arguments passed to start.
     */
    private ChatServer chat;
    /**
     * Stays null until doctorLogsIn runs, which is why stopChat checks it before disconnecting.
     */
    private XMPPConnection doctor;
    /**
     * Only chat-type messages reach this collector, and nextResult(5000) waits up to five seconds
     * for the next one.
     */
    private PacketCollector toDoctor;

    @Before
    public void startChat() throws Exception {
        chat = ChatServer.start(server, 0, 9090);
        // The app takes its host:port from this static field, so it must be set before any chat
        // screen connects.
        IConstants.ChatService = "127.0.0.1:" + chat.port();
    }

    @After
    public void stopChat() {
        if (doctor != null) {
            doctor.disconnect();
        }
        // The app's connection is closed before the server stops, so the next test's screens
        // connect to that test's own server.
        ChatManager.closeConnection();
        chat.stop();
    }

    @Test
    public void theUserAndTheDoctorChatAndTheHistoryIsKept() throws Exception {
        final LoginInfo me = signIn("13800000005", "secret5");
        // The doctor is online before the chat opens, so the first row is the online tip checked
        // below; the second test opens the chat with the doctor offline and gets the offline tip
        // instead.
        doctorLogsIn();
        // The appointment tab's video consult: the greeting, then "talk to the doctor".
        VideoChatActivity video = Robolectric.buildActivity(VideoChatActivity.class).setup().get();
        waitFor(() -> ((TextView) video.findViewById(R.id.loginfirst_text2)).getText().length() > 0);
        video.findViewById(R.id.loginfirst_enter).performClick();
        // Tapping enter starts the chat screen rather than showing it directly, so the test takes
        // that intent and builds the chat screen from it.
        waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        Intent open = shadowOf(video).getNextStartedActivity();
        // The doctor id must match the account doctorLogsIn signs in as, or messages would go to
        // no one.
        assertEquals("d1001", open.getStringExtra(IConstants.DOCTOR_ID));

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        final ChatActivity screen = controller.get();
        final ListView lines = (ListView) screen.findViewById(R.id.lstView_chat);
        // Both conditions are needed: the server must see the user as available before messages
        // can flow, and a count of 1 means only the tip row is shown so far.
        waitFor(() -> chat.isAvailable(me.getUserid()) && lines.getAdapter().getCount() == 1);
        assertEquals(screen.getString(R.string.chat_online_tip), received(lines, 0));

        send(screen, "最近爬楼梯时胸口发闷");
        Message question = (Message) toDoctor.nextResult(5000);
        assertEquals("最近爬楼梯时胸口发闷", JSON.parseObject(question.getBody()).getJSONObject("Message").getString("Text"));
        // Smack gives the sender as user@host/resource, so the part before "@" is the app user's
        // id.
        assertEquals(me.getUserid(), question.getFrom().split("@")[0]);

        reply(me, "请先休息，明天来门诊做个心电图");
        // Three rows: the tip at 0, the sent question at 1, and the doctor's reply at 2.
        waitFor(() -> lines.getAdapter().getCount() == 3);
        assertEquals("请先休息，明天来门诊做个心电图", received(lines, 2));

        // Destroying and rebuilding the screen checks that history is restored. The tip is not
        // part of it, so the question is now row 0 and the reply row 1.
        controller.pause().stop().destroy();
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView kept = (ListView) again.findViewById(R.id.lstView_chat);
        // The question is read from the adapter's Msg rather than through received, because
        // received returns null for an outgoing row.
        assertEquals("最近爬楼梯时胸口发闷", ((Msg) kept.getAdapter().getItem(0)).msg);
        assertEquals("请先休息，明天来门诊做个心电图", received(kept, 1));
    }

    @Test
    public void messagesWaitForWhoeverIsOfflineAndAWrongPasswordIsRefused() throws Exception {
        final LoginInfo me = signIn("13800000006", "secret6");
        // Built by hand rather than through the video screen, since no doctor is online to greet
        // the user.
        Intent open = new Intent().putExtra(IConstants.DOCTOR_ID, "d1001").putExtra("tag", "doctor");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        final ListView lines = (ListView) controller.get().findViewById(R.id.lstView_chat);
        waitFor(() -> chat.isAvailable(me.getUserid()) && lines.getAdapter().getCount() == 1);
        assertEquals(controller.get().getString(R.string.chat_unonline_tip), received(lines, 0));
        send(controller.get(), "医生您好");
        // With the doctor offline, the server holds the message, and the test waits until exactly
        // one is stored.
        waitFor(() -> KnowledgeEndpoints.state(server).messages.size() == 1);

        // The stored message reaches the doctor as soon as it logs in.
        doctorLogsIn();
        assertEquals("医生您好", JSON.parseObject(((Message) toDoctor.nextResult(5000)).getBody())
                .getJSONObject("Message").getString("Text"));

        controller.pause().stop().destroy();
        // The test waits until the server sees the user as gone, so the reply below is held for
        // them rather than delivered live.
        waitFor(() -> !chat.isAvailable(me.getUserid()));
        reply(me, "您好，请讲");
        ActivityController<ChatActivity> later = Robolectric.buildActivity(ChatActivity.class, open).setup();
        final ListView shown = (ListView) later.get().findViewById(R.id.lstView_chat);
        waitFor(() -> shown.getAdapter().getCount() == 3);
        // The reply is accepted at row 1 or row 2, because the order of the restored question and
        // the held reply is not fixed.
        assertTrue("您好，请讲".equals(received(shown, 1)) || "您好，请讲".equals(received(shown, 2)));
        later.pause().stop().destroy();

        // Saving a wrong password to the stored user info makes the next chat screen's login fail,
        // and the test waits for the connection-error toast.
        me.setPassword("wrong");
        new SharePrefenceUtil(RuntimeEnvironment.getApplication(), SharePrefenceUtil.USERINFO)
                .saveObject(SharePrefenceUtil.USERINFO, me);
        ChatActivity refused = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        waitFor(() -> refused.getString(R.string.service_con_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void doctorLogsIn() throws Exception {
        // SASL and TLS are turned off so the doctor can use plain login against the local server
        // on 127.0.0.1.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", chat.port(), "127.0.0.1");
        config.setSASLAuthenticationEnabled(false);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        doctor = new XMPPConnection(config);
        doctor.connect();
        // The collector is created before login, so a held message delivered during login is not
        // missed.
        toDoctor = doctor.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        doctor.login("d1001", "doctor");
    }

    private void reply(LoginInfo me, String text) {
        Message reply = new Message(me.getUserid() + "@127.0.0.1", Message.Type.chat);
        // JSON.toJSONString quotes and escapes the text, so quotes in a reply cannot break the
        // JSON body.
        reply.setBody("{\"Type\":\"1\",\"ObjectID\":\"\",\"Message\":{\"Text\":" + JSON.toJSONString(text) + "}}");
        doctor.sendPacket(reply);
    }

    /** Types the text and lifts the finger from the send button. */
    private void send(ChatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_chat_input)).setText(text);
        // A single ACTION_UP at (5,5) with zero times is dispatched and no ACTION_DOWN comes
        // before it, so the button has to act on the up event alone.
        screen.findViewById(R.id.btn_send_message).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The text of an incoming line as its row shows it. */
    private static String received(ListView lines, int position) {
        // Passing a null convertView makes the adapter build a fresh row for that position.
        View row = lines.getAdapter().getView(position, null, lines);
        TextView text = (TextView) row.findViewById(R.id.txt_receive_chatting_content);
        // Outgoing rows hide the receive text, so null marks a row the user sent.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }
}
