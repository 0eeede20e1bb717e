/*
 * Asks whether quitting starts today, and only when isNotUseIntentLogin returns true does a yes
 * tap do anything. A yes clears NoSmokeNormalActivity.isReset, puts the current smoking date into
 * the shared map from getCacheMap under start_no_smoke_time, and starts
 * GetDifficultPartAction("2") in the background. When the base class later calls showOnPost, a
 * successful reply is saved to the no-smoking preferences and NoSmokeHardActivity opens. A failed
 * reply goes to handleErrorMessage. A no reopens PrepareSmokingActivity, and every path that
 * leaves calls finish so this screen is not kept behind the next one.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetDifficultPartAction;
import com.telvoro.preisitence.nosmoking.GetDifficultPartModule;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.util.formatStrings;

/**
 * Shown when the planned quit day has come. Yes starts quitting today and goes on to the
 * difficulties; no goes back to pick a new quit date.
 */
public class PrepareSmokingLastActivity extends BaseActivity {
    Button btn_yes, btn_no;
    /**
     * Created afresh on each yes tap; until then it is null and showOnPost does nothing.
     */
    GetDifficultPartModule difficultpartmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preparesmokinglastactivity);
        btn_yes = (Button) findViewById(R.id.preparelast_button_yes);
        btn_no = (Button) findViewById(R.id.preparelast_button_no);
        // Both buttons use the activity itself as listener, which needs BaseActivity to be a
        // View.OnClickListener, and onClick switches on the view ID.
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.preparelast_button_yes:
            if (isNotUseIntentLogin()) {
                // 今天开始戒烟
                NoSmokeNormalActivity.isReset = false;
                // Put into the shared map before the request starts, so it stays there even if the
                // request later fails.
                getCacheMap().put("start_no_smoke_time", formatStrings.getSmokingDate());
                difficultpartmodule = new GetDifficultPartModule();
                Presistence presistence = new Presistence(this);
                // The module passed here must be the same object showOnPost checks, which is why
                // the field is set on the line before.
                startThread(new GetDifficultPartAction("2"), difficultpartmodule, presistence);
            }
            break;
        case R.id.preparelast_button_no:
            // 重新设定戒烟日期
            Intent intent = new Intent(this, PrepareSmokingActivity.class);
            intent.putExtra("SMOKINGSTATUS", "2");
            startActivity(intent);
            finish();
            break;
        }
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // isReturn keeps an unanswered module from being handled, and clearing it at once stops a
        // later showOnPost call from handling the same reply twice.
        if (difficultpartmodule != null && difficultpartmodule.isReturn) {
            difficultpartmodule.isReturn = false;
            if (isSuccess(difficultpartmodule)) {
                // The reply's str is stored before the next screen opens, so that screen can read
                // it from the no-smoking preferences.
                new SharePrefenceUtil(this, SharePrefenceUtil.NOSMOKING)
                        .setNoSmokingHardQuestion(difficultpartmodule.str);
                Intent intent = new Intent(this, NoSmokeHardActivity.class);
                startActivity(intent);
                finish();
            } else {
                handleErrorMessage(difficultpartmodule);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        // Back only closes the screen: no date is stored and no request is made.
        finish();
    }

}
