package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        KnowlegeActivity a = Robolectric.buildActivity(KnowlegeActivity.class,
                new Intent().putExtra("tag1", "")).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.doctorview_listview_right);
        final View more = list.findViewById(R.id.doctorview_imageview_next);
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());

        more.performClick();
        waitFor(() -> list.getAdapter().getCount() == 18);
        assertEquals(View.GONE, ((View) more.getParent()).getVisibility());

        ((EditText) a.findViewById(R.id.et_search)).setText("硝酸甘油");
        a.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("硝酸甘油的正确使用", title(list, 0));

        a.findViewById(R.id.tv_theme).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView tags = (ListView) popup.getContentView().findViewById(R.id.lv_tag);
        tags.performItemClick(null, 3, 3);
        waitFor(() -> list.getAdapter().getCount() == 3 && title(list, 1).equals("血糖控制与心血管风险"));
        assertEquals("糖尿病", ((TextView) a.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertEquals("分类：糖尿病、饮食营养", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.doctorview_textview_docname)).getText().toString());
    }

    private static String title(ListView list, int position) {
        return ((DoctorViewInfo) list.getAdapter().getItem(position)).getTitle();
    }
}
