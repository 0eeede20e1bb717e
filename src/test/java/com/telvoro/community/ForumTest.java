/*
 * Exercises the forum's topic list, topic details and posting screens against the local server's
 * community endpoints. forum() opens the list with no extras, title reads a row's heading, and
 * pickCategory taps an entry in the category popup and waits for the reload. The first test adds
 * 31 topics so the list pages: 30 rows a page, ordered by latest reply, with a footer that loads
 * the rest and a category filter. The second likes a topic, where only one like goes out, then
 * opens it and adds a reply. The third checks that posting needs a title and that the new topic
 * leads the list.
 */
package com.telvoro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.R;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.activity.user.bbs.BBSDetailsActivity;
import com.telvoro.activity.user.bbs.PostingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the forum's topics, paged and filtered; a like; a topic with its replies; a new topic. */
public class ForumTest extends CommunityTestBase {

    /** The forum as Home's tile, and the smoking and drink pages, open it: no extras. */
    BBSActivity forum() throws Exception {
        // open waits for the first request to finish, so the list is filled when this returns.
        return open(BBSActivity.class, new Intent());
    }

    static String title(ListView list, int i) {
        return text(row(list, i), R.id.bbslistviewitem_textview_title);
    }

    void pickCategory(int position) throws Exception {
        // The category list lives in a popup window, reached through the application's latest
        // popup rather than the activity's views.
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_tag);
        // The activity's settle waits for the request the choice starts.
        clickRow(tags, position);
        settle();
    }

    @Test
    public void topicsComeNewestReplyFirstPagedAndByCategory() throws Exception {
        // With the 5 seed topics, 31 more of 健康生活 replied to later make two pages.
        for (int i = 1; i <= 31; i++) {
            // The format arguments are the topic id, the title number and the reply minute, so
            // topic 31 has the latest reply and sorts first; %02d pads the minute to two digits.
            community().topics.add(JSON.parseObject(String.format("{TopicID:'t%d',TopicTitle:'走路打卡%d',TopicContent:'今天走了一万步',"
                    + "UserID:'0',UserName:'晨跑的鱼',Category:'2',FavourCount:0,ReplyCount:0,RecordCreateTime:'2014-10-10 08:00:00',"
                    + "RecordUpdateTime:'2014-10-10 08:00:00',LatestReplyTime:'2014-10-10 08:%02d:00.000'}", i, i, i)));
        }
        BBSActivity bbs = forum();
        ListView list = bbs.findViewById(R.id.bbs_listview);
        // The first page holds 30 of the 36 topics (5 seeded plus 31 added).
        assertEquals(30, rows(list));
        assertEquals("走路打卡31", title(list, 0));
        // The footer row itself opens nothing.
        clickRow(list, 30);
        // Row 30 is the footer, just after the 30 topic rows.
        assertNull(shadowOf(bbs).peekNextStartedActivity());

        // Scrolling onto the footer twice: the short last page comes once, then nothing more.
        for (int i = 0; i < 2; i++) {
            // Reports the footer as the last visible item: first visible 0, and visible and total
            // counts both rows+1, footer included; going idle then asks for the next page.
            bbs.onScroll(list, 0, rows(list) + 1, rows(list) + 1);
            bbs.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
        }
        // The second pass found no further page, so the count stays at 36.
        assertEquals(36, rows(list));
        // Row 30 is the last added topic, followed by the 5 seeded topics from row 31 to 35.
        assertEquals("走路打卡1", title(list, 30));
        assertEquals("血压早上高晚上正常，要紧吗？", title(list, 31));
        assertEquals("希望能加上用药提醒的铃声选择", title(list, 35));

        bbs.findViewById(R.id.bbs_textview_title).performClick();
        // Category 1 holds a single topic, and position 0 brings back the unfiltered first page of
        // 30.
        pickCategory(1);
        assertEquals("疾病知识", ((TextView) bbs.findViewById(R.id.bbs_textview_title)).getText().toString());
        assertEquals(1, rows(list));
        bbs.findViewById(R.id.bbs_textview_title).performClick();
        pickCategory(0);
        assertEquals(30, rows(list));

        // A row's category link shows that category alone.
        row(list, 0).findViewById(R.id.bbslistviewitem_textview_fromname).performClick();
        // Tapping the first row's category link filters to that topic's category.
        settle();
        assertEquals("健康生活", ((TextView) bbs.findViewById(R.id.bbs_textview_title)).getText().toString());
        // The filtered category still fills a whole page of 30, newest reply first.
        assertEquals(30, rows(list));
        assertEquals("走路打卡31", title(list, 0));
    }

    @Test
    public void likeATopicOnceThenReadAndReplyToIt() throws Exception {
        signIn("13800000001", "secret1");
        BBSActivity bbs = forum();
        ListView list = bbs.findViewById(R.id.bbs_listview);
        JSONObject topic = community().topics.get(0);
        View zan = row(list, 0).findViewById(R.id.bbslistviewitem_layout_zan);
        // The view is kept so the second tap below reaches the same row before it is redrawn.
        zan.performClick();
        // A second tap on the same row, before it is drawn again, sends nothing.
        zan.performClick();
        assertEquals("您已经赞过该主题了", ShadowToast.getTextOfLatestToast());
        // FavourCount goes from 5 to 6, and waiting for 6 exactly shows only one like request went
        // out.
        waitFor(() -> topic.getIntValue("FavourCount") == 6);
        assertEquals("赞(6)", text(row(list, 0), R.id.bbslistviewitem_textview_zan));
        ShadowToast.reset();
        // A freshly built row still knows the topic was liked and refuses again.
        row(list, 0).findViewById(R.id.bbslistviewitem_layout_zan).performClick();
        assertEquals("您已经赞过该主题了", ShadowToast.getTextOfLatestToast());

        clickRow(list, 0);
        BBSDetailsActivity details = open(BBSDetailsActivity.class, started(bbs, BBSDetailsActivity.class));
        assertEquals("血压早上高晚上正常，要紧吗？", text(details.getWindow().getDecorView(), R.id.bbsdetails_textview_topicname));
        assertEquals("疾病知识", text(details.getWindow().getDecorView(), R.id.bbsdetails_textview_fromname));
        ListView replies = details.findViewById(R.id.bbsdetails_listview);
        // The opened topic already has two replies.
        assertEquals(2, rows(replies));

        ((EditText) details.findViewById(R.id.bbsdetails_edittext_message)).setText("护士说\"少吃盐\"最管用");
        // The reply contains quote characters, which must survive the round trip to the server.
        details.findViewById(R.id.bbsdetails_button_sendmessage).performClick();
        settle();
        assertEquals(3, rows(replies));
        assertEquals("护士说\"少吃盐\"最管用", text(row(replies, 2), R.id.bbsdetails_listviewitem_replycontent));
        // The replier is named by their masked phone number.
        assertEquals("138****0001", text(row(replies, 2), R.id.bbsdetails_listviewitem_replyname));
        // The server's ReplyCount rises from 2 to 3.
        assertEquals(3, topic.getIntValue("ReplyCount"));
    }

    @Test
    public void postANewTopicWithATitle() throws Exception {
        signIn("13800000002", "secret2");
        BBSActivity bbs = forum();
        bbs.findViewById(R.id.bbs_imageview_bbsposting).performClick();
        PostingActivity posting = open(PostingActivity.class, started(bbs, PostingActivity.class));
        ((EditText) posting.findViewById(R.id.posting_edittext_topiccontent)).setText("晚饭后散步半小时，血糖稳多了");
        // This picture picks category "2", the value checked on the stored topic below.
        posting.findViewById(R.id.posting_imageview_topictwo).performClick();
        posting.findViewById(R.id.posting_button_submit).performClick();
        assertEquals("请输入话题名称", ShadowToast.getTextOfLatestToast());
        // Without a title nothing is sent, so the server still has its 5 seeded topics.
        assertEquals(5, community().topics.size());

        ((EditText) posting.findViewById(R.id.posting_edittext_topicname)).setText("饭后散步");
        posting.findViewById(R.id.posting_button_submit).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(posting.isFinishing());
        // The new topic is appended after the 5 seeded ones, at index 5.
        JSONObject stored = community().topics.get(5);
        assertEquals("2", stored.getString("Category"));
        assertEquals("138****0002", stored.getString("UserName"));

        ListView list = forum().findViewById(R.id.bbs_listview);
        // Having the latest activity, the new topic comes first when the forum is opened again.
        assertEquals("饭后散步", title(list, 0));
        assertEquals("健康生活", text(row(list, 0), R.id.bbslistviewitem_textview_fromname));
    }
}
