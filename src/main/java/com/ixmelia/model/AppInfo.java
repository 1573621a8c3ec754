/*
 * Mutable pair of a package name and a display name, filled by WhitelistStore queries and shown by
 * IgnoreListAdapter.
 */
package com.ixmelia.model;

public class AppInfo {
	private String packageName;
	private String appName;

	public AppInfo() {
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
