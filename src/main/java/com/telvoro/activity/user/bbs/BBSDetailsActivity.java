/*
 * Loads one forum topic, shows its replies page by page and lets a logged-in user post a reply.
 * The first request fetches the topic with its first PAGESIZE replies; tapping the list footer
 * requests page pageindex + 1. Each request puts a new module in its field, and showOnPost checks
 * the three modules by their isReturn flags, fills the header from the topic and appends replies
 * through addReplies, which skips reply ids already listed. The footer is removed once a page
 * returns fewer than PAGESIZE replies, and setListViewHeight resizes the list to its rows after
 * each change.
 */
package com.telvoro.activity.user.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bbs.GetTopicDetailsAction;
import com.telvoro.presistence.bbs.GetTopicDetailsModule;
import com.telvoro.presistence.bbsgetreplylist.GetReplyListAction;
import com.telvoro.presistence.bbsgetreplylist.SubmitReplyAction;
import com.telvoro.presistence.bbsgetreplylist.SubmitReplyModule;
import com.telvoro.presistence.bbsgetreplylist.getReplyListModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One forum topic with its replies, in pages of PAGESIZE (the footer loads the next page), and a
 * box to reply.
 */
public class BBSDetailsActivity extends BaseActivity {
    /**
     * Sent with each request and compared with each returned page to tell whether more replies
     * remain.
     */
    static final int PAGESIZE = 10;
    /**
     * Category labels; index 0 is shown for any category other than "1" to "4".
     */
    String[] arr = { "所有话题", "疾病知识", "健康生活", "综合讨论", "意见建议" };
    TextView tv_topicname, tv_authorname, tv_content, tv_time, tv_fromname;
    ImageView iv_message;
    ListView lv_reply;
    EditText et_message;
    Button btn_send;
    View footView;
    String topicid;
    /**
     * Backs ReplyAdapter; rows stay in arrival order, the topic's first replies, then later pages
     * and replies sent from here.
     */
    ArrayList<HashMap<String, String>> replylist = new ArrayList<HashMap<String, String>>();
    ReplyAdapter adapter;
    // 已加载的回复页数
    int pageindex = 1;
    /**
     * These start null and are replaced by each start*Thread call, which is why showOnPost checks
     * them for null.
     */
    GetTopicDetailsModule topicmodule;
    getReplyListModule replymodule;
    SubmitReplyModule submitmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbsdetails);
        init();
        startTopicThread();
    }

    private void init() {
        // Every request from this screen sends this id.
        topicid = getIntent().getStringExtra("topicid");
        tv_topicname = (TextView) findViewById(R.id.bbsdetails_textview_topicname);
        tv_authorname = (TextView) findViewById(R.id.bbsdetails_textview_authorname);
        tv_content = (TextView) findViewById(R.id.bbsdetails_textview_content);
        tv_time = (TextView) findViewById(R.id.bbsdetails_textview_time);
        tv_fromname = (TextView) findViewById(R.id.bbsdetails_textview_fromname);
        iv_message = (ImageView) findViewById(R.id.bbsdetails_imageview_bbsmessage);
        lv_reply = (ListView) findViewById(R.id.bbsdetails_listview);
        et_message = (EditText) findViewById(R.id.bbsdetails_edittext_message);
        btn_send = (Button) findViewById(R.id.bbsdetails_button_sendmessage);
        iv_message.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // 下一页
        footView = getLayoutInflater().inflate(R.layout.doctorview_list_next, null);
        footView.findViewById(R.id.doctorview_imageview_next).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for the page after the last one loaded; tapping again before the
                        // reply arrives asks for the same page, since pageindex has not moved yet.
                        startReplyListThread(pageindex + 1);
                    }
                });
        // The footer must be added before setAdapter.
        lv_reply.addFooterView(footView);
        adapter = new ReplyAdapter();
        lv_reply.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bbsdetails_imageview_bbsmessage:
            // Both actions go ahead only when isNotUseIntentLogin() returns true.
            if (isNotUseIntentLogin()) {
                Intent messageintent = new Intent(this, MessageActivity.class);
                startActivity(messageintent);
            }
            break;
        case R.id.bbsdetails_button_sendmessage:
            if (isNotUseIntentLogin()) {
                // Whitespace-only text counts as empty and is not sent.
                String content = et_message.getText().toString().trim();
                if (content.equals("")) {
                    toast(getString(R.string.content_can_not_null));
                } else {
                    startSubmitReplyThread(content);
                }
            }
            break;
        }
    }

    /**
     * ==============异步连接网络数据==================================================================
     */

    // 主题详情和第一页回复
    private void startTopicThread() {
        topicmodule = new GetTopicDetailsModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetTopicDetailsAction("2", topicid, String.valueOf(PAGESIZE)),
                topicmodule, presistence);
    }

    private void startReplyListThread(int index) {
        replymodule = new getReplyListModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetReplyListAction("2", topicid, String.valueOf(index),
                String.valueOf(PAGESIZE)), replymodule, presistence);
    }

    private void startSubmitReplyThread(String content) {
        submitmodule = new SubmitReplyModule();
        Presistence presistence = new Presistence(this);
        startThread(new SubmitReplyAction("2", getUserInfo().getUserid(),
                getUserInfo().getLogintoken(), topicid, content), submitmodule, presistence);
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // Each block clears its flag first, so a repeated showOnPost call does not append the same
        // page twice.
        if (topicmodule != null && topicmodule.isReturn) {
            topicmodule.isReturn = false;
            if (isSuccess(topicmodule)) {
                // Entry 0 is the topic, the rest are its first replies.
                HashMap<String, String> topic = topicmodule.list.get(0);
                tv_topicname.setText(topic.get("TopicTitle"));
                tv_authorname.setText(topic.get("UserName"));
                tv_content.setText(topic.get("TopicContent"));
                tv_time.setText(topic.get("RecordCreateTime"));
                // Example: category "2" shows arr[2], "健康生活"; an unlisted value such as "7" shows
                // arr[0].
                String category = topic.get("Category");
                if (category.equals("1")) {
                    tv_fromname.setText(arr[1]);
                } else if (category.equals("2")) {
                    tv_fromname.setText(arr[2]);
                } else if (category.equals("3")) {
                    tv_fromname.setText(arr[3]);
                } else if (category.equals("4")) {
                    tv_fromname.setText(arr[4]);
                } else {
                    tv_fromname.setText(arr[0]);
                }
                // The replies are every entry after the topic; a list holding only the topic gives
                // none, and the footer is removed.
                ArrayList<HashMap<String, String>> replies = new ArrayList<HashMap<String, String>>(
                        topicmodule.list.subList(1, topicmodule.list.size()));
                // A page shorter than PAGESIZE is the last one, so the footer goes.
                if (replies.size() < PAGESIZE) {
                    lv_reply.removeFooterView(footView);
                }
                addReplies(replies);
            } else {
                handleErrorMessage(topicmodule);
            }
        }
        if (replymodule != null && replymodule.isReturn) {
            replymodule.isReturn = false;
            if (isSuccess(replymodule)) {
                // Advances on success even for an empty page; an empty page also drops the footer,
                // since 0 is below PAGESIZE.
                pageindex++;
                if (replymodule.list.size() == 0) {
                    toast("没有更多回复");
                }
                if (replymodule.list.size() < PAGESIZE) {
                    lv_reply.removeFooterView(footView);
                }
                addReplies(replymodule.list);
            } else {
                handleErrorMessage(replymodule);
            }
        }
        if (submitmodule != null && submitmodule.isReturn) {
            submitmodule.isReturn = false;
            if (isSuccess(submitmodule)) {
                et_message.setText("");
                ArrayList<HashMap<String, String>> reply = new ArrayList<HashMap<String, String>>();
                // The server's map for the new reply is shown at once instead of reloading pages.
                reply.add(submitmodule.map);
                addReplies(reply);
            } else {
                handleErrorMessage(submitmodule);
            }
        }
    }

    /**
     * Appends the replies not shown yet (a reply sent from here comes back again in a later page).
     */
    private void addReplies(ArrayList<HashMap<String, String>> replies) {
        // Entries added earlier in the same batch are already in replylist, so a repeated id
        // within one batch is skipped too. Example: listed ids 5 and 6 with incoming 6, 7, 7 add a
        // single 7.
        for (int i = 0; i < replies.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < replylist.size(); j++) {
                if (replylist.get(j).get("ReplyID").equals(replies.get(i).get("ReplyID"))) {
                    isExist = true;
                }
            }
            if (!isExist) {
                replylist.add(replies.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the measurement sees the new rows.
        setListViewHeight();
    }

    /**
     * The list sits in the page's ScrollView, so it is given the full height of its rows.
     */
    private void setListViewHeight() {
        // With a footer attached this is the wrapping adapter, so the count and the measured rows
        // include the footer while it is shown.
        ListAdapter listadapter = lv_reply.getAdapter();
        // Before the first layout the width is 0, so rows are then measured with an unspecified
        // width.
        int widthspec = lv_reply.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(lv_reply.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < listadapter.getCount(); i++) {
            View item = listadapter.getView(i, null, lv_reply);
            item.measure(widthspec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv_reply.getLayoutParams();
        // Example: three rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364.
        params.height = height + lv_reply.getDividerHeight() * Math.max(listadapter.getCount() - 1, 0);
        lv_reply.setLayoutParams(params);
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return replylist.size();
        }

        @Override
        public Object getItem(int position) {
            return replylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are only ever appended, so a position keeps pointing at the same reply.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflated rows keep their views in a Holder tag, so a reused row skips findViewById.
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.bbsdetails_listview_item, null);
                holder.tv_replyname = (TextView) convertView.findViewById(R.id.bbsdetails_listviewitem_replyname);
                holder.tv_replycontent = (TextView) convertView.findViewById(R.id.bbsdetails_listviewitem_replycontent);
                holder.tv_time = (TextView) convertView.findViewById(R.id.bbsdetails_listviewitem_time);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            HashMap<String, String> map = replylist.get(position);
            holder.tv_replyname.setText(map.get("UserName"));
            holder.tv_replycontent.setText(map.get("ReplyContent"));
            holder.tv_time.setText(map.get("RecordCreateTime"));
            return convertView;
        }

        class Holder {
            TextView tv_replyname;
            TextView tv_replycontent;
            TextView tv_time;
        }
    }
}
