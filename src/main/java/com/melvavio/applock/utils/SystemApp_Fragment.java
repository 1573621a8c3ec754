/*
 * Shows the installed system apps in a list and lets the user lock or unlock each one by tapping
 * its row. onCreateView builds the views, prepares a usage access guide on newer Android versions
 * when that access is missing, and starts loadSystemApps, which reads and filters packages on a
 * worker thread before handing them to AppListAdapter on the UI thread. Each tap toggles the
 * package in LockedAppStore, then starts or stops WatchDogService and saves a preference depending
 * on whether any package is still locked. After the guide opens the settings page, a timer polls
 * once a second and returns to MainLockActivity when access appears.
 */
package com.melvavio.applock.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.MainLockActivity;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.model.AppInfo;
import com.melvavio.applock.service.WatchDogService;
import com.app.utils.AppPrefs;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.toast.CustomToast;
import com.melvavio.view.toast.ReflectToast;
import com.zennolix.dialog.AlertInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SystemApp_Fragment extends Fragment {
    /**
     * Every installed package except this app, as loaded on the worker thread.
     */
    private List<AppInfo> allApps;
    /**
     * Only entries whose isUserApp is false; read by the adapter and the click handler, and
     * replaced on each load.
     */
    private List<AppInfo> visibleApps;
    private AppListAdapter adapter;
    private ListView listView;
    private AppInfo selectedApp;
    private LockedAppStore lockStore;
    /**
     * Created only when usage access is missing at view creation; while it is null, taps on newer
     * versions toggle locks without showing the guide.
     */
    private AlertInfoDialog guideDialog;
    private ReflectToast tipWindow;

    private LinearLayout progressBar;
    private TextView statusText;
    /**
     * Non-null only while the once-a-second usage access poll is scheduled.
     */
    private Timer pollTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locksystem, null);
        // Both the adapter and the click handler read and write lock state through this store, so
        // the row icons reflect the stored state.
        lockStore = new LockedAppStore(getActivity().getApplication());

        listView = (ListView) view.findViewById(R.id.lv_app);
        progressBar = (LinearLayout) view.findViewById(R.id.ll_probar);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        // The same intent is used to start or stop the watchdog service after each lock change.
        Intent intToWatch = new Intent(getActivity().getApplication(), WatchDogService.class);
        // On versions above KITKAT_WATCH the guide is prepared when usage access is missing; it is
        // not shown here but on a later tap.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            if (UsageAccessUtils.needsUsageAccess(getActivity())) {
                showUsageGuide();
            }
        }

        loadSystemApps();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // On older versions no usage access check is made, so a tap on an app row toggles
                // its lock directly.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                    // Position 0 is the hidden placeholder row and size + 1 lies past the last
                    // app, so neither maps to an app; positions 1 to size map to list indices 0 to
                    // size - 1.
                    if (arg2 == 0 || arg2 == visibleApps.size() + 1) {
                        return;
                    }
                    if (arg2 <= visibleApps.size()) {
                        selectedApp = visibleApps.get(arg2 - 1);
                    }
                    // The lock icon on the tapped row is updated in place so the change shows
                    // without reloading the list.
                    ViewHolder holdview = (ViewHolder) arg1.getTag();
                    ImageView ivLock = holdview.lockIcon;
                    if (lockStore.isLocked(selectedApp.getPackageName())) {
                        lockStore.delete(selectedApp.getPackageName());
                        ivLock.setImageResource(R.drawable.unlock);
                        CustomToast.makeCustomText(getActivity(),
                                getResources().getString(R.string.successunlock), 0).show();
                    } else {
                        lockStore.add(selectedApp.getPackageName());
                        ivLock.setImageResource(R.drawable.lock);
                        CustomToast.makeCustomText(getActivity(),
                                getResources().getString(R.string.successlock), 0).show();
                    }

                    // The watchdog runs only while at least one package is locked and the saved
                    // flag mirrors that, so removing the last lock stops the service and stores
                    // false.
                    if (lockStore.findAll().size() > 0) {
                        getActivity().startService(intToWatch);
                        AppPrefs.setLockBol(getActivity().getApplication(), true);
                    } else {
                        getActivity().stopService(intToWatch);
                        AppPrefs.setLockBol(getActivity().getApplication(), false);
                    }
                } else {
                    // While usage access is still missing, the tap reopens the guide instead of
                    // toggling a lock, leaving the lock state untouched.
                    if (UsageAccessUtils.needsUsageAccess(getActivity())) {
                        if (guideDialog != null) {
                            guideDialog.show();
                            guideDialog.setInfo(getResources().getString(R.string.a_app_lock), getResources().getString(R.string.start_5_sys_lock_des), getResources().getDrawable(R.drawable.start_5_sys_lock));
                            return;
                        }
                    }
                    // From here on this branch repeats the older-version toggle logic.
                    if (arg2 == 0 || arg2 == visibleApps.size() + 1) {
                        return;
                    }
                    if (arg2 <= visibleApps.size()) {
                        selectedApp = visibleApps.get(arg2 - 1);
                    }
                    ViewHolder holdview = (ViewHolder) arg1.getTag();
                    ImageView ivLock = holdview.lockIcon;
                    if (lockStore.isLocked(selectedApp.getPackageName())) {
                        lockStore.delete(selectedApp.getPackageName());
                        ivLock.setImageResource(R.drawable.unlock);
                        CustomToast.makeCustomText(getActivity(),
                                getResources().getString(R.string.successunlock), 0).show();
                    } else {
                        lockStore.add(selectedApp.getPackageName());
                        ivLock.setImageResource(R.drawable.lock);
                        CustomToast.makeCustomText(getActivity(),
                                getResources().getString(R.string.successlock), 0).show();
                    }

                    if (lockStore.findAll().size() > 0) {
                        getActivity().startService(intToWatch);
                        AppPrefs.setLockBol(getActivity().getApplication(), true);
                    } else {
                        getActivity().stopService(intToWatch);
                        AppPrefs.setLockBol(getActivity().getApplication(), false);
                    }
                }
            }

        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the poll stops the timer thread from launching MainLockActivity after the
        // fragment is gone.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the placeholder at position 0; with 3 apps the count is 4 and
            // positions 1 to 3 show apps 0 to 2.
            return visibleApps.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Row 0 is an invisible placeholder
            if (position == 0) {
                TextView tv = new TextView(getActivity().getApplication());
                tv.setVisibility(View.GONE);
                tv.setHeight(0);
                return tv;
            }

            // Only a recycled RelativeLayout is reused, so the placeholder TextView returned for
            // position 0 is never bound as an app row.
            if (view != null && view instanceof RelativeLayout) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity().getApplication(), R.layout.list_item_applock, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_app_icon);
                holder.title = (TextView) view.findViewById(R.id.tv_app_name);
                holder.lockIcon = (ImageView) view.findViewById(R.id.iv_applock);
                view.setTag(holder);
            }

            if (position < (visibleApps.size() + 1)) {
                holder.icon.setImageDrawable(visibleApps.get(position - 1).getIcon());
                holder.title.setText(visibleApps.get(position - 1).getName());
                // The lock icon is recomputed from the store on every bind so a recycled row does
                // not keep another app's state.
                if (lockStore.isLocked(visibleApps.get(position - 1).getPackageName())) {
                    holder.lockIcon.setImageResource(R.drawable.lock);
                } else {
                    holder.lockIcon.setImageResource(R.drawable.unlock);
                }
            }
            return view;
        }
    }

    /**
     * Caches the three child views of an app row in its tag so getView and the click handler avoid
     * repeated lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView lockIcon;
    }

    /**
     * Loading runs on a new thread because reading labels and icons for every package can be slow;
     * allApps and visibleApps are assigned there and the list is shown from the UI thread.
     */
    private void loadSystemApps() {
        // The application is taken before the thread starts so the load itself does not call
        // getActivity.
        final Application app = getActivity().getApplication();
        new Thread() {
            @Override
            public void run() {
                allApps = InstalledAppLoader.getInstalledApps(app);

                visibleApps = new ArrayList<>();
                for (AppInfo appInfo : allApps) {
                    // Keeping entries whose isUserApp is false leaves only packages with the
                    // system flag set.
                    if (!appInfo.isUserApp()) {
                        visibleApps.add(appInfo);
                    }
                }
                // If the fragment was detached during loading there is no activity to post to, so
                // the result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The adapter is created once and attached to each new list view;
                        // otherwise later loads only notify it of the new data.
                        if (adapter == null) {
                            adapter = new AppListAdapter();
                        }
                        if (listView.getAdapter() != adapter) {
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Builds the guide dialog and the tip popup without showing either; the dialog is shown from
     * the click handler, and its buttons decide what happens next.
     */
    private void showUsageGuide() {
        guideDialog = new AlertInfoDialog(getActivity(), R.style.CustomDialog4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancel1:
                        guideDialog.dismiss();

                        break;
                    // Opens the usage access settings page and starts polling for the permission;
                    // the null check keeps repeated taps from scheduling a second timer.
                    case R.id.bt_gotit1:
                        guideDialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                        if (pollTimer == null) {
                            pollTimer = new Timer();
                            AccessWatchTask task = new AccessWatchTask();
                            // First run immediately, then every 1000 ms until AccessWatchTask
                            // cancels it.
                            pollTimer.scheduleAtFixedRate(task, 0, 1000);
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(15000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                super.run();
                            }
                        }.start();
                        // The tip popup is shown over the settings page and hidden by a background
                        // thread after 5000 ms.
                        if (tipWindow != null) {
                            tipWindow.show();
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    tipWindow.hide();
                                    super.run();
                                }
                            }.start();
                        }

                        break;

                    default:
                        break;
                }

            }
        });

        // Touches outside the dialog do not dismiss it.
        guideDialog.setCanceledOnTouchOutside(false);

        tipWindow = ReflectToast.makeText(
                getActivity(), "abc", 0);
        tipWindow.setAnimationStyle(R.style.anim_authoritytoast);


    }

    // Returns to the lock screen once usage access has been granted
    class AccessWatchTask extends TimerTask {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                if (!UsageAccessUtils.needsUsageAccess(getActivity())) {
                    // The timer is cancelled before the activity is started so the launch happens
                    // once; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // MainLockActivity in the task.
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }

                    Intent intent = new Intent(getActivity(), MainLockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }
}
