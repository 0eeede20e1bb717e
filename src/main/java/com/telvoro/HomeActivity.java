/*
 * Runs the app's home screen: an auto-rotating banner of three promotional images on an endless
 * pager, a greeting that depends on login state, feature buttons that open other screens, and a
 * silent startup request. The startup reply can trigger a history download, a tag download and an
 * update prompt, and every result comes back through showOnPost. The fields index and isContinue
 * are shared by the timer's handler, the touch listener and the page listener. The timer is
 * created in onResume and cancelled in onPause. Static helpers open a download URL in the first of
 * four listed browser packages found installed.
 */
package com.telvoro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoro.activity.user.AppointMentInstructionActivity;
import com.telvoro.activity.user.DoctorRecordActivity;
import com.telvoro.activity.user.KnowlegeActivity;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.activity.user.PhysicianVisitActivity;
import com.telvoro.activity.user.UserInfoActivity;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.activity.user.raffle.RaffleActivity;
import com.telvoro.activity.user.checkupload.CheckUploadActivity;
import com.telvoro.activity.user.checkupload.UploadIntroActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsIntrouduce;
import com.telvoro.activity.user.healtymanage.HealthIntroActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryAction;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryModule;
import com.telvoro.presistence.gettaglist.GetTagListAction;
import com.telvoro.presistence.gettaglist.GetTagListModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.startup.StartUpAction;
import com.telvoro.presistence.startup.StartUpInfo;
import com.telvoro.presistence.startup.StartUpModule;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.util.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 * 
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity {

    TextView wenzhen;   //问诊入口

    TextView logintextview;

    TextView check_upload;  //我要报告按钮

    TextView doctorview;    //医生专栏入口按钮

    TextView doctorrecord;  //医生论坛按钮

    TextView quanzi;    //爱心圈入口按按钮

    TextView yunbingli; //云病历入口按按钮

    LinearLayout wenzhenlayout;

    LinearLayout healthylayout;

    LinearLayout doctorviewlayout;

    LinearLayout doctorarchiveslayout;

    ImageView iv_message;

	ImageView iv_arrow;

	TextView tv_user_info;  //显示用户信息

    /**
     * Filled in init from the default display; only its width is used, to size the banner.
     */
    DisplayMetrics metrics;

    /**
     * Each request gets its own Presistence, created just before its thread is started.
     */
    Presistence startupPresistence;

    Presistence getTagPresistence;

    /* 广告图片自动轮播 */
    ViewPager viewPager;

    AdvAdapter adapter;

    // 定义各个界面View对象
    ImageView[] imageViews;

    Timer timer;

    TimerTask task;

    /**
     * Cleared while a finger is down or moving on the banner, so timer ticks during a touch are
     * dropped rather than queued.
     */
    boolean isContinue = true;

    /**
     * Current pager position; the handler advances it and onPageSelected overwrites it with the
     * page actually shown.
     */
    int index = 0;

    /**
     * Message code shared by the TimerTask sender and the handler.
     */
    int SCROLLING = 1;

    private GetPriviousHistoryAction acion;

    private GetPriviousHistoryModule module;

    private StartUpAction startUpAction;

    private StartUpModule startUpModule;

    Presistence presistence;

    GetTagListAction getTagListAction;

    GetTagListModule getTagListModule;

    /**
     * System time taken from the startup reply when it asks for a tag update; it is saved only
     * after the tag download succeeds.
     */
    String tagtime = "";

    /**
     * Created on the thread that builds the activity, so its messages run on the UI thread where
     * the pager may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLLING && isContinue) {
                // This is a pre-increment, so the page requested is the one after the value index
                // held before this tick.
                viewPager.setCurrentItem(++index);
            }
        }
    };

    /**
     * Builds the UI first, seeds the saved tag list on first launch, then sends the startup
     * request, using empty credentials when logged out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 初始化UI
        init();
        SharePrefenceUtil su1 = new SharePrefenceUtil(this, SharePrefenceUtil.GETTAG);
        // The first launch seeds the saved tag list with IConstants.tags. A successful tag
        // download in showOnPost replaces it.
        if (su1.getTag() == null) {
            su1.saveString(SharePrefenceUtil.GETTAG, IConstants.tags);
        }

        if (isLogin()) {
            startStarUpThread(getUserInfo().getUserid(), getUserInfo().getLogintoken());
        } else {
            startStarUpThread("", "");
        }
    }

    /**
     * Each call makes a fresh Timer, because a cancelled Timer cannot be scheduled again; onPause
     * cancels it so resumes never stack several timers.
     */
    private void startScroll() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts a message and leaves
                // the pager change to the handler.
                handler.sendEmptyMessage(SCROLLING);
            }
        };
        // The first tick comes 1000 ms after onResume, then one every 2000 ms.
        timer.schedule(task, 1000, 2000);
    }

    @SuppressWarnings("deprecation")
    private void init() {

        // The three module objects live for the whole activity; showOnPost reads their isReturn
        // flags and results.
        getTagListModule = new GetTagListModule();

        startUpModule = new StartUpModule();
        module = new GetPriviousHistoryModule();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        tv_user_info = (TextView) findViewById(R.id.tv_user_info);
		iv_arrow = (ImageView) findViewById(R.id.im_home_arrow);
        viewPager = (ViewPager) findViewById(R.id.scroll_pager);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // Keeps the banner at a 2:1 ratio, e.g. a 1080 px wide screen gives a 540 px tall pager.
        lp.height = metrics.widthPixels / 2;
        viewPager.setLayoutParams(lp);
        // 实例化小圆点的linearLayout和viewPager
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);

        // 准备数据源,第一张广告界面
        List<View> advPics = new ArrayList<View>();

        // Six pages are made as two copies of the same three images and targets. With six,
        // positions fewer than six apart map to different View objects, so the pages the pager
        // keeps loaded at once never share one instance. The pager starts at 300, and 300 % 6 = 0
        // shows this image with dot 0 lit.
        ImageView img1 = new ImageView(this);

        img1.setBackgroundResource(R.drawable.advertising_2);
        advPics.add(img1);
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prize draw's banner page.
                startActivity(new Intent(HomeActivity.this, RaffleActivity.class));
            }
        });
        ImageView img2 = new ImageView(this);
        img2.setBackgroundResource(R.drawable.advertising_3);
        advPics.add(img2);
        img2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent healtyIntroIntent = new Intent(HomeActivity.this, HealthIntroActivity.class);
                // The FROM extra tells the opened screen it was reached from the home banner.
                healtyIntroIntent.putExtra("FROM", "HOMEACTIVITY");
                startActivity(healtyIntroIntent);

            }
        });
        ImageView img3 = new ImageView(this);
        img3.setBackgroundResource(R.drawable.advertising_4);
        advPics.add(img3);
        img3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent yuyueintent = new Intent(HomeActivity.this, AppointMentInstructionActivity.class);
                yuyueintent.putExtra("FROM", "HOMEACTIVITY");
                startActivity(yuyueintent);

            }
        });

        // 重复第一张广告界面
        ImageView img4 = new ImageView(this);

        img4.setBackgroundResource(R.drawable.advertising_2);
        advPics.add(img4);
        img4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prize draw's banner page.
                startActivity(new Intent(HomeActivity.this, RaffleActivity.class));
            }
        });
        ImageView img5 = new ImageView(this);
        img5.setBackgroundResource(R.drawable.advertising_3);
        advPics.add(img5);
        img5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent healtyIntroIntent = new Intent(HomeActivity.this, HealthIntroActivity.class);
                healtyIntroIntent.putExtra("FROM", "HOMEACTIVITY");
                startActivity(healtyIntroIntent);

            }
        });
        ImageView img6 = new ImageView(this);
        img6.setBackgroundResource(R.drawable.advertising_4);
        advPics.add(img6);
        img6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent yuyueintent = new Intent(HomeActivity.this, AppointMentInstructionActivity.class);
                yuyueintent.putExtra("FROM", "HOMEACTIVITY");
                startActivity(yuyueintent);

            }
        });

        // The array has one slot per page, six in all.
        imageViews = new ImageView[advPics.size()];
        // Only three dots are made, one per distinct image, because pages four to six repeat one
        // to three; changeViewPagerPoint reads only indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(5, 5, 10, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;

            if (i == 0) {
                // 默认选中第一张图片
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }

            group.addView(imageViews[i]);
        }

        // 设置适配器
        viewPager.setAdapter(new AdvAdapter(advPics));
        // 绑定回调
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        // 设置ViewPager的默认项为较大值，这样子开始就能往左滑动
        viewPager.setCurrentItem(300);

        // Returning false lets the pager still handle the swipe; the listener only pauses
        // auto-advance during the touch and resumes it on ACTION_UP or any other action.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                return false;
            }
        });

        logintextview = (TextView) findViewById(R.id.home_logintextview);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        logintextview.getPaint().setFlags(logintextview.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线

        iv_message = (ImageView) findViewById(R.id.homeactivity_imageview_message);
        wenzhen = (TextView) findViewById(R.id.home_wenzhen);

        check_upload = (TextView) findViewById(R.id.home_check_upload);
        quanzi = (TextView) findViewById(R.id.home_quanzi);
        yunbingli = (TextView) findViewById(R.id.home_yunbingli);
        doctorview = (TextView) findViewById(R.id.home_doctorview);
        doctorrecord = (TextView) findViewById(R.id.home_doctorrecord);
        
        // The activity itself is the click listener; onClick dispatches on the view id.
        wenzhen.setOnClickListener(this);
        check_upload.setOnClickListener(this);
        doctorrecord.setOnClickListener(this);
        doctorview.setOnClickListener(this);
        yunbingli.setOnClickListener(this);
        quanzi.setOnClickListener(this);
        iv_message.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        // Null before the first onResume; cancelling stops further ticks while the screen is
        // hidden.
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        // Login state is read again on every resume, so coming back from the login or profile
        // screen refreshes the header.
        startScroll();
        if (isLogin()) {
			LoginInfo info = getUserInfo();
			// A non-empty real name is shown with the comma greeting; otherwise the mobile number
			// is shown.
			if (info.getTruename() != null && !"".equals(info.getTruename())) {
				logintextview.setText(info.getTruename());
				tv_user_info.setText("欢迎您,");
			} else {
				tv_user_info.setText("欢迎您");
				logintextview.setText(info.getMobilephone());
			}
			iv_arrow.setVisibility(View.GONE);

            // Each resume sets a new listener, replacing the one from the previous resume.
            logintextview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(HomeActivity.this, UserInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
			// The arrow shows only while logged out, next to the login prompt.
			iv_arrow.setVisibility(View.VISIBLE);
			logintextview.setVisibility(View.VISIBLE);
			
			tv_user_info.setText("欢迎使用爱心脏，");
			
            logintextview.setText("请登录");
            logintextview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }

        super.onResume();
    }

    /**
     * Runs after a background request returns. Each module's isReturn flag is cleared before its
     * result is handled, so a later call, for example after the next request finishes, does not
     * handle the same result twice.
     */
    @Override
    public void showOnPost() {
        super.showOnPost();
        if (module.isReturn) {
            module.isReturn = false;
            if (isSuccess(module)) {
                // The raw reply text is stored as is under the history key.
                SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.GETPRIVIOUSHISTORY);
                su.saveString(SharePrefenceUtil.GETPRIVIOUSHISTORY, module.backString);
            }
        }
        if (startUpModule.isReturn) {
            startUpModule.isReturn = false;
            if (isSuccess(startUpModule)) {
                StartUpInfo info = startUpModule.info;
                // Both update flags must be exactly "True"; any other value, null included, skips
                // that fetch.
                String tagneedupdate = info.getTagNeedUPdate();
                if (info != null && info.getPreviousHistoryNeedUpdate() != null
                        && info.getPreviousHistoryNeedUpdate().equals("True")) {
                    startGetPreviousHistoryThread();
                }
                if (tagneedupdate != null && tagneedupdate.equals("True")) {
                    // The time is captured before starting the tag fetch, so it is ready when that
                    // reply comes back through this method.
                    tagtime = info.getSystemTime();
                    startGetTagThread();
                }
                // Starts the update check with the download URL and upgrade memo from the same
                // reply.
                if (info.ClientUpdate != null && info.ClientUpdate.equals("True")) {
                    String appurl = info.ClientDownloadUrl;
                    String updatemessage = info.ClientUpgradeMemo;
                    UpdateManager mUpdateManager = new UpdateManager(this, appurl, updatemessage);
                    mUpdateManager.checkUpdateInfo();
                }
            } else {
                handleErrorMessage(startUpModule);
            }

        }
        if (getTagListModule.isReturn) {
            getTagListModule.isReturn = false;
            if (isSuccess(getTagListModule)) {
                SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.GETTAG);
                // Replaces the tag list seeded in onCreate.
                su.saveString(SharePrefenceUtil.GETTAG, getTagListModule.str);
                // Empty means no system time was captured, so no update time is stored.
                if (!tagtime.equals("")) {
                    SharePrefenceUtil su1 = new SharePrefenceUtil(this, SharePrefenceUtil.UPDATETAGTIME);
                    // This saved time is sent again with the next startup request.
                    su1.setUpdateTagTime(tagtime);
                }
            } else {
                handleErrorMessage(getTagListModule);
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeactivity_imageview_message:
                // The message screen opens only when isNotUseIntentLogin returns true.
                if (isNotUseIntentLogin()) {
                    Intent messageintent = new Intent(HomeActivity.this, MessageActivity.class);
                    startActivity(messageintent);
                }

                break;

            case R.id.home_wenzhen:
                Intent physicianIntent = new Intent(HomeActivity.this, PhysicianVisitActivity.class);
                startActivity(physicianIntent);
                break;

            case R.id.home_quanzi:
                Intent BBSintent = new Intent(HomeActivity.this, BBSActivity.class);
                startActivity(BBSintent);
                break;

            case R.id.home_doctorrecord:
                Intent doctorrecordintent = new Intent(HomeActivity.this, DoctorRecordActivity.class);
                startActivity(doctorrecordintent);
                break;

            case R.id.home_doctorview:
                Intent doctorviewintent = new Intent(HomeActivity.this, KnowlegeActivity.class);
                // An empty tag1 extra is passed to the knowledge screen.
                doctorviewintent.putExtra("tag1", "");
                startActivity(doctorviewintent);
                break;

            case R.id.home_yunbingli:
                // Logged-out users see an intro screen instead of the cloud records themselves;
                // the check upload button below follows the same rule.
                if (!isLogin()) {
                    Intent cloudIntrointent = new Intent(HomeActivity.this, CloudRecordsIntrouduce.class);
                    startActivity(cloudIntrointent);
                } else {
                    Intent cloudintent = new Intent(HomeActivity.this, CloudRecordsActivity.class);
                    startActivity(cloudintent);
                }
                break;
            case R.id.home_check_upload:
            	if(!isLogin()){
            		Intent Introintent = new Intent(HomeActivity.this,UploadIntroActivity.class);
            		startActivity(Introintent);
            	}else{
            		Intent checkUploadIntent = new Intent(HomeActivity.this,CheckUploadActivity.class);
            		startActivity(checkUploadIntent);
            	}
                break;

            default:
                break;
        }

    }

    /**
     * Empty, so a back click on this screen does nothing.
     */
    @Override
    public void onBackClick(View view) {
    }

    // 广告界面适配器
    private final class AdvAdapter extends PagerAdapter {
        /**
         * Six page views indexed by position modulo their count.
         */
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the same view instantiateItem added for this position, found with the same
         * modulo, e.g. position 303 maps to views.get(3).
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            Log.i("ht", "remove:" + String.valueOf(arg1 % views.size()));
            ((ViewPager) arg0).removeView(views.get(arg1 % views.size()));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // A near-unlimited count, together with the start at 300, lets the user swipe either
            // way without reaching an end.
            return Integer.MAX_VALUE;
        }

        /**
         * Adds the view for position % 6 to the pager and returns that view as the page key.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            Log.i("ht", "add:" + String.valueOf(arg1 % views.size()));
            ((ViewPager) arg0).addView(views.get(arg1 % views.size()), 0);
            return views.get(arg1 % views.size());
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Keys are the views themselves, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    // 广告界面页面切换事件
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Keeps index in step with the page shown, so the next timer tick moves on from where a
         * manual swipe stopped.
         */
        public void onPageSelected(int arg0) {
            // 设置底部小点图片
            index = arg0;
            // Paging bounces back near 400 without animation when it reaches 20 or 780, so the
            // position never nears 0 or the upper count. The new position keeps the same value
            // modulo 6, so the same image and the same dot stay shown.
            if (index == 20 || index == 780) {
                // For example 780 % 6 = 0 jumps to 396 and 20 % 6 = 2 jumps to 398. That jump
                // fires onPageSelected again with the new position, which updates the dots.
                viewPager.setCurrentItem(396 + index % 6, false);
            } else {
                // Three images repeat, so the lit dot is the position modulo 3, e.g. 301 lights
                // dot 1.
                int position = arg0 % 3;
                changeViewPagerPoint(position);
            }
        }

        /**
         * viewPager 指针切换
         * 
         * @param position
         */
        private void changeViewPagerPoint(int position) {
            // Positions outside 0 to 2 cannot arrive from the modulo, so the default changes
            // nothing.
            switch (position) {
                case 0:
                    imageViews[0].setBackgroundResource(R.drawable.banner_dian_focus);
                    imageViews[1].setBackgroundResource(R.drawable.banner_dian_blur);
                    imageViews[2].setBackgroundResource(R.drawable.banner_dian_blur);
                    break;

                case 1:
                    imageViews[0].setBackgroundResource(R.drawable.banner_dian_blur);
                    imageViews[1].setBackgroundResource(R.drawable.banner_dian_focus);
                    imageViews[2].setBackgroundResource(R.drawable.banner_dian_blur);
                    break;

                case 2:
                    imageViews[0].setBackgroundResource(R.drawable.banner_dian_blur);
                    imageViews[1].setBackgroundResource(R.drawable.banner_dian_blur);
                    imageViews[2].setBackgroundResource(R.drawable.banner_dian_focus);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 获取上次历史
     */
    private void startGetPreviousHistoryThread() {
        // The module instance is shared, so the result lands in the same object that showOnPost
        // checks.
        acion = new GetPriviousHistoryAction();
        presistence = new Presistence(this);
        startNoDialogThread(acion, module, presistence);
    }

    /**
     * 启动启动页的线程
     */
    private void startStarUpThread(String userid, String logintoken) {
        // A failure, such as the version name lookup throwing, is printed and the startup request
        // is not sent.
        try {
            SharePrefenceUtil su=new SharePrefenceUtil(this,SharePrefenceUtil.UPDATETAGTIME);
            // Besides the user id and token, the request carries the tag update time saved after
            // the last successful tag download.
            startUpAction = new StartUpAction("2", getVersionName(), userid,logintoken,su.getUpdateTagTime(),"2014-10-22 00:00:00","","");
            startupPresistence = new Presistence(this);
            startNoDialogThread(startUpAction, startUpModule, startupPresistence);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startGetTagThread() {
        // The same "2" value that the startup request sends first.
        getTagListAction = new GetTagListAction("2");
        getTagPresistence = new Presistence(this);
        startNoDialogThread(getTagListAction, getTagListModule, getTagPresistence);
    }

    // 获取当前版本名
    public String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // The versionName from the package's own manifest entry.
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Checks installed packages in the order the package manager lists them and opens the URL in
     * the first of four listed browser packages it finds. If none is installed, the loop ends and
     * nothing is shown.
     */
    public static void download(Context context,String ClientDownloadUrl)
    {
        try
        {
            java.util.List<PackageInfo> list=context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < list.size(); i++) 
            {
                PackageInfo info = list.get(i);
                String temp=info.packageName;
                if(temp.equals("com.uc.browser"))
                {
                    showUCBrowser(context, ClientDownloadUrl);
                    return;
                }
                if(temp.equals("com.tencent.mtt"))
                {
                    showQQBrowser(context, ClientDownloadUrl);
                    return;   
                }
                if(temp.equals("com.opera.mini.android"))
                {
                    showOperaBrowser(context, ClientDownloadUrl);      
                    return;
                }
                if(temp.equals("com.android.browser"))
                {
                    showGoogleBrower(context, ClientDownloadUrl);   
                    return;
                }

            }
        }
        catch(Exception e)
        {
            // The toast appears only when an exception is thrown, for example when startActivity
            // finds no activity with the named class.
            Toast.makeText(context, "请先下载安装QQ、欧朋或UC浏览器...", Toast.LENGTH_LONG).show();
        }
    }
    public static void showGoogleBrower(Context context,String url)
    {
        // Each helper builds an explicit intent naming one package and activity class, with VIEW
        // as the action and the URL as the data.
        Intent it=new Intent("android.intent.action.VIEW",Uri.parse(url));
        it.setClassName("com.android.browser","com.android.browser.BrowserActivity");
        context.startActivity(it);
    }
    public static void showUCBrowser(Context context,String url)
    {
        Intent intent= new Intent(); 
        intent.setClassName("com.uc.browser","com.uc.browser.ActivityUpdate"); 
        intent.setAction("android.intent.action.VIEW");   
        intent.addCategory("android.intent.category.DEFAULT");   
        intent.setData(Uri.parse(url));
        context.startActivity(intent); 
    }
    public static void showQQBrowser(Context context,String url)
    {
        Intent intent= new Intent(); 
        intent.setClassName("com.tencent.mtt","com.tencent.mtt.MainActivity"); 
        intent.setAction("android.intent.action.VIEW");   
        intent.addCategory("android.intent.category.DEFAULT");   
        intent.setData(Uri.parse(url)); 
        context.startActivity(intent); 
    }
    public static void showOperaBrowser(Context context,String url)
    {
        Intent intent=new Intent();
        intent.setClassName("com.opera.mini.android","com.opera.mini.android.Browser");
        intent.setAction("android.intent.action.VIEW");   
        intent.addCategory("android.intent.category.DEFAULT");   
        intent.setData(Uri.parse(url)); 
        context.startActivity(intent);

    }
}
