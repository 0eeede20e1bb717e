/*
 * Loads one doctor's profile and services, lets the user pick a service and submits an order for
 * it. onCreate binds the views, hides the service rows and requests the profile with the logged-in
 * user id, or -1 when logged out. showOnPost handles both replies. The profile reply fills the
 * header and reveals each service row it finds, storing that service's ProductID. A successful
 * order reply opens MyVedioActivity and closes this screen. onClick keeps the two radio buttons
 * exclusive and, on submit, checks login, a chosen service and the accepted rule before sending
 * the order.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.getdoctorinfo.GetDoctorInfoAction;
import com.telvoro.presistence.getdoctorinfo.GetDoctorInfoModule;
import com.telvoro.presistence.getdoctorinfo.SubmitOrderListAction;
import com.telvoro.presistence.getdoctorinfo.SubmitOrderListModule;
import com.telvoro.wiget.YuyueRuleDialog;

import java.util.HashMap;

/**
 * 预约专家（布局 chat_tuijian_doctorinfo）：医生简介和他的服务项目与价格（ServiceType 1 视频咨询、2 面对面咨询），
 * 选一项并同意预约规则后提交订单，成功后打开我的预约。Extra "doctorid"；由预约页的专家列表打开。
 */
public class DoctorServiceActivity extends BaseActivity {

