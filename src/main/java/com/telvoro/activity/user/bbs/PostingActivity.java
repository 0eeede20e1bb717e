/*
 * Collects a forum topic's title, content and a category, then posts them with a PostingAction
 * through startThread. Tapping one of four images calls selectCategory, which keeps the category
 * field and the images' backgrounds in step. submit checks title, content, category and login in
 * that order, and shows a toast for the first one that fails. The result comes back in
 * postingmodule: showOnPost handles it once its isReturn flag is set, then either toasts success
 * and finishes or passes it to handleErrorMessage.
 */
package com.telvoro.activity.user.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bbsposting.PostingAction;
import com.telvoro.presistence.bbsposting.PostingModule;

/**
 * New forum topic: title, content and one of the four categories. BBSActivity reloads its list
 * when this screen finishes.
 */
public class PostingActivity extends BaseActivity {
    EditText et_topicname, et_topiccontent;
    ImageView iv_message, iv_one, iv_two, iv_three, iv_four;
    Button btn_submit;
    // 所选板块 "1".."4"，未选为空
    String category = "";
    /**
     * Created anew on each valid submit and null before the first one, which is why showOnPost
     * checks for null before reading isReturn.
     */
    PostingModule postingmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posting);
        init();
    }

    private void init() {
        et_topicname = (EditText) findViewById(R.id.posting_edittext_topicname);
        et_topiccontent = (EditText) findViewById(R.id.posting_edittext_topiccontent);
        iv_message = (ImageView) findViewById(R.id.posting_imageview_bbsmessage);
        iv_one = (ImageView) findViewById(R.id.posting_imageview_topicone);
        iv_two = (ImageView) findViewById(R.id.posting_imageview_topictwo);
        iv_three = (ImageView) findViewById(R.id.posting_imageview_topicthree);
        iv_four = (ImageView) findViewById(R.id.posting_imageview_topicfour);
        btn_submit = (Button) findViewById(R.id.posting_button_submit);
        iv_message.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        iv_two.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        iv_four.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    // 选中一个板块，其余恢复未选
    private void selectCategory(String select) {
        // For example, selectCategory("3") stores "3" and gives iv_three its "my" drawable, while
        // the other three images get their plain drawables back.
        category = select;
        iv_one.setBackgroundResource(select.equals("1") ? R.drawable.topic_category_myone : R.drawable.topic_category_one);
        iv_two.setBackgroundResource(select.equals("2") ? R.drawable.topic_category_mytwo : R.drawable.topic_category_two);
        iv_three.setBackgroundResource(select.equals("3") ? R.drawable.topic_category_mythree : R.drawable.topic_category_three);
        iv_four.setBackgroundResource(select.equals("4") ? R.drawable.topic_category_myfour : R.drawable.topic_category_four);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.posting_imageview_bbsmessage:
            // The message screen opens only when isNotUseIntentLogin returns true; otherwise
            // nothing starts here.
            if (isNotUseIntentLogin()) {
                Intent messageintent = new Intent(this, MessageActivity.class);
                startActivity(messageintent);
            }
            break;
        case R.id.posting_imageview_topicone:
            selectCategory("1");
            break;
        case R.id.posting_imageview_topictwo:
            selectCategory("2");
            break;
        case R.id.posting_imageview_topicthree:
            selectCategory("3");
            break;
        case R.id.posting_imageview_topicfour:
            selectCategory("4");
            break;
        case R.id.posting_button_submit:
            submit();
            break;
        }
    }

    private void submit() {
        // Both fields are trimmed, so a title or content made only of spaces counts as empty and
        // gets the matching toast.
        String title = et_topicname.getText().toString().trim();
        String content = et_topiccontent.getText().toString().trim();
        if (title.equals("")) {
            toast("请输入话题名称");
        } else if (content.equals("")) {
            toast("请输入话题内容");
        } else if (category.equals("")) {
            toast("请选择话题板块");
        } else if (isNotUseIntentLogin()) {
            // A fresh module on each post means showOnPost reads this post's result and not a
            // state left by an earlier attempt.
            postingmodule = new PostingModule();
            Presistence presistence = new Presistence(this);
            startThread(new PostingAction("2", getUserInfo().getUserid(),
                    getUserInfo().getLogintoken(), title, category, content),
                    postingmodule, presistence);
        }
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // The flag is cleared before the result is handled, so another showOnPost call for a
        // different reason does not toast or finish a second time.
        if (postingmodule != null && postingmodule.isReturn) {
            postingmodule.isReturn = false;
            if (isSuccess(postingmodule)) {
                toast(getString(R.string.postingsuccess));
                finish();
            } else {
                handleErrorMessage(postingmodule);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

}
