/*
 * Shows one article and lets the user subscribe to it, unsubscribe from it and hear it read aloud.
 * onCreate takes the article from the cache to show its title and abstract at once, then asks the
 * server for the full detail. showOnPost handles three replies. The detail reply fills the tag,
 * authors, web content and speech text. The subscribe and unsubscribe replies flip myOrder, the
 * button label and the cache entry. Speech stays disabled until the detail arrives, and
 * TtsListener is shut down in onDestroy.
 */
package com.telvoro.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.TtsListener;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorview.Authors;
import com.telvoro.presistence.doctorview.DoctorViewDetail;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.presistence.doctorview.DoctorViewInfoAction;
import com.telvoro.presistence.doctorview.DoctorViewInfoModule;
import com.telvoro.presistence.doctorview.OrderArticlAction;
import com.telvoro.presistence.doctorview.OrderArticlModule;
import com.telvoro.presistence.doctorview.UnOrderArticlAction;
import com.telvoro.presistence.doctorview.UnOrderArticlModule;
import com.telvoro.util.Utils;

/**
 * Detail of one knowledge article: title, abstract, author, content, subscribe or unsubscribe and
 * reading aloud. The article comes in cache "DoctorViewInfo" and stays there; the subscription
 * result goes back in cache "isOrder" (true subscribed, false unsubscribed) for the caller's
 * onResume. Extra "myOrder" true means the article is already subscribed.
 */
