/*
 * Tests the health article screen: loading, paging with the footer button, searching from the
 * keyboard or the button, and filtering through three tag popups. It also tests the subscription
 * flow. A step run before each test saves the tag catalogue in shared preferences, so the popups
 * have tags to list. The second test reads an article aloud through Robolectric's text-to-speech
 * shadow and subscribes. It then checks the subscriptions page, first by resuming the list and
 * then by reopening it and swiping, and finally unsubscribes. Subscription state is read from
 * KnowledgeEndpoints for the inherited server.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import server.KnowledgeEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import android.support.v4.view.ViewPager;

/** Health articles: the list with search, tag filters and paging. */
public class KnowledgeTest extends AppTest {

    @Before
    public void tags() {
        // Home stores the tag catalogue on every launch; the filters read it.
        new SharePrefenceUtil(RuntimeEnvironment.getApplication(), SharePrefenceUtil.GETTAG)
                .saveString(SharePrefenceUtil.GETTAG, IConstants.tags);
    }

    @Test
    public void articlesAreSearchedFilteredByTagAndPaged() throws Exception {
        // tag1 is given empty, so the list starts with no tag filter.
        KnowlegeActivity a = Robolectric.buildActivity(KnowlegeActivity.class,
                new Intent().putExtra("tag1", "")).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.doctorview_listview_right);
        final View more = list.findViewById(R.id.doctorview_imageview_next);
        // The first page is ten articles plus the footer row, 11 in all.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        // The footer row itself opens nothing.
        list.performItemClick((View) more.getParent(), 10, 10);
        assertNull(shadowOf(a).getNextStartedActivity());

        // 47 articles: three more full pages, then a short one hides the button.
        for (int count = 21; count <= 41; count += 10) {
            // count changes with each pass, so it is copied into an effectively final local that
            // the lambda can capture.
            final int shown = count;
            more.performClick();
            waitFor(() -> list.getAdapter().getCount() == shown);
        }
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        more.performClick();
        // Waits for the footer to hide rather than for the count, then checks the count.
        waitFor(() -> ((View) more.getParent()).getVisibility() == View.GONE);
        assertEquals(48, list.getAdapter().getCount());