    /**
     * Both modules live as long as the screen; showOnPost tells their replies apart by their own
     * isReturn flags.
     */
    GetDoctorInfoModule infoModule = new GetDoctorInfoModule();
    SubmitOrderListModule orderModule = new SubmitOrderListModule();
    TextView tv_name, tv_title, tv_goodat, tv_description, tv_videoprice, tv_faceprice;
    ImageView iv_head;
    View item_video, item_face;
    RadioButton rb_video, rb_face;
    CheckBox cb_rule;
    /**
     * ProductIDs of the two services, set by showDoctor; one still null means that service was not
     * in the reply and cannot be ordered.
     */
    String videoProduct, faceProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_tuijian_doctorinfo);
        iv_head = (ImageView) findViewById(R.id.chatdoctorinfo_imageview_dochead);
        tv_name = (TextView) findViewById(R.id.chatdoctorinfo_textview_docname);
        tv_title = (TextView) findViewById(R.id.chatdoctorinfo_textview_zhichen);
        tv_goodat = (TextView) findViewById(R.id.chatdoctorinfo_textview_goodat);
        tv_description = (TextView) findViewById(R.id.chatdoctorinfo_textview_discription);
        item_video = findViewById(R.id.orderlist_layout_item1);
        item_face = findViewById(R.id.orderlist_layout_item2);
        tv_videoprice = (TextView) findViewById(R.id.orderlist_textview_vedioserviceprice);
        tv_faceprice = (TextView) findViewById(R.id.orderlist_textview_faceserviceprice);
        rb_video = (RadioButton) findViewById(R.id.radio1);
        rb_face = (RadioButton) findViewById(R.id.radio2);
        cb_rule = (CheckBox) findViewById(R.id.chattuijianinfo_checkbox_rule);
        // Shown once the doctor's services have arrived; the third row has no service type behind it.
        item_video.setVisibility(View.GONE);
        item_face.setVisibility(View.GONE);
        findViewById(R.id.orderlist_layout_item3).setVisibility(View.GONE);
        // Rows, radios, rule text and the booking button all go to onClick, which checks the
        // radios by hand, so tapping anywhere on a row also selects it.
        for (View v : new View[] {item_video, item_face, rb_video, rb_face,
                findViewById(R.id.chattuijianinfo_textview_rule), findViewById(R.id.chatdoctorinfo_button_yuyue)}) {
            v.setOnClickListener(this);
        }
        // -1 stands in for the user id when nobody is logged in, so the profile loads either way.
        String userid = isLogin() ? getUserInfo().getUserid() : "-1";
        startThread(new GetDoctorInfoAction("2", userid, getIntent().getStringExtra("doctorid")), infoModule,
                new Presistence(this));
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // Each reply is handled once: clearing isReturn stops a later showOnPost call from
        // redrawing the doctor or repeating the order success.
        if (infoModule.isReturn) {
            infoModule.isReturn = false;
            if (isSuccess(infoModule)) {
                showDoctor();
            } else {
                handleErrorMessage(infoModule);
            }
        }
        if (orderModule.isReturn) {
            orderModule.isReturn = false;
            if (isSuccess(orderModule)) {
                toast(getString(R.string.yuyue_tip));
                startActivity(new Intent(this, MyVedioActivity.class));
                // finish removes this form from the back stack, so back from MyVedioActivity does
                // not return to the submitted form.
                finish();
            } else {
                handleErrorMessage(orderModule);
            }
        }
    }

    /** The first entry of the module's list is the profile, the others are its services. */
    private void showDoctor() {
        HashMap<String, Object> doctor = infoModule.list.get(0);
        tv_name.setText((String) doctor.get("DoctorName"));
        tv_title.setText(doctor.get("MedicalJobTitle") + "  " + doctor.get("HospitalName"));
        tv_goodat.setText(getString(R.string.goodat) + doctor.get("Skill"));
        tv_description.setText(android.text.Html.fromHtml(String.valueOf(doctor.get("Resume"))));
        ImageLoader.getInstance().displayImage((String) doctor.get("Avatar"), iv_head,
                new DisplayImageOptions.Builder().showStubImage(R.drawable.docpic_bg)
                        .showImageForEmptyUri(R.drawable.docpic_bg).showImageOnFail(R.drawable.docpic_bg)
                        .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .build());
        // Services start at index 1. ServiceType "1" fills the video row and "2" the face row; any
        // other type is skipped. If two entries share a type, the later one's ProductID and price
        // win.
        for (int i = 1; i < infoModule.list.size(); i++) {
            HashMap<String, Object> service = infoModule.list.get(i);
            // The price is shown as stored after the yuan sign; for example, Price 50 gives ￥50,
            // with no formatting.
            String price = "￥" + service.get("Price");
            if ("1".equals(service.get("ServiceType"))) {
                videoProduct = (String) service.get("ProductID");
                tv_videoprice.setText(price);
                item_video.setVisibility(View.VISIBLE);
            } else if ("2".equals(service.get("ServiceType"))) {
                faceProduct = (String) service.get("ProductID");
                tv_faceprice.setText(price);
                item_face.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.orderlist_layout_item1:
        // A row and its radio share a case; both radios are set every time so at most one stays
        // checked.
        case R.id.radio1:
            rb_video.setChecked(true);
            rb_face.setChecked(false);
            break;
        case R.id.orderlist_layout_item2:
        case R.id.radio2:
            rb_video.setChecked(false);
            rb_face.setChecked(true);
            break;
        case R.id.chattuijianinfo_textview_rule:
            YuyueRuleDialog.creatAlertDialog(this);
            break;
        case R.id.chatdoctorinfo_button_yuyue:
            if (isNotUseIntentLogin()) {
                // The checked radio picks the product, video first and then face. No checked
                // radio, or a checked one whose ProductID was never set, leaves null and the toast
                // asks the user to choose.
                String product = rb_video.isChecked() ? videoProduct : rb_face.isChecked() ? faceProduct : null;
                if (product == null) {
                    toast("请选择服务项目");
                } else if (!cb_rule.isChecked()) {
                    toast("请先阅读并同意预约规则");
                } else {
                    // The order carries the user id, login token and chosen ProductID; a result
                    // comes back through orderModule in showOnPost.
                    startThread(new SubmitOrderListAction("2", getUserInfo().getUserid(), getLoginToken(), product),
                            orderModule, new Presistence(this));
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
