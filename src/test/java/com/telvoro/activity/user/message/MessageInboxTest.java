package com.telvoro.activity.user.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.WelcomeActivity;
import com.telvoro.receiver.PushReceiver;
import com.telvoro.util.formatStrings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The inbox fed by push notifications. */
public class MessageInboxTest extends AppTest {

    @Test
    public void aClickedNotificationOpensTheInboxWithItAndMessagesAreDeleted() throws Exception {
        open("复诊提醒", "请于 周五 上午 来医院复查血压");
        // The inbox keys a message by the second it arrives on the wall clock (formatStrings.gettime), which
        // the looper's clock does not move: a second message in the same second would replace the first.
        for (String first = formatStrings.gettime(); formatStrings.gettime().equals(first); ) {
            Thread.sleep(20);
        }
        MessageActivity inbox = open("用药提醒", "今晚 8 点服药");
        ListView list = (ListView) inbox.findViewById(R.id.message_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("用药提醒", text(list, 0, R.id.messageitem_textview_title));
        assertEquals("请于 周五 上午 来医院复查血压", text(list, 1, R.id.messageitem_textview_content));

        inbox.findViewById(R.id.message_textview_deleteandcancle).performClick();
        inbox.findViewById(R.id.messagemenu_quanxuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        inbox.findViewById(R.id.messagemenu_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.ceshitextview).getVisibility());

        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ceshitextview).getVisibility());
    }

    /** The push service shows a notification and the user taps it: the app opens on the inbox. */
    private MessageActivity open(String title, String description) {
        Application app = RuntimeEnvironment.getApplication();
        new PushReceiver().onNotificationClicked(app, title, description, null);
        Intent start = shadowOf(app).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent inbox = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), inbox.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, inbox).setup().get();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
