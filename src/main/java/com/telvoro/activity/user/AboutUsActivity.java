/*
 * Builds an HTML string around the app name resource and loads it into the WebView. It then reads
 * the installed version name from the package manager into the text view.
 */
package com.telvoro.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 * Static "about" page: a short description of the app and its version.
 */
public class AboutUsActivity extends BaseActivity {

    WebView webview;
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        webview = (WebView) findViewById(R.id.web_home);
        tv_version = (TextView) findViewById(R.id.textView2);
        String appname = getResources().getString(R.string.app_name);
        String html = "<html><body><h3>" + appname + "</h3>"
                + "<p>" + appname + "是一款面向心血管病患者和关注心脏健康人群的健康管理应用，"
                + "提供血压、血糖、血脂和体重的记录与分析，症状与用药管理，戒烟、限酒、运动和心理指导，"
                + "以及医生科普、在线问诊和预约服务。</p></body></html>";
        // A null base URL and an explicit "utf-8" encoding, so the Chinese text in the string is
        // decoded correctly.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("版本：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
