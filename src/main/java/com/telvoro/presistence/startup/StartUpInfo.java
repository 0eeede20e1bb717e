/*
 * Holds the start-up reply's fields as strings. ClientDownloadUrl, ClientUpdate and
 * ClientUpgradeMemo are public, so code outside the package can read them directly as well as
 * through their getters. The other fields can be reached from outside the package only through
 * their accessors.
 */
package com.telvoro.presistence.startup;

/**
 * Start-up reply: client update flags and whether the cached illness and tag lists are stale.
 */
public class StartUpInfo {

	public String ClientDownloadUrl;
	String ClientLatestVersion;
	/**
	 * A string flag, so callers compare its text rather than treat it as a boolean.
	 */
	public String ClientUpdate;
	public String ClientUpgradeMemo;
	/**
	 * The NeedUpdate flags are strings like ClientUpdate; nothing here turns them into booleans.
	 */
	String PreviousHistoryNeedUpdate;
	/**
	 * SystemTime stays text and is not parsed into a time value in this class.
	 */
	String SystemTime;
	String TagNeedUPdate;

	public String getClientDownloadUrl() {
		return ClientDownloadUrl;
	}

	public void setClientDownloadUrl(String clientDownloadUrl) {
		ClientDownloadUrl = clientDownloadUrl;
	}

	public String getClientLatestVersion() {
		return ClientLatestVersion;
	}

	public void setClientLatestVersion(String clientLatestVersion) {
		ClientLatestVersion = clientLatestVersion;
	}

	public String getClientUpdate() {
		return ClientUpdate;
	}

	public void setClientUpdate(String clientUpdate) {
		ClientUpdate = clientUpdate;
	}

	public String getClientUpgradeMemo() {
		return ClientUpgradeMemo;
	}

	public void setClientUpgradeMemo(String clientUpgradeMemo) {
		ClientUpgradeMemo = clientUpgradeMemo;
	}

	public String getPreviousHistoryNeedUpdate() {
		return PreviousHistoryNeedUpdate;
	}

	public void setPreviousHistoryNeedUpdate(String previousHistoryNeedUpdate) {
		PreviousHistoryNeedUpdate = previousHistoryNeedUpdate;
	}

	public String getSystemTime() {
		return SystemTime;
	}

	public void setSystemTime(String systemTime) {
		SystemTime = systemTime;
	}

	public String getTagNeedUPdate() {
		return TagNeedUPdate;
	}

	public void setTagNeedUPdate(String tagNeedUPdate) {
		TagNeedUPdate = tagNeedUPdate;
	}
}
