/*
 * Tests the prize draw screen and the questionnaire it leads to, against the community endpoints
 * of the local server. draw(n) builds the screen with an empty intent and waits until its winners
 * list shows n rows, and button reads the draw button's label, which reports whether the user has
 * entered. The first test enters, answers the questionnaire, then pauses and resumes the draw to
 * see the winners reload. The second checks that the rules checkbox gates entry, that a second
 * entry in the same period is refused, and that an ended period with four entrants adds three
 * winners only once, taking the list from 3 to 6.
 */
package com.telvoro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.R;
import com.telvoro.activity.user.raffle.RaffleActivity;
import com.telvoro.activity.user.raffle.RaffleQuestionActivity;
import com.telvoro.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the prize draw's rules, one entry, the winners; the questionnaire that follows the entry. */
public class DrawTest extends CommunityTestBase {

    static String button(RaffleActivity draw) {
        return ((Button) draw.findViewById(R.id.luckydraw_button_luckydraw)).getText().toString();
    }

    /** The draw as Home's banner page opens it (no extras), with its winners loaded. */
    ActivityController<RaffleActivity> draw(int winners) throws Exception {
        ActivityController<RaffleActivity> controller = Robolectric.buildActivity(RaffleActivity.class, new Intent()).setup();
        ListView list = controller.get().findViewById(R.id.luckydrawresult_listview);
        // rows leaves out the footer, so n counts winners only.
        waitFor(() -> rows(list) == winners);
        return controller;
    }

    @Test
    public void enterTheDrawThenAnswerTheQuestionnaire() throws Exception {
        signIn("13800000005", "secret5");
        ActivityController<RaffleActivity> controller = draw(3);
        RaffleActivity draw = controller.get();
        ListView winners = draw.findViewById(R.id.luckydrawresult_listview);
        // Winner phone numbers are shown masked, keeping the first three and last four digits.
        assertEquals("139****2046", text(row(winners, 0), R.id.luckydrawlistitem_textview_winusertel));
        draw.findViewById(R.id.luckydraw_textview_rule).performClick();
        // The rules open in a dialog whose tv1 text is the luckrule string.
        assertEquals(draw.getString(R.string.luckrule), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv1));

        draw.findViewById(R.id.luckydraw_button_luckydraw).performClick();
        settle();
        assertEquals("已抽奖", button(draw));
        // The server holds exactly one entry after a single tap.
        assertEquals(1, community().entries.size());
        // Closing the result dialog is what starts the questionnaire screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.shut).performClick();
        RaffleQuestionActivity questions = open(RaffleQuestionActivity.class, started(draw, RaffleQuestionActivity.class));
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.shut).performClick();
        // Closing the questionnaire's intro dialog must not close the screen with it.
        assertTrue(!intro.isShowing() && !questions.isFinishing());
        questions.findViewById(R.id.rafflequestion_layout2).performClick();
        questions.findViewById(R.id.rafflequestion_layout5).performClick();
        ((EditText) questions.findViewById(R.id.rafflequestion_edittext)).setText("希望增加运动提醒");
        questions.findViewById(R.id.rafflequestion_button).performClick();
        settle();
        assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(questions.isFinishing());
        // The stored Content is the two chosen options' text followed directly by the typed text,
        // with no separator.
        assertEquals("一到六个月疾病与用药管理希望增加运动提醒", community().advice.get(0).getString("Content"));

        // Back on the draw, the winners load again and the draw's earlier reply is not read a second time.
        ListAdapter before = winners.getAdapter();
        // Pausing and resuming triggers a fresh winners request, seen as a new adapter object.
        controller.pause().resume();
        waitFor(() -> winners.getAdapter() != before);
        assertNotSame(before, winners.getAdapter());
        assertEquals("已抽奖", button(draw));
    }

    @Test
    public void oneEntryAMonthAndAFinishedMonthDrawnOnce() throws Exception {
        signIn("13800000006", "secret6");
        RaffleActivity draw = draw(3).get();
        ((CheckBox) draw.findViewById(R.id.luckydraw_checkbox)).setChecked(false);
        // With the checkbox cleared, the tap only shows a toast; the entry count checked below
        // stays at 1.
        draw.findViewById(R.id.luckydraw_button_luckydraw).performClick();
        assertEquals("请选择同意抽奖活动规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) draw.findViewById(R.id.luckydraw_checkbox)).setChecked(true);
        draw.findViewById(R.id.luckydraw_button_luckydraw).performClick();
        settle();
        // A second draw screen for the same user and period gets the server's already-entered
        // reply.
        RaffleActivity again = draw(3).get();
        again.findViewById(R.id.luckydraw_button_luckydraw).performClick();
        settle();
        assertEquals("您已参与过本期抽奖", ShadowToast.getTextOfLatestToast());
        assertEquals("已参与过抽奖", button(again));
        // The refused second tap stored no new entry.
        assertEquals(1, community().entries.size());

        // Four people entered a month that has ended: three of them win, drawn once.
        for (int i = 1; i <= 4; i++) {
            // Four new accounts with phone numbers ending 1 to 4, all entered in a period that has
            // ended.
            JSONObject user = server.accounts.create("1390000000" + i, MD5.md5("pw"));
            JSONObject entry = new JSONObject();
            entry.put("UserID", user.getString("UserID"));
            entry.put("Period", "2014-09");
            entry.put("Time", "2014-09-10 10:00:00");
            community().entries.add(entry);
        }
        // 6 rows = the 3 earlier winners plus 3 of the 4 new entrants, and row 0 is always one of
        // the new accounts, whichever was drawn.
        ListView winners = draw(6).get().findViewById(R.id.luckydrawresult_listview);
        assertTrue(text(row(winners, 0), R.id.luckydrawlistitem_textview_winusertel).matches("139\\*\\*\\*\\*000[1-4]"));
        assertEquals("晨跑的鱼", text(row(winners, 3), R.id.luckydrawlistitem_textview_winusername));
        // Opening the draw again for the same ended period draws no one new, so the server still
        // holds 6 winners.
        draw(6);
        assertEquals(6, community().winners.size());
    }
}
