/*
 * Plain data holder for the client version-check reply: four string fields with matching getters
 * and setters and no checks or conversion, so each getter returns exactly what was last set, or
 * null if nothing was.
 */
package com.telvoro.presistence.update;

/**
 * Reply to the client version check.
 */
public class UpdateInfo {

	String ClientDownloadUrl;
	String ClientLatestVersion;
	String ClientUpdate;
	/**
	 * Unlike the other three fields this one is public, so it can be read or written without going
	 * through its accessors.
	 */
	public String ClientUpdateMemo;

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

	public String getClientUpdateMemo() {
		return ClientUpdateMemo;
	}

	public void setClientUpdateMemo(String clientUpdateMemo) {
		ClientUpdateMemo = clientUpdateMemo;
	}
}
