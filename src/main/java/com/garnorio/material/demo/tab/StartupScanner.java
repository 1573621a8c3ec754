/*
 * Finds apps that receive the boot-completed broadcast and groups consecutive receivers with the
 * same label into one StartupItem. The first receiver seeds the current group. Each later receiver
 * either appends its package/class to the group's components or, when its label differs, closes
 * the group into the list and starts a new one. The last group is added after the loop, so a
 * non-empty query yields at least one item and an empty query yields an empty list.
 */
package com.garnorio.material.demo.tab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class StartupScanner {
	public static List<StartupItem> queryStartupItems(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
		List<ResolveInfo> startups = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		List<StartupItem> lists = new ArrayList<StartupItem>();
		if (startups.size() > 0) {
			String label = startups.get(0).loadLabel(pm).toString();
			String components = startups.get(0).activityInfo.packageName + "/"
					+ startups.get(0).activityInfo.name;

			Drawable icon = startups.get(0).loadIcon(pm);
			// A group's state and system flag come only from its first receiver; receivers merged
			// into it later don't change them. Only an explicit DISABLED setting counts as off,
			// and default or enabled settings count as on.
			boolean state = true;
			int stateSetting = pm
					.getComponentEnabledSetting(new ComponentName(startups.get(
							0).activityInfo.packageName, startups.get(0).activityInfo.name));
			if (stateSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				state = false;
			}
			boolean isSystem = true;
			int applicationFlag = startups.get(0).activityInfo.applicationInfo.flags;
			if ((applicationFlag & ApplicationInfo.FLAG_SYSTEM) == 0) {
				isSystem = false;
			}

			// Example: labels A, A, B give one item for A with components "p/.R1;p/.R2" once B is
			// seen. B stays open and is added after the loop. Equal labels that are not adjacent
			// produce separate items.
			for (int i = 1; i < startups.size(); i++) {
				StartupItem item = new StartupItem();
				if (label.equals(startups.get(i).loadLabel(pm).toString())) {
					components += ";" + startups.get(i).activityInfo.packageName
							+ "/" + startups.get(i).activityInfo.name;
				} else {

					item.setLabel(label);
					item.setSystem(isSystem);
					item.setEnabled(state);
					item.setIcon(icon);
					item.setComponents(components);
					lists.add(item);

					label = startups.get(i).loadLabel(pm).toString();
					components = startups.get(i).activityInfo.packageName + "/"
							+ startups.get(i).activityInfo.name;

					icon = startups.get(i).loadIcon(pm);
					int stateSetting1 = pm
							.getComponentEnabledSetting(new ComponentName(
									startups.get(i).activityInfo.packageName,
									startups.get(i).activityInfo.name));
					if (stateSetting1 == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
						state = false;
					} else {
						state = true;
					}
					applicationFlag = startups.get(i).activityInfo.applicationInfo.flags;
					if ((applicationFlag & ApplicationInfo.FLAG_SYSTEM) == 0) {
						isSystem = false;
					} else {
						isSystem = true;
					}

				}
			}

			StartupItem item = new StartupItem();
			item.setLabel(label);
			item.setSystem(isSystem);
			item.setEnabled(state);
			item.setIcon(icon);
			item.setComponents(components);
			lists.add(item);
		}

		return lists;
	}

}
