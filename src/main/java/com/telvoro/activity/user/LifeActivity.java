/*
 * Shows three lifestyle entries and routes taps on them: drinking opens its screen at once, while
 * smoking and psychology send a request through startThread for a logged-in user and move on only
 * when showOnPost handles the reply. The two request modules are created once in init and reused
 * for every tap. showOnPost reads each module's isReturn flag, clears it, and then either
 * navigates or passes the module to handleErrorMessage. For smoking, openSmokingScreen turns the
 * returned status into one of several screens and, for statuses 1 and 2, first saves the user's
 * smoking figures to preferences.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.drink.DrinkActivity;
import com.telvoro.activity.user.nosmoking.ContinueSmokingDailyActivity;
import com.telvoro.activity.user.nosmoking.NoSmokeNormalActivity;
import com.telvoro.activity.user.nosmoking.NoSmokingActivity;
import com.telvoro.activity.user.nosmoking.NoSmokingFaileActivity;
import com.telvoro.activity.user.nosmoking.PrepareSmokingDailyActivity;
import com.telvoro.activity.user.nosmoking.PrepareSmokingLastActivity;
import com.telvoro.activity.user.nosmoking.SmokingIntroActivity;
import com.telvoro.activity.user.nosmoking.SuperSixMonthActivity;
import com.telvoro.activity.user.psychological.PsychologicalActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetTotalAssessAction;
import com.telvoro.preisitence.heart.GetTotalAssessModule;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingStatusAction;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingStatusModule;
import com.telvoro.preisitence.nosmoking.UserQuitSmokingStatusInfo;
import com.telvoro.util.SharePrefenceUtil;

/**
 * Lifestyle hub with three entries: quit smoking, drinking and psychology. The smoking entry asks
 * the server where the user stands and opens the matching smoking screen.
 */
public class LifeActivity extends BaseActivity {

    ImageView iv_nosmoking, iv_drink, iv_xinli;
    GetUserQuitSmokingStatusModule smokingStatusModule;
    GetTotalAssessModule getTotalAssessModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life);
        init();
    }

    private void init() {
        // Both modules must exist before the first tap, since showOnPost reads both of them on
        // every call, whichever request returned.
        smokingStatusModule = new GetUserQuitSmokingStatusModule();
        getTotalAssessModule = new GetTotalAssessModule();
        iv_nosmoking = (ImageView) findViewById(R.id.life_imageview_nosmoking);
        iv_drink = (ImageView) findViewById(R.id.life_imageview_drink);
        iv_xinli = (ImageView) findViewById(R.id.life_imageview_xinli);
        // The activity itself is the listener; onClick tells the three images apart by view id.
        iv_nosmoking.setOnClickListener(this);
        iv_drink.setOnClickListener(this);
        iv_xinli.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.life_imageview_nosmoking:
            // A logged-out user gets the smoking introduction, whose button leads to login.
            if (isLogin()) {
                // getUserInfo and getLoginToken are only read on this branch, where isLogin has
                // returned true.
                GetUserQuitSmokingStatusAction statusAction = new GetUserQuitSmokingStatusAction(
                        "2", getUserInfo().getUserid(), getLoginToken());
                startThread(statusAction, smokingStatusModule, new Presistence(this));
            } else {
                Intent introintent = new Intent(this, SmokingIntroActivity.class);
                startActivity(introintent);
            }
            break;
        case R.id.life_imageview_drink:
            Intent drinkintent = new Intent(this, DrinkActivity.class);
            startActivity(drinkintent);
            break;
        case R.id.life_imageview_xinli:
            // PsychologicalActivity asks for login before any assessment, so a logged-out user
            // opens it directly.
            if (isLogin()) {
                GetTotalAssessAction getTotalAssessAction = new GetTotalAssessAction(
                        getUserInfo().getUserid(), getLoginToken());
                startThread(getTotalAssessAction, getTotalAssessModule, new Presistence(this));
            } else {
                Intent psyintent = new Intent(this, PsychologicalActivity.class);
                startActivity(psyintent);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens the smoking screen for the last status the user saved: 1 keeps smoking, 2 prepares
     * to quit (or has reached the quit day), 3 is quitting, 4 has quit for over six months, 5
     * relapsed. Anything else means no status yet.
     */
    private void openSmokingScreen(UserQuitSmokingStatusInfo info) {
        String status = info.StatusID;
        Intent intent;
        // Example: SmokeCountPerDay "20" and SmokeYears "5" are saved as "19" and "4". Both fields
        // must parse as integers here, and only statuses 1 and 2 touch the "smoking" preferences;
        // other statuses leave them as they were.
        if ("1".equals(status) || "2".equals(status)) {
            // ContinueSmokingActivity shows these as SeekBar positions, one below the values.
            new SharePrefenceUtil(this, "smoking").saveSmoking(
                    String.valueOf(Integer.parseInt(info.SmokeCountPerDay) - 1),
                    String.valueOf(Integer.parseInt(info.SmokeYears) - 1));
        }
        if ("1".equals(status)) {
            intent = new Intent(this, ContinueSmokingDailyActivity.class);
        } else if ("2".equals(status)) {
            // Only the exact string "0" counts as the quit day; any other value, including null,
            // opens the daily preparation screen.
            if ("0".equals(info.RemainDays)) {
                intent = new Intent(this, PrepareSmokingLastActivity.class);
            } else {
                intent = new Intent(this, PrepareSmokingDailyActivity.class);
            }
        } else if ("3".equals(status)) {
            intent = new Intent(this, NoSmokeNormalActivity.class);
        } else if ("4".equals(status)) {
            intent = new Intent(this, SuperSixMonthActivity.class);
        } else if ("5".equals(status)) {
            intent = new Intent(this, NoSmokingFaileActivity.class);
            // The relapse screen gets the day count under the "faileDays" key, passed on as the
            // server's string without parsing.
            intent.putExtra("faileDays", info.FailDays);
        } else {
            // Covers null and any unlisted status id, because equals is called on the constant
            // strings rather than on status.
            intent = new Intent(this, NoSmokingActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showOnPost() {
        // Both replies are checked on every call, so one call can handle both if both have
        // returned; each flag is cleared before navigating so a later call does not open the same
        // screen a second time.
        if (smokingStatusModule.isReturn) {
            smokingStatusModule.isReturn = false;
            if (isSuccess(smokingStatusModule)) {
                openSmokingScreen(smokingStatusModule.info);
            } else {
                handleErrorMessage(smokingStatusModule);
            }
        }
        if (getTotalAssessModule.isReturn) {
            getTotalAssessModule.isReturn = false;
            if (isSuccess(getTotalAssessModule)) {
                // Stored in the application-wide cache map before the next screen starts, as
                // HealthyManagerActivity does.
                getCacheMap().put("getTotalAssessModule", getTotalAssessModule);
                Intent psyintent = new Intent(this, PsychologicalActivity.class);
                startActivity(psyintent);
            } else {
                handleErrorMessage(getTotalAssessModule);
            }
        }
        super.showOnPost();
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
