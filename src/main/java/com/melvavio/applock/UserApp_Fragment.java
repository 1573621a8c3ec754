/*
 * Lists the user-installed apps and lets a tap lock or unlock each one by package name, starting a
 * watchdog service after a toggle if any package is locked and stopping it otherwise. onCreateView
 * binds the views, builds a usage-access dialog on API 21+ when access is missing, starts a
 * background load that fills userApps, and wires the click handler. The adapter reads the shared
 * userApps list and asks LockedAppStore for each row's lock state. Confirming the dialog starts a
 * one-second timer that polls until access is granted and then opens MainLockActivity; the timer
 * is cancelled there or in onDestroy.
 */
package com.melvavio.applock;

import android.app.Activity;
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
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.model.AppInfo;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.service.WatchDogService;
import com.melvavio.applock.utils.InstalledAppLoader;
import com.app.utils.AppPrefs;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.toast.CustomToast;
import com.melvavio.view.toast.ReflectToast;
import com.zennolix.dialog.AlertInfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserApp_Fragment extends Fragment {
    private LockedAppStore lockManager;
    private ListView listView;
    private LinearLayout progressLayout;
    private TextView statusView;
    private List<AppInfo> allApps;
    /**
     * Stays null until the first load finishes; the adapter is attached only after that, so the
     * row and click code can index into it.
     */
    private List<AppInfo> userApps;
    /**
     * Holds the last tapped app; a tap whose position falls outside userApps keeps the previous
     * value.
     */
    private AppInfo selectedApp;
    private AppListAdapter appAdapter;
    private AlertInfoDialog accessDialog;
    private ReflectToast toast;
    /**
     * Non-null only while polling for usage access; the null checks keep a second confirmation
     * from scheduling another task.
     */
    private Timer timer;

    /**
     * Caches a data row's child views in the row's tag so recycled rows skip findViewById; the
     * click handler also reads the lock icon from it.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView lockIcon;
    }

    private class AppListAdapter extends BaseAdapter {

        public int getCount() {
            // One extra row for the placeholder at position 0, so position p maps to userApps
            // index p-1; for example 3 apps give a count of 4, and positions 1 to 3 read indexes 0
            // to 2.
            return userApps.size() + 1;
        }

        public Object getItem(int position) {
            // Item and id values are never used here; the click handler works from the position
            // alone.
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // Row 0 is a hidden, zero-height placeholder
                TextView textView = new TextView(getActivity().getApplication());
                convertView = textView;
                textView.setVisibility(View.GONE);
                textView.setBackgroundColor(getResources().getColor(R.color.bac));
                textView.setHeight(0);
            } else {
                ViewHolder vh;
                // A recycled view may be the untagged placeholder TextView from row 0, so only a
                // RelativeLayout is treated as a reusable data row and anything else is inflated
                // afresh.
                if (convertView == null || !(convertView instanceof RelativeLayout)) {
                    convertView = View.inflate(getActivity().getApplication(), R.layout.list_item_applock, null);
                    vh = new ViewHolder();
                    vh.icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
                    vh.title = (TextView) convertView.findViewById(R.id.tv_app_name);
                    vh.lockIcon = (ImageView) convertView.findViewById(R.id.iv_applock);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                if (position < userApps.size() + 1) {

                    vh.icon.setImageDrawable(userApps.get(position - 1).getIcon());
                    vh.title.setText(userApps.get(position - 1).getName());
                    // The icon is read from the store on every bind, so a row redrawn after a
                    // toggle shows the stored state.
                    if (lockManager.isLocked(userApps.get(position - 1).getPackageName())) {
                        vh.lockIcon.setImageResource(R.drawable.lock);
                    } else {
                        vh.lockIcon.setImageResource(R.drawable.unlock);
                    }
                }
            }
            return convertView;
        }

    }

    private void loadApps() {
        // Runs on a new thread; the list fields are replaced there and views are touched only
        // inside runOnUiThread.
        new Thread() {
            @Override
            public void run() {

                allApps = InstalledAppLoader.getInstalledApps(getActivity().getApplication());
                userApps = new ArrayList<AppInfo>();
                for (AppInfo app : allApps) {
                    if (app.isUserApp()) {
                        userApps.add(app);
                    }
                }

                // The fragment may be detached by the time loading ends; getActivity then returns
                // null and the result is dropped without touching views.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressLayout.setVisibility(View.INVISIBLE);
                        // The adapter is created once and attached to each new list view;
                        // otherwise later loads only notify it.
                        if (appAdapter == null) {
                            appAdapter = new AppListAdapter();
                        }
                        if (listView.getAdapter() != appAdapter) {
                            listView.setAdapter(appAdapter);
                        } else {
                            appAdapter.notifyDataSetChanged();
                        }
                    }

                });
            }
        }.start();
    }

    /**
     * Builds the dialog and hint toast but does not show the dialog; the click handler shows it
     * while access is still missing.
     */
    private void showAccessDialog() {
        accessDialog = new AlertInfoDialog(getActivity(), R.style.CustomDialog4,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Buttons are told apart by view id; any other id does nothing.
                        switch (v.getId()) {
                            case R.id.bt_cancel1:
                                accessDialog.dismiss();
                                break;
                            case R.id.bt_gotit1:
                                accessDialog.dismiss();
                                // Opens the system usage-access settings screen, then polls once
                                // per second with no initial delay to see whether access was
                                // granted.
                                Intent intent = new Intent(
                                        "android.settings.USAGE_ACCESS_SETTINGS");
                                startActivity(intent);
                                if (timer == null) {
                                    timer = new Timer();
                                    timer.scheduleAtFixedRate(new LockCheckTask(), 0, 1000);
                                }
                                Thread thread = new Thread() {
                                    public void run() {
                                        try {
                                            sleep(15 * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        super.run();
                                    }

                                };
                                thread.start();
                                // Shows the hint toast over the settings screen, and a second
                                // thread hides it after five seconds.
                                if (toast != null) {
                                    toast.show();
                                    Thread thread2 = new Thread() {
                                        public void run() {
                                            try {
                                                sleep(5 * 1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            toast.hide();
                                            super.run();
                                        }

                                    };
                                    thread2.start();
                                }

                                break;
                            default:
                                break;
                        }

                    }
                });
        accessDialog.setCanceledOnTouchOutside(false);
        // Assigned after the dialog is built but before any click can run its listener, so the
        // got-it branch sees it set.
        toast = ReflectToast.makeText(getActivity(), "qlr", Toast.LENGTH_SHORT);
        toast.setAnimationStyle(R.style.anim_authoritytoast);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lockuser, null);
        lockManager = new LockedAppStore(getActivity().getApplication());
        listView = (ListView) v.findViewById(R.id.lv_app);
        progressLayout = (LinearLayout) v.findViewById(R.id.ll_probar);
        statusView = (TextView) v.findViewById(R.id.tv_status);
        // One intent is shared by every toggle to start or stop the watchdog service; it is final
        // because the anonymous listener captures it.
        final Intent intent = new Intent(getActivity().getApplication(),
                WatchDogService.class);
        // KITKAT_WATCH is API 20, so this covers API 21 and later. The dialog is built only while
        // needsUsageAccess returns true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (UsageAccessUtils.needsUsageAccess(getActivity())) {
                showAccessDialog();
            }
        }
        // Called on each onCreateView, so a new view reloads the apps and reattaches the existing
        // adapter.
        loadApps();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    // While access is missing and the dialog exists, a tap only shows the dialog
                    // and nothing is toggled; if the dialog was never built because access was
                    // present at creation, the tap goes on to toggle.
                    if (UsageAccessUtils.needsUsageAccess(getActivity()) && accessDialog != null) {
                        accessDialog.show();
                        // Title, description and image are set each time the dialog is shown.
                        accessDialog.setInfo(getResources().getString(R.string.a_app_lock), getResources().getString(R.string.start_5_sys_lock_des), getResources().getDrawable(R.drawable.start_5_sys_lock));
                    } else {
                        // Position 0 is the placeholder and position size+1 lies past the last
                        // app, so both taps are ignored.
                        if (position == 0 || position == userApps.size() + 1) {
                        } else {

                            if (position <= userApps.size()) {
                                selectedApp = userApps.get(position - 1);
                            }
                            // Only the tapped row's icon is updated rather than refreshing the
                            // whole adapter.
                            ViewHolder vh = (ViewHolder) view.getTag();
                            ImageView lockIcon = vh.lockIcon;
                            if (lockManager.isLocked(selectedApp.getPackageName())) {
                                lockManager.delete(selectedApp.getPackageName());
                                lockIcon.setImageResource(R.drawable.unlock);
                                CustomToast.makeCustomText(getActivity(), getResources().getString(R.string.successunlock), Toast.LENGTH_SHORT).show();
                            } else {
                                lockManager.add(selectedApp.getPackageName());
                                lockIcon.setImageResource(R.drawable.lock);
                                CustomToast.makeCustomText(getActivity(), getResources().getString(R.string.successlock), Toast.LENGTH_SHORT).show();
                            }
                            // The service follows the whole store, not the tapped app: locking the
                            // first app makes the count 1, so the service starts and the flag
                            // becomes true; unlocking the last makes it 0, so the service stops
                            // and the flag becomes false.
                            if (lockManager.findAll().size() > 0) {
                                getActivity().startService(intent);
                                AppPrefs.setLockBol(getActivity().getApplication(), true);
                            } else {
                                getActivity().stopService(intent);
                                AppPrefs.setLockBol(getActivity().getApplication(), false);
                            }
                        }
                    }
                } else {
                    // Before API 21 the usage-access check is skipped and a tap toggles directly
                    // under the same rules as above.
                    if (position == 0 || position == userApps.size() + 1) {
                    } else {

                        if (position <= userApps.size()) {
                            selectedApp = userApps.get(position - 1);
                        }
                        ViewHolder vh = (ViewHolder) view.getTag();
                        ImageView lockIcon = vh.lockIcon;
                        if (lockManager.isLocked(selectedApp.getPackageName())) {
                            lockManager.delete(selectedApp.getPackageName());
                            lockIcon.setImageResource(R.drawable.unlock);
                            CustomToast.makeCustomText(getActivity(), getResources().getString(R.string.successunlock), Toast.LENGTH_SHORT).show();
                        } else {
                            lockManager.add(selectedApp.getPackageName());
                            lockIcon.setImageResource(R.drawable.lock);
                            CustomToast.makeCustomText(getActivity(), getResources().getString(R.string.successlock), Toast.LENGTH_SHORT).show();
                        }
                        if (lockManager.findAll().size() > 0) {
                            getActivity().startService(intent);
                            AppPrefs.setLockBol(getActivity().getApplication(), true);
                        } else {
                            getActivity().stopService(intent);
                            AppPrefs.setLockBol(getActivity().getApplication(), false);
                        }
                    }
                }
            }
        });

        return v;
    }

    /**
     * Runs on the Timer's background thread once per second until access is granted or the
     * fragment is destroyed.
     */
    class LockCheckTask extends TimerTask {

        public void run() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                final Activity activity = getActivity();
                // A detached fragment skips this tick, and the timer keeps polling.
                if (activity == null) {
                    return;
                }
                if (!UsageAccessUtils.needsUsageAccess(activity)) {
                    // Cancelling and clearing the field lets onDestroy and the dialog's null check
                    // see that no poll is active.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    Intent intent = new Intent(activity, MainLockActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainLockActivity in the
                    // task instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);

                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling so the task does not keep firing after the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
