/*
 * Shows the settings screen, which offers cache clearing, an update check, the intro, password and
 * about screens, and a button that either logs the user out or opens login. The activity itself is
 * the click listener for the rows, so they are routed through onClick, while the login button has
 * its own listener. An update check builds a request with the installed version name and runs it
 * through startThread. showOnPost then reads the filled UpdateModule and either reports that the
 * version is current or hands the download URL and notes to UpdateManager. The static download
 * helpers open a URL in the first recognised browser package found among the installed packages.
 */
package com.telvoro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvoro.activity.user.AboutUsActivity;
import com.telvoro.activity.user.ChangePasswordActivity;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.cache.XkCacheManager;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.update.UpdateAction;
import com.telvoro.presistence.update.UpdateInfo;
import com.telvoro.presistence.update.UpdateModule;
import com.telvoro.util.DataCleanManager;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.util.UpdateManager;

import java.util.List;

public class MoreActivity extends BaseActivity
{

	RelativeLayout rl_fix_aboutus, rl_clear_cache, rl_check, rl_setting, rl_fix_pwd;
	TextView tv_update;
	/**
	 * Kept as a field because onClick creates it for the update request and showOnPost reads it
	 * afterwards.
	 */
	UpdateModule updatemodule;
	Button exit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		init();
	}

	private void init()
	{
		rl_fix_aboutus = (RelativeLayout) findViewById(R.id.rl_fix_aboutus);
		rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		rl_check = (RelativeLayout) findViewById(R.id.rl_check);
		rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
		rl_fix_pwd = (RelativeLayout) findViewById(R.id.rl_fix_pwd);
		tv_update = (TextView) findViewById(R.id.about_textview_checkupdate);

		rl_clear_cache.setOnClickListener(this);
		rl_check.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_fix_pwd.setOnClickListener(this);
		rl_fix_aboutus.setOnClickListener(this);
		exit = (Button) findViewById(R.id.more_button);
		exit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{

				// Logging out clears three stored preference groups: user info, completion and
				// health-info state. isLogin reads its token from the same user-info preferences.
				if (isLogin())
				{
					SharePrefenceUtil su = new SharePrefenceUtil(getApplicationContext(), SharePrefenceUtil.USERINFO);
					su.clear();
					SharePrefenceUtil su2 = new SharePrefenceUtil(getApplicationContext(), SharePrefenceUtil.HASCOMPLETE);
					su2.clear();
					SharePrefenceUtil su3 = new SharePrefenceUtil(getApplicationContext(), SharePrefenceUtil.HEALTHINFO_FINISH);
					su3.clear();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_success), Toast.LENGTH_SHORT).show();
					exit.setText(getResources().getString(R.string.more_login));
				} else
				{
					Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
					startActivity(intent);
					// The label changes to the logout text before login has finished. onResume
					// sets it again from the real login state when this screen returns.
					exit.setText(getResources().getString(R.string.exit));
				}

			}
		});
		// getVersionName can throw if the package lookup fails, in which case the label is left
		// unchanged.
		try
		{
			tv_update.setText(getResources().getString(R.string.check_update) + getVersionName());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshing here keeps the button label correct after coming back from the login screen
		// or after logging out elsewhere.
		if (!isLogin())
		{
			exit.setText(getResources().getString(R.string.more_login));
		} else
		{
			exit.setText(getResources().getString(R.string.exit));
		}
	}

	/**
	 * Reads versionName of this app's own installed package. getPackageInfo throws
	 * NameNotFoundException if the package cannot be found, hence the throws clause.
	 */
	public String getVersionName() throws Exception
	{
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		return packInfo.versionName;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_clear_cache:
				// Clears four stores in turn: the external cache, the databases, the image
				// loader's disk cache and the app's cache manager. The toast follows these four
				// calls.
				DataCleanManager.cleanExternalCache(this);
				DataCleanManager.cleanDatabases(this);
				ImageLoader.getInstance().clearDiskCache();
				XkCacheManager.clearAllCache();
				Toast.makeText(this, getResources().getString(R.string.clearcache), Toast.LENGTH_LONG).show();
				break;
			case R.id.rl_check:
				try
				{
					// The request carries a fixed first argument and the installed version name;
					// the reply is handled in showOnPost.
					UpdateAction updateaction = new UpdateAction("2", getVersionName());
					updatemodule = new UpdateModule();
					Presistence presistence = new Presistence(MoreActivity.this);
					startThread(updateaction, updatemodule, presistence);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.rl_setting:
				// Opens the intro screen with the extra gongneng set to -1, a different value from
				// the 1000 that WelcomeActivity sends on first run.
				Intent welintent = new Intent(MoreActivity.this, WelcomeTwoActivity.class);
				welintent.putExtra("gongneng", "-1");
				startActivity(welintent);
				break;
			case R.id.rl_fix_pwd:
				Intent changepwdintent = new Intent(MoreActivity.this, ChangePasswordActivity.class);
				startActivity(changepwdintent);
				break;
			case R.id.rl_fix_aboutus:
				Intent aboutusintent = new Intent(MoreActivity.this, AboutUsActivity.class);
				startActivity(aboutusintent);
				break;
		}
	}

	@Override
	public void onBackClick(View view)
	{

	}

	@Override
	public void showOnPost()
	{
		super.showOnPost();
		// Success means a status of exactly 200. Any other status goes to the shared
		// handleErrorMessage in ThreadActivity.
		if (isSuccess(updatemodule))
		{
			UpdateInfo myupdateinfo = updatemodule.updateinfo;
			myupdateinfo.getClientLatestVersion();
			// Only the exact, case-sensitive string False means no update. Any other value,
			// including a lower-case false, starts UpdateManager with the download URL and the
			// update memo.
			if (myupdateinfo.getClientUpdate().equals("False"))
			{
				Toast.makeText(this, getResources().getString(R.string.update_version), Toast.LENGTH_LONG).show();
			} else
			{
				String appurl = myupdateinfo.getClientDownloadUrl();
				String updatemessage = myupdateinfo.ClientUpdateMemo;
				UpdateManager mUpdateManager = new UpdateManager(MoreActivity.this, appurl, updatemessage);
				mUpdateManager.checkUpdateInfo();
			}
		} else
		{
			handleErrorMessage(updatemodule);
		}
	}

	/**
	 * Walks the installed packages in the order the package manager returns them and stops at the
	 * first of four known browser package names. On a device that has several, the one listed
	 * first is used, not a fixed preference. If none of them is installed, nothing happens.
	 */
	public static void download(Context mContext, String clientUpdateUrl)
	{
		try
		{
			PackageManager pm = mContext.getPackageManager();
			List<PackageInfo> packlist = pm.getInstalledPackages(0);
			int listcount = packlist.size();
			for (int i = 0; i < listcount; i++)
			{
				PackageInfo temppackage = packlist.get(i);
				final String temp = temppackage.packageName;

				if (temp.equals("com.uc.browser"))
				{
					showUCBrowser(mContext, clientUpdateUrl);
					break;
				}
				if (temp.equals("com.tencent.mtt"))
				{
					showQQBrowser(mContext, clientUpdateUrl);
					break;
				}
				if (temp.equals("com.opera.mini.android"))
				{
					showOperaBrowser(mContext, clientUpdateUrl);
					break;
				}
				if (temp.equals("com.android.browser"))
				{
					showGoogleBrower(mContext, clientUpdateUrl);
					break;
				}
			}
		} catch (Exception e)
		{
			Toast.makeText(mContext, "请先下载安装QQ、欧朋或UC浏览器...", Toast.LENGTH_LONG).show();
			return;
		}

	}

	/**
	 * Each helper targets an activity class by name, so startActivity throws
	 * ActivityNotFoundException if the installed package has no such class; download catches it.
	 */
	public static void showGoogleBrower(Context mContext, String clientUpdateUrl)
	{
		Intent it = new Intent("android.intent.action.VIEW", Uri.parse(clientUpdateUrl));
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		mContext.startActivity(it);
	}

	public static void showUCBrowser(Context mContext, String clientUpdateUrl)
	{
		final Intent intent = new Intent();
		intent.setClassName("com.uc.browser", "com.uc.browser.ActivityUpdate");
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse(clientUpdateUrl));
		mContext.startActivity(intent);
	}

	public static void showQQBrowser(Context mContext, String clientUpdateUrl)
	{
		final Intent intent = new Intent();
		intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse(clientUpdateUrl));
		mContext.startActivity(intent);
	}

	public static void showOperaBrowser(Context mContext, String clientUpdateUrl)
	{
		final Intent intent = new Intent();
		intent.setClassName("com.opera.mini.android", "com.opera.mini.android.Browser");
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse(clientUpdateUrl));
		mContext.startActivity(intent);
	}

}