public class KnowlegeInfoActivity extends BaseActivity {
    TextView tv_title, tv_abstract, tv_docname, tv_position, tv_tag, tv_order;
    ImageView iv_doctor;
    View authorLayout;
    WebView webview;
    Button btn_play, btn_pause, btn_resume;
    TtsListener ttsListener;
    DoctorViewInfo info;
    /**
     * Current subscription state; it starts from the extra, flips on each successful request and
     * decides which request the button sends.
     */
    boolean myOrder;
    DoctorViewInfoAction infoAction;
    DoctorViewInfoModule infoModule = new DoctorViewInfoModule();
    OrderArticlAction orderAction;
    OrderArticlModule orderModule = new OrderArticlModule();
    UnOrderArticlAction unOrderAction;
    UnOrderArticlModule unOrderModule = new UnOrderArticlModule();
    /**
     * A new instance is made for every request.
     */
    Presistence presistence;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorview_listitem_info);
        // The cached article must be present: its title, abstract and KnowledgeID are used before
        // any reply arrives.
        info = (DoctorViewInfo) getCacheMap().get("DoctorViewInfo");
        myOrder = getIntent().getBooleanExtra("myOrder", false);
        init();
        startInfoThread();
    }

    private void init() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.docpic_bg)
                .showImageForEmptyUri(R.drawable.docpic_bg)
                .showImageOnFail(R.drawable.docpic_bg).resetViewBeforeLoading()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        tv_title = (TextView) findViewById(R.id.doctorviewiteminfo_textview_contenttitle);
        tv_abstract = (TextView) findViewById(R.id.doctorviewiteminfo_textview_description);
        tv_docname = (TextView) findViewById(R.id.doctorviewiteminfo_textview_docname);
        tv_position = (TextView) findViewById(R.id.doctorviewiteminfo_textview_position);
        tv_tag = (TextView) findViewById(R.id.tag);
        tv_order = (TextView) findViewById(R.id.order_articl);
        iv_doctor = (ImageView) findViewById(R.id.doctorviewiteminfo_imageview_doctor);
        authorLayout = findViewById(R.id.doctorview_listitem_doc);
        webview = (WebView) findViewById(R.id.webview);
        btn_play = (Button) findViewById(R.id.tts_play);
        btn_pause = (Button) findViewById(R.id.tts_pause);
        btn_resume = (Button) findViewById(R.id.tts_resume);

        // Cached title and abstract fill the page at once; showDetail later overwrites them from
        // the reply.
        tv_title.setText(info.getTitle());
        tv_abstract.setText(info.getAbstract());
        // Tag and author row stay hidden unless the reply provides them.
        tv_tag.setVisibility(View.GONE);
        authorLayout.setVisibility(View.GONE);
        setOrderText();
        tv_order.setOnClickListener(this);

        // Reading aloud starts once the content has arrived.
        ttsListener = new TtsListener(this, btn_play, btn_pause, btn_resume);
        btn_play.setOnClickListener(ttsListener);
        btn_pause.setOnClickListener(ttsListener);
        btn_resume.setOnClickListener(ttsListener);
        btn_play.setEnabled(false);
        btn_pause.setVisibility(View.GONE);
        btn_resume.setVisibility(View.GONE);
    }

    private void setOrderText() {
        tv_order.setText(myOrder ? "取消订阅" : "订阅");
    }

    private void startInfoThread() {
        String userid = isLogin() ? getUserInfo().getUserid() : "-1";
        // KnowledgeID is a string in the cache; it is parsed to int for this request, while the
        // subscription requests pass the string as is.
        infoAction = new DoctorViewInfoAction(userid, Integer.parseInt(info.getKnowledgeID()));
        presistence = new Presistence(this);
        startThread(infoAction, infoModule, presistence);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_articl:
                // A request is sent only when isNotUseIntentLogin returns true.
                if (isNotUseIntentLogin()) {
                    presistence = new Presistence(this);
                    // myOrder picks the request: when subscribed, the tap unsubscribes; otherwise
                    // it subscribes.
                    if (myOrder) {
                        unOrderAction = new UnOrderArticlAction(getUserInfo().getUserid(), getLoginToken(), info.getKnowledgeID());
                        startThread(unOrderAction, unOrderModule, presistence);
                    } else {
                        orderAction = new OrderArticlAction(getUserInfo().getUserid(), getLoginToken(), info.getKnowledgeID());
                        startThread(orderAction, orderModule, presistence);
                    }
                }
                break;
        }
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        if (infoModule.isReturn) {
            infoModule.isReturn = false;
            if (isSuccess(infoModule)) {
                showDetail(infoModule.doctorViewDetail);
            } else {
                handleErrorMessage(infoModule);
            }
        }
        if (orderModule.isReturn) {
            orderModule.isReturn = false;
            if (isSuccess(orderModule)) {
                // Subscribing stores TRUE for the caller even if the article was subscribed on
                // entry and unsubscribed in between.
                getCacheMap().put("isOrder", Boolean.TRUE);
                myOrder = true;
                setOrderText();
                toast(orderModule.message);
            } else {
                handleErrorMessage(orderModule);
            }
        }
        if (unOrderModule.isReturn) {
            unOrderModule.isReturn = false;
            if (isSuccess(unOrderModule)) {
                // Subscribed and unsubscribed in this visit: nothing changed for the caller.
                if (getIntent().getBooleanExtra("myOrder", false)) {
                    // Trace: entered subscribed and unsubscribed here, so the caller gets FALSE;
                    // entered unsubscribed, subscribed and unsubscribed again, so the key is
                    // removed.
                    getCacheMap().put("isOrder", Boolean.FALSE);
                } else {
                    getCacheMap().remove("isOrder");
                }
                myOrder = false;
                setOrderText();
                toast(unOrderModule.message);
            } else {
                handleErrorMessage(unOrderModule);
            }
        }
    }

    private void showDetail(DoctorViewDetail detail) {
        tv_title.setText(detail.getTitle());
        tv_abstract.setText(detail.getAbstract());
        // An empty tag string keeps the tag hidden.
        if (!infoModule.tag.equals("")) {
            tv_tag.setText(infoModule.tag);
            tv_tag.setVisibility(View.VISIBLE);
        }
        if (detail.getList() != null && detail.getList().size() > 0) {
            // The first author is shown with avatar and job title; co-authors are added to the name.
            Authors author = detail.getList().get(0);
            StringBuilder names = new StringBuilder();
            // Names are joined with 、, so authors A and B show as A、B, while the avatar and job
            // title come from the first author only.
            for (int i = 0; i < detail.getList().size(); i++) {
                if (i > 0) {
                    names.append("、");
                }
                names.append(detail.getList().get(i).getAuthorName());
            }
            tv_docname.setText(names.toString());
            tv_position.setText(author.getDoctorJobTitle());
            imageLoader.displayImage(author.getDoctorAvatar(), iv_doctor, options);
            authorLayout.setVisibility(View.VISIBLE);
        }
        // The web view gets the raw HTML; speech gets the same content with its tags stripped by
        // Html.fromHtml.
        Utils.loadingWeb(webview, detail.getContent());
        String content = detail.getContent() == null ? "" : Html.fromHtml(detail.getContent()).toString();
        // Speech text is the title, a Chinese full stop, then the plain content; null content
        // leaves only the title and the stop.
        ttsListener.setText(detail.getTitle() + "。" + content);
        btn_play.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // TtsListener is shut down together with the screen.
        ttsListener.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
