/*
 * Reads installed packages from the package manager and turns them into FrozenItem records with
 * icon, label and APK size, plus package name, version and modification time for the scan methods.
 * Each method fetches the full package list itself, filters it and builds a new result list. The
 * only shared state is the PackageManager cached by the constructor. The two scan methods hand the
 * growing list to the listener after every added item and then return that same list.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.FrozenItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScanner2 {
	
	private Context context;
	public AppScanner2(Context context){
		this.context=context;
		context.getPackageManager();
		// Every method reads this field, so it must be set here before any scan runs.
		this.packageManager= context.getPackageManager();
	}
	
	private PackageManager packageManager;
	/**
	 * Receives the same list object on every call, one entry longer each time, so a listener sees
	 * partial results while the scan is still running.
	 */
	public interface AppListener {
		public void onAppsScanned(List<FrozenItem> apps);
	}

	public List<FrozenItem> loadTopUserApps() {
		List<PackageInfo> installedPackages = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<PackageInfo> packages = new ArrayList<PackageInfo>();
		for (int i = 0, size = installedPackages.size(); i < size; i++) {
	        // Keeps only packages without FLAG_SYSTEM, in the order getInstalledPackages returned
	        // them.
	        if ((installedPackages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
	        	packages.add(installedPackages.get(i));
	        }

	    }
		List<FrozenItem> boostItems = new ArrayList<FrozenItem>();
		// Takes the first three user apps when at least three exist, otherwise all of them: five
		// user apps yield three items, two yield two. Size here is the APK length in bytes, while
		// the scan methods store kilobytes.
		if (packages.size()>=3) {
			for (int i = 0; i < 3; i++) {
				FrozenItem boostItem = new FrozenItem();
				boostItem.icon=packages.get(i).applicationInfo.loadIcon(packageManager);
				boostItem.name =packages.get(i).applicationInfo.loadLabel(packageManager).toString();
				File file=new File(packages.get(i).applicationInfo.publicSourceDir);
			    boostItem.size=file.length();
				boostItems.add(boostItem);
			}
		}else {
			for(PackageInfo info:packages){
				FrozenItem boostItem = new FrozenItem();
				boostItem.icon=info.applicationInfo.loadIcon(packageManager);
				boostItem.name =info.applicationInfo.loadLabel(packageManager).toString();
				File file=new File(info.applicationInfo.publicSourceDir);
			    boostItem.size=file.length();
			    boostItems.add(boostItem);
			}
		}
		return boostItems;
	}
	public List<FrozenItem> scanAllApps(final AppListener listener) {
		List<PackageInfo> installedPackages = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<FrozenItem> appInfos = new ArrayList<FrozenItem>();
			for (PackageInfo packageInfo : installedPackages) {
				FrozenItem appInfo = new FrozenItem();
				// label holds the package name and pkg the version name, for system and user apps
				// alike.
				appInfo.label = packageInfo.packageName;
				File file=new File(packageInfo.applicationInfo.publicSourceDir);
				// Integer division truncates to whole kilobytes: a 2,621,440-byte APK gives 2560,
				// and anything under 1024 bytes gives 0.
				appInfo.size=file.length()/1024;
				appInfo.pkg = packageInfo.versionName;
				appInfo.icon=packageInfo.applicationInfo.loadIcon(packageManager);
				appInfo.name =packageInfo.applicationInfo.loadLabel(packageManager).toString();
				appInfos.add(appInfo);
				listener.onAppsScanned(appInfos);
			}
		return appInfos;
	}
	
	public List<FrozenItem> scanUserApps(final AppListener listener){
		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<FrozenItem> appInfos = new ArrayList<FrozenItem>();
		  for (PackageInfo packageInfo : installedPackages) {
		        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
		        	// Besides system apps, skips one package matched by exact name.
		        	if(!"com.cyvelix.phonecleaner".equals(packageInfo.packageName)){
		        		 FrozenItem appInfo = new FrozenItem();
			        	appInfo.label = packageInfo.packageName;
			        	appInfo.pkg = packageInfo.versionName;
			        	File file=new File(packageInfo.applicationInfo.publicSourceDir);
						appInfo.size=file.length()/1024;
						appInfo.icon=packageInfo.applicationInfo.loadIcon(packageManager);
						appInfo.name =packageInfo.applicationInfo.loadLabel(packageManager).toString();
						// If reading the modification time fails, time keeps its default and the
						// item is still added.
						try {
							File file1=new File(packageInfo.applicationInfo.sourceDir);
							appInfo.time=file1.lastModified();
						} catch (Exception e) {
							
						}
						appInfos.add(appInfo);
						// With a null listener the scan runs silently and only the return value
						// carries the results.
						if(listener!=null){
						listener.onAppsScanned(appInfos);
						}
		        	}
		        }
		    }
	
		return appInfos;
	}
	
	
}