        // A new query starts at its first page, whatever page 更多 had reached.
        EditText box = (EditText) a.findViewById(R.id.et_search);
        // The search editor action is the keyboard path. The next search uses the search button
        // instead.
        box.setText("运动");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 3);

        ((EditText) a.findViewById(R.id.et_search)).setText("硝酸甘油");
        a.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("硝酸甘油的正确使用", title(list, 0));

        // Picking a theme tag also clears the search box, as the empty text checked below shows.
        pick(a, R.id.tv_theme, 3);
        waitFor(() -> list.getAdapter().getCount() == 3 && title(list, 1).equals("血糖控制与心血管风险"));
        assertEquals("糖尿病", ((TextView) a.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // In this list, the docname view shows an article's categories.
        assertEquals("分类：糖尿病、饮食营养", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.doctorview_textview_docname)).getText().toString());

        // The sort popup keeps the same three articles but reorders them.
        pick(a, R.id.tv_sort, 1);
        waitFor(() -> list.getAdapter().getCount() == 3 && title(list, 0).equals("血糖控制与心血管风险"));
        assertEquals("最新发布", ((TextView) a.findViewById(R.id.tv_sort)).getText().toString());
        // The content popup narrows the themed list to two articles.
        pick(a, R.id.tv_content, 1);
        waitFor(() -> list.getAdapter().getCount() == 2 && title(list, 0).equals("糖尿病患者的饮食安排"));
    }

    /** Opens a tag list and picks the tag at position. */
    private static void pick(KnowlegeActivity a, int tab, int position) {
        a.findViewById(tab).performClick();
        // The latest popup recorded by the application's shadow is the one the tab click just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_tag)).performItemClick(null, position, position);
    }

    @Test
    public void anArticleIsReadAloudSubscribedListedAndUnsubscribed() throws Exception {
        final String user = signIn("13800000001", "secret1").getUserid();
        ActivityController<KnowlegeActivity> list = Robolectric.buildActivity(KnowlegeActivity.class,
                new Intent().putExtra("tag1", "")).setup();
        final ListView articles = (ListView) list.get().findViewById(R.id.doctorview_listview_right);
        waitFor(() -> articles.getAdapter().getCount() == 11);
        // Row 1 is an article, since the footer comes after the ten articles.
        articles.performItemClick(null, 1, 1);
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(KnowlegeInfoActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<KnowlegeInfoActivity> info = Robolectric.buildActivity(KnowlegeInfoActivity.class, open).setup();
        final KnowlegeInfoActivity article = info.get();
        // The play button is enabled only once the article has loaded, so the reads below wait on
        // it.
        waitFor(() -> article.findViewById(R.id.tts_play).isEnabled());
        assertEquals("周涛", text(article, R.id.doctorviewiteminfo_textview_docname));
        assertEquals("高血压、日常保健", text(article, R.id.tag));
        article.findViewById(R.id.tts_play).performClick();
        // The speech engine comes up and the text is spoken sentence by sentence.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand with SUCCESS, and only after that is the first sentence found
        // among the spoken texts.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("家庭自测血压的正确方法。", engine.getSpokenTextList().get(0));
        assertEquals(View.VISIBLE, article.findViewById(R.id.tts_pause).getVisibility());

        article.findViewById(R.id.order_articl).performClick();
        waitFor(() -> text(article, R.id.order_articl).equals("取消订阅"));
        // Each subscription entry holds the user id as its first element.
        assertEquals(user, KnowledgeEndpoints.state(server).subscriptions.get(0)[0]);
        // Closing the article and pausing then resuming the list updates the left page. It counts
        // 2 here and 1 after the unsubscribe below.
        info.pause().stop().destroy();
        list.pause().resume();
        final ListView mine = (ListView) list.get().findViewById(R.id.doctorview_listview_left);
        assertEquals(2, mine.getAdapter().getCount());

        // Opened again, the subscriptions page asks the server when it is swiped to.
        ActivityController<KnowlegeActivity> again = Robolectric.buildActivity(KnowlegeActivity.class,
                new Intent().putExtra("tag1", "")).setup();
        // A new list starts with the subscriptions page unloaded, so it is swiped to before being
        // read.
        swipeRight((ViewPager) again.get().findViewById(R.id.vg_docter_views));
        final ListView listed = (ListView) again.get().findViewById(R.id.doctorview_listview_left);
        waitFor(() -> listed.getAdapter().getCount() == 2);
        assertEquals("家庭自测血压的正确方法", title(listed, 0));

        listed.performItemClick(null, 0, 0);
        open = shadowOf(again.get()).getNextStartedActivity();
        // An Intent started from the subscriptions page carries myOrder true.
        assertTrue(open.getBooleanExtra("myOrder", false));
        final KnowlegeInfoActivity subscribed = Robolectric.buildActivity(KnowlegeInfoActivity.class, open).setup().get();
        waitFor(() -> subscribed.findViewById(R.id.tts_play).isEnabled());
        subscribed.findViewById(R.id.order_articl).performClick();
        waitFor(() -> text(subscribed, R.id.order_articl).equals("订阅"));
        // Pausing and resuming reloads the subscriptions page after the unsubscribe.
        again.pause().resume();
        assertEquals(1, listed.getAdapter().getCount());
        assertTrue(KnowledgeEndpoints.state(server).subscriptions.isEmpty());
    }

    /** A finger drawn across the pager to the right, then the frames (one second) that settle it on its first page. */
    private void swipeRight(ViewPager pager) {
        // All events share one down time, and each move is stamped x milliseconds after it.
        long t = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Ten moves in 30-pixel steps, from 30 to 300 at y 100. A rightward drag pulls the pager
        // toward its previous page.
        for (int x = 30; x <= 300; x += 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, 100, 0));
        // 60 frames of 16 ms make about a second. computeScroll after each advance moves the
        // pager's scroll along its settling animation.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(ListView list, int position) {
        // Reads the title from the adapter's item, not from the row view.
        return ((DoctorViewInfo) list.getAdapter().getItem(position)).getTitle();
    }
}
