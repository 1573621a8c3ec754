/*
 * Scans for running or recently used apps, lists them while totalling the sizes they report, and
 * then kills the selected ones on a background thread while a short dismiss animation leads to the
 * result screen. The scan threads report through callbacks that post numbered messages to a
 * Handler, which applies them to the lists, counters and views on the UI thread. On API 21 and
 * later, pressing clean first checks usage access. When access is missing, a dialog offers to
 * clean anyway or to open the system settings, and a timer then polls once a second until access
 * is granted. The kill loop skips any package found in the whitelist, which onResume reloads each
 * time.
 */
package com.garnorio.material.demo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.demo.floatwindowdemo.FloatWindowService;
import com.garnorio.material.dialog.alert.AlertBuilder;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.adapter.base.BoostAdapter;
import com.melvavio.appmanager.AppScanner;
import com.melvavio.appmanager.ProcessMemoryScanner;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.listviewanimation.DismissCallback;
import com.melvavio.listviewanimation.FlingDismissListener;
import com.melvavio.listviewanimation.ListViewAccessor;
import com.melvavio.model.BoostItem;
import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.app.utils.FontUtils;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.AnimationViewBlueToOrange;
import com.melvavio.view.AnimationViewOrangeToRed;
import com.melvavio.view.toast.ReflectToast;
import com.ixmelia.model.AppInfo;
import com.ixmelia.db.WhitelistStore;
import com.zennolix.dialog.AlertInfoDialog;
import com.zennolix.dialog.BoostItemDialog;
import com.zennolix.dialog.FloatSwitchDialog;
import com.yzy.supercleanmaster.widget.circleprogress.MemoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DismissCallback so that the fling dismiss listener created in startListAnimation
 * reports back through onItemsDismissed.
 */
public class PhoneBoostActivity extends MyBaseActivity implements View.OnClickListener, DismissCallback {
    //弹出窗口
    private PopupWindow menuPopup;
    private RelativeLayout topLayout;
    //主页返回按钮
    private LImageButton backButton;
    private LImageButton popupMenuButton;
    //清理按钮
    private LImageButton cleanButtonPrimary;
    //停止按钮
    private LImageButton stopButton;
    private LImageButton stopButtonAlt;
    private LImageButton cleanButtonSecondary;
    private RelativeLayout backgroundLayout;
    public TextView memoryValueText;
    public TextView memoryUnitText;
    //运行数量
    private TextView runningAppCountView;
    /**
     * Read in onCreate, with getTotalMemoryCompat used when the first reading is zero or negative.
     */
    private long totalMemory;
    private int runningAppCount;

    //运行程序列表适配器
    private BoostAdapter boostListAdapter;

    private BoostAdapter animationListAdapter;

    /**
     * Filled on the UI thread by the handler from the scan callbacks, and read by the row click.
     * The kill threads work on a copy taken when the clean starts.
     */
    private List<BoostItem> runningApps;

    /**
     * Holds the first ten apps found, and only these are shown during the clean animation.
     * onItemsDismissed removes the rows the animation dismisses.
     */
    private List<BoostItem> topApps;

    //清理到500m,改变一下颜色
    private boolean orangeAnimationPending;
    /**
     * Running total of the sizes carried by message 1 from the scan callbacks. It is shown in the
     * counter and passed, divided by 1024, to the result screen; onDestroy sets it back to zero.
     */
    public long cleanedMemory;
    /**
     * Written on the scan thread before message 0 is posted, so the handler's message 0 branch
     * sees this scan's value. Only 1 switches the stop buttons to clean buttons.
     */
    private int scanResult;
    private long availableMemory;
    private Animation slideInAnimation;
    private LayoutAnimationController listLayoutAnimation;
    private View popupAnchorView;
    //白名单
    private TextView whitelistButton;
    //悬浮框
    private TextView floatButton;
    //自动加速
    private TextView autoBoostButton;
    private Typeface robotoLightTypeface;
    private TextView statusText;
    private FlingDismissListener flingDismisser;
    private ArrayList<FlingDismissListener.DismissItem> pendingDismissItems;
    private FloatSwitchDialog floatWindowDialog;
    private Timer usageCheckTimer;
    private ReflectToast authorityToast;

    // 进程清理列表
    private ListView boostListView;
    // 扫描结束后 listview消失动画渐隐
    private ListView animationListView;
    private LinearLayout runNumLayout;
    /**
     * Created on the UI thread with that thread's looper, so every message from the scan and
     * animation threads is handled there. Codes: 2 adds a found app, 1 adds its size, 3 bumps the
     * visible count, 0 ends the scan, and 5959 dismisses one animated row.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                runningApps.add((BoostItem) msg.obj);
                // Example: after the tenth item, topApps is a copy of all ten. On the eleventh,
                // size is 11, the copy is skipped, and topApps keeps the first ten for good.
                if (runningApps.size() <= 10) {
                    topApps.clear();
                    topApps.addAll(runningApps);
                }
                boostListAdapter.updateItems(runningApps, true);
                boostListAdapter.notifyDataSetChanged();
            } else if (msg.what == 1) {
                // The object is the long size boxed by the callback; it is unboxed here and added
                // before both text views are refreshed.
                cleanedMemory += (Long) msg.obj;
                memoryValueText.setText(SizeFormatter.formatSizeRounded(cleanedMemory));
                memoryUnitText.setText(SizeFormatter.getUnitSuffix(cleanedMemory));
                // Integer division by 1024 twice, so with the total taken as bytes the switch
                // needs 501 MiB. 525,336,576 gives 501 and triggers, while 525,336,575 gives 500
                // and does not. The flag is cleared so the orange-to-red view is added only once.
                if (orangeAnimationPending && (cleanedMemory / 1024 / 1024) > 500) {
                    orangeAnimationPending = false;
                    backgroundLayout.addView(new AnimationViewOrangeToRed(getApplicationContext()));
                }
            } else if (msg.what == 3) {
                runningAppCount += 1;
                runningAppCountView.setText(runningAppCount + "");
                lastApp = (BoostItem) msg.obj;
            } else if (msg.what == 0 && scanResult == 1) {
                // Any other scanResult leaves the stop buttons showing; a 0 message that fails
                // this test matches no later branch and is ignored.
                stopButton.setVisibility(View.GONE);
                stopButtonAlt.setVisibility(View.GONE);
                cleanButtonPrimary.setVisibility(View.VISIBLE);
                cleanButtonSecondary.setVisibility(View.VISIBLE);
            } else if (msg.what == 5959) {
                try {
                    // animatedCount picks the row position, 0 on the first message and 1 on the
                    // second. pendingDismissItems is not cleared between calls, so the second call
                    // passes both items to dismissItems.
                    pendingDismissItems.add(new FlingDismissListener.DismissItem(animatedCount, animationListView.getItemAtPosition(animatedCount)));
                    flingDismisser.dismissItems(pendingDismissItems);
                    animatedCount++;
                } catch (Exception e) {
                    // If building or dismissing the item throws, the result screen opens at once
                    // instead of waiting for the layout animation set up in onItemsDismissed. It
                    // is skipped when the activity is already finishing.
                    if (!isFinishing()) openCleanResult();
                }
            }
        }
    };
    /**
     * Used for the fallback process scan and, from the clean threads, for killing packages by
     * name.
     */
    private ProcessMemoryScanner processKiller;
    private BoostItemDialog appActionDialog;
    //点击的运行程序包名
    private String selectedPackage;
    /**
     * Set from the "xuniboolean" intent extra in onCreate. When true, startScan uses the
     * installed-app scan even when usage access is granted.
     */
    private boolean simulationMode = false;
    /**
     * Stores 0 in the preference when the switch is turned on and 1 when it is turned off, and
     * starts or stops FloatWindowService to match.
     */
    private CompoundButton.OnCheckedChangeListener floatSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
            if (b) {
                AppPrefs.setXf(getApplicationContext(), 0);
                Intent i = new Intent(getApplicationContext(), FloatWindowService.class);
                startService(i);
            } else {
                AppPrefs.setXf(getApplicationContext(), 1);
                Intent i = new Intent(getApplicationContext(), FloatWindowService.class);
                stopService(i);
            }
        }
    };
    /**
     * Acts on selectedPackage, which the row click sets just before showing this dialog.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_boost_uninstall:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DELETE);
                    // ACTION_DELETE with a package: URI opens the system uninstall prompt for that
                    // package. It is started without a result, so this screen does not learn
                    // whether the app was removed.
                    intent.setData(Uri.parse("package:" + selectedPackage));
                    startActivity(intent);
                    appActionDialog.dismiss();
                    break;
                case R.id.dialog_boost_cancel:
                    appActionDialog.dismiss();
                    break;
                case R.id.dialog_boost_forcestop:
                    try {
                        // Opens the system app details screen, where the app can be force stopped.
                        // The dismiss after the try still closes the dialog when that screen
                        // cannot be started.
                        Intent intent1 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent1.setData(Uri.parse("package:" + selectedPackage));
                        startActivity(intent1);
                        appActionDialog.dismiss();
                    } catch (Exception e) {

                    }
                    appActionDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private AppScanner appScanner;
    private BoostItem lastApp;

    /**
     * Must run after setContentView, since it looks up every view, and before the scans start,
     * because it creates the lists, adapters, scanners and dialogs that the handler and scan
     * threads use.
     */
    private void initViews() {
        authorityToast = ReflectToast.makeText(getApplicationContext(), "tip", Toast.LENGTH_SHORT);
        authorityToast.setAnimationStyle(R.style.anim_authoritytoast);
        //权限提示窗
        permissionDialog = new AlertInfoDialog(this, R.style.CustomDialog4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel runs the same clean as the clean button with whatever has been scanned.
                // The other button sends the user to the usage access settings and starts polling
                // for the grant.
                switch (v.getId()) {
                    case R.id.bt_cancel1:
                        permissionDialog.dismiss();

                        runNumLayout.setVisibility(View.GONE);
                        boostListView.setVisibility(View.GONE);
                        animationListView.setVisibility(View.VISIBLE);
                        animationListAdapter.updateItems(topApps, true);
                        animationListAdapter.notifyDataSetChanged();
                        startListAnimation();
                        long currentTime = System.currentTimeMillis();
                        // Stores now plus two minutes (120,000 ms) through setTimeTwo, as every
                        // clean path does.
                        AppPrefs.setTimeTwo(getApplicationContext(), currentTime + 2 * 60 * 1000);

                        //启动异步清理算法
                        final List<BoostItem> runningApps = new ArrayList<BoostItem>(PhoneBoostActivity.this.runningApps);
                        // Runs on a copy of the list taken just above, so additions the handler
                        // still makes to the field do not affect the loop. The local name shadows
                        // the field inside this thread.
                        new Thread() {
                            public void run() {
                                for (int x = 0; x < runningApps.size(); x++) {
                                    // Only items with the selected flag set are killed. A package
                                    // whose name equals any whitelist entry's package name is
                                    // skipped; whitelist comes from onResume and is never null
                                    // after it.
                                    if (runningApps.get(x).selected) {
                                        // 白名单中的程序不清理
                                        boolean ignored = false;
                                        for (int a = 0; a < whitelist.size(); a++) {
                                            if (runningApps.get(x).name.equals(whitelist.get(a).getPackageName())) {
                                                ignored = true;
                                                break;
                                            }
                                        }
                                        if (!ignored) {
                                            processKiller.killProcess(runningApps.get(x).name);
                                        }
                                    }
                                }
                                super.run();
                            }
                        }.start();
                        break;
                    case R.id.bt_gotit1:
                        // Polls every second, starting now. A second press while a timer is still
                        // running does not start another.
                        if (usageCheckTimer == null) {
                            usageCheckTimer = new Timer();
                            usageCheckTimer.scheduleAtFixedRate(new UsageCheckTask(), 0, 1000);
                        }

                        // Cancels the polling after 15 seconds on the UI thread, unless onResume
                        // or UsageCheckTask has already cancelled it and set it to null.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(15 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                PhoneBoostActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (usageCheckTimer != null) {
                                            usageCheckTimer.cancel();
                                            usageCheckTimer = null;
                                        }
                                    }
                                });

                                super.run();
                            }
                        }.start();

                        permissionDialog.dismiss();
                        //弹出开启使用权限

                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                        // The toast shows over the settings screen and is hidden from a background
                        // thread after five seconds.
                        if (authorityToast != null) {
                            authorityToast.show();
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(5 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    authorityToast.hide();
                                    super.run();
                                }
                            }.start();
                        }
                        break;
                }
            }
        });
        statusText = (TextView) findViewById(R.id.tv_zhuantai);
        statusText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backgroundLayout = (RelativeLayout) findViewById(R.id.phone_bgcolor);

        cleanButtonPrimary = (LImageButton) findViewById(R.id.bt_clean2);
        cleanButtonSecondary = (LImageButton) findViewById(R.id.bt_clean1);
        stopButton = (LImageButton) findViewById(R.id.bt_stop);
        stopButtonAlt = (LImageButton) findViewById(R.id.bt_stop1);

        backButton = (LImageButton) findViewById(R.id.back);
        popupMenuButton = (LImageButton) findViewById(R.id.phone_poppp);
        popupMenuButton.setOnClickListener(this);

        cleanButtonPrimary.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        memoryUnitText = (TextView) findViewById(R.id.tv_danwei);
        memoryValueText = (TextView) findViewById(R.id.tv_neicun);
        memoryValueText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        memoryUnitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));

        runningApps = new ArrayList<BoostItem>();
        topApps = new ArrayList<BoostItem>();

        boostListView = (ListView) findViewById(R.id.lv_boost_list);
        animationListView = (ListView) findViewById(R.id.lv_animation);
        processKiller = new ProcessMemoryScanner(getApplicationContext());
        appScanner = new AppScanner(getApplicationContext());
        boostListAdapter = new BoostAdapter(getApplicationContext());
        // Two adapters over the same item type: one for the visible scan list, and one for a
        // second list that shows only topApps during the clean animation.
        boostListView.setAdapter(boostListAdapter);
        animationListAdapter = new BoostAdapter(getApplicationContext());
        animationListView.setAdapter(animationListAdapter);
        runNumLayout = (LinearLayout) findViewById(R.id.ll_run_num);
        appActionDialog = new BoostItemDialog(this, R.style.CustomDialog4, dialogClickListener);
        // position indexes runningApps directly, so this relies on the rows being in runningApps
        // order, as the handler passes that list to updateItems.
        boostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPackage = runningApps.get(position).name;// 可取得包名
                appActionDialog.show();
                appActionDialog.bind(runningApps.get(position).icon, runningApps.get(position).path,
                        runningApps.get(position).size, runningApps.get(position).checked);
            }
        });

        runningAppCountView = (TextView) findViewById(R.id.runapp_num);
        robotoLightTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");
    }

    //开始扫描算法
    private void startSimpleScan() {
        // Used below API 21, and when startScan throws while starting. It collects running
        // processes through killCallback and posts message 0 once that call returns.
        new Thread() {
            public void run() {
                scanResult = processKiller.collectRunningProcesses(killCallback);
                messageHandler.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        new Thread() {
            public void run() {
                // Uses the installed-app scan when usage access is missing or when the caller set
                // "xuniboolean". Otherwise it uses the recent-usage scan. Message 0 is sent either
                // way once the scan returns.
                if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                    scanResult = appScanner.loadInstalled(scanCallback);
                } else {
                    if (simulationMode) {
                        scanResult = appScanner.loadInstalled(scanCallback);
                    } else {
                        scanResult = appScanner.loadRecentUsage(scanCallback);

                    }
                }
                messageHandler.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    //弹出窗口
    private void initPopupMenu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.phoneboost_pop, null);
        // The menu needs a view of this window to show over; a freshly inflated copy has none.
        popupAnchorView = findViewById(R.id.rl_top);
        whitelistButton = (TextView) popupView.findViewById(R.id.pop_baimingdan);
        floatButton = (TextView) popupView.findViewById(R.id.pop_xuanfu);
        whitelistButton.setOnClickListener(this);
        floatButton.setOnClickListener(this);
        autoBoostButton = (TextView) popupView.findViewById(R.id.pop_autoboost);
        autoBoostButton.setOnClickListener(this);

        // On Android 6.0 and later, the floating window entry is hidden when overlay permission is
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                floatButton.setVisibility(View.GONE);
            }
        }

        //实例化一个PopupWindow并设置窗口的宽度和高度
        menuPopup = new PopupWindow(popupView);
        // Half the screen width: on a 1080-pixel-wide display the menu is 540 pixels wide, and its
        // height follows its content.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        menuPopup.setWidth(width / 2);
        menuPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setAnimationStyle(R.style.mystyle);
        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置该背景
        menuPopup.setBackgroundDrawable(dw);
    }

    /**
     * Passes cleanedMemory divided by 1024 as the int extra "juti"; a total of 52,428,800 gives
     * 51,200. This activity then finishes, with no transition either way, so back from the result
     * screen does not return here.
     */
    private void openCleanResult() {
        Intent intent = new Intent(getApplicationContext(), ShowCleanActivity_Rom.class);
        intent.putExtra("juti", (int) (cleanedMemory / 1024));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Stop only swaps the stop buttons for the clean buttons, the same view change message 0 makes
     * after a scan returns 1. Cancel has an empty handler.
     */
    private void showStopDialog() {
        AlertBuilder dialog = new AlertBuilder(this);
        dialog.setTitle("Notice")
                .setMessage("Are you sure to stop scanning ?")

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Stop", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopButton.setVisibility(View.GONE);
                        stopButtonAlt.setVisibility(View.GONE);
                        cleanButtonPrimary.setVisibility(View.VISIBLE);
                        cleanButtonSecondary.setVisibility(View.VISIBLE);
                    }
                })

                .show();
    }

    private AppScanner.SizeCallback scanCallback = new AppScanner.SizeCallback() {
        @Override
        public void onItem(long size, BoostItem currentApp) {
            // Runs on the scan thread. The three messages go out in the order size, list, count.
            // msg2 carries the found app, which the handler adds to runningApps on the UI thread.
            Message msg1 = new Message();
            msg1.obj = size;
            msg1.what = 1;
            messageHandler.sendMessage(msg1);
            Message msg2 = new Message();
            msg2.obj = currentApp;
            msg2.what = 2;
            messageHandler.sendMessage(msg2);
            Message msg3 = new Message();
            msg3.obj = currentApp;
            msg3.what = 3;
            messageHandler.sendMessage(msg3);
        }
    };

    /**
     * Reports each process that collectRunningProcesses finds, using the same three messages in
     * the same order as scanCallback.
     */
    private ProcessMemoryScanner.ProcessCallback killCallback = new ProcessMemoryScanner.ProcessCallback() {
        @Override
        public void onProcess(long size, BoostItem wi) {
            Message msg1 = new Message();
            msg1.obj = size;
            msg1.what = 1;
            messageHandler.sendMessage(msg1);
            Message msg2 = new Message();
            msg2.obj = wi;
            msg2.what = 2;
            messageHandler.sendMessage(msg2);
            Message msg3 = new Message();
            msg3.obj = wi;
            msg3.what = 3;
            messageHandler.sendMessage(msg3);
        }
    };
    /**
     * Loaded in onResume and read by the kill threads. An empty list replaces a null result there,
     * so the kill loops can always call size on it.
     */
    private List<AppInfo> whitelist = null;
    private WhitelistStore whitelistStore = null;

    /**
     * Builds a slide-in layout animation with a 0.1 delay per row, a dismiss listener on the
     * animation list that reports to onItemsDismissed, and an empty dismiss list. It then posts
     * message 5959 twice, 333 ms apart, to dismiss rows 0 and 1.
     */
    private void startListAnimation() {
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tran_ll_right);
        slideInAnimation.setFillAfter(true);
        listLayoutAnimation = new LayoutAnimationController(slideInAnimation, 0.1F);
        listLayoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        flingDismisser = new FlingDismissListener(new ListViewAccessor(animationListView), this);
        pendingDismissItems = new ArrayList<FlingDismissListener.DismissItem>();
        new Thread() {
            public void run() {
                for (int i = 0; i < 2; i++) {

                    try {
                        sleep(333);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    messageHandler.sendEmptyMessage(5959);
                }

            }
        }.start();
    }

    /**
     * Removes each dismissed row's data from topApps and refreshes the animation list. The layout
     * animation is attached only once both dismiss messages have run, and the end of that
     * animation opens the result screen.
     */
    @Override
    public void onItemsDismissed(ViewGroup listView, final FlingDismissListener.DismissItem[] dismissedSwipeItems) {
        for (FlingDismissListener.DismissItem item : dismissedSwipeItems) {
            topApps.remove(item.data);
            animationListAdapter.updateItems(topApps, true);
        }
        animationListAdapter.notifyDataSetChanged();

        // A callback that arrives while animatedCount is still 1 only updates the list and
        // attaches no animation.
        if (animatedCount == 2) {
            animationListView.setLayoutAnimation(listLayoutAnimation);
            animationListView.setLayoutAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {

                    openCleanResult();
                }
            });
        }

    }

    /**
     * Counts the 5959 messages handled. It gives the row position dismissed next and is the
     * trigger checked in onItemsDismissed.
     */
    private int animatedCount = 0;
    private AlertInfoDialog permissionDialog;

    /**
     * The dialog's button only dismisses it. The switch inside reports through
     * floatSwitchListener, and a touch outside also closes it.
     */
    public void initFloatDialog() {
        floatWindowDialog = new FloatSwitchDialog(this, R.style.CustomDialog4,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatWindowDialog.dismiss();
                    }
                }, floatSwitchListener);
        floatWindowDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case R.id.bt_stop:
                showStopDialog();
                break;
            // The menu is anchored to the top bar and placed 2 dp in from the right edge and 2 dp
            // below the status bar.
            case R.id.phone_poppp:
                //显示PopupWindow
                menuPopup.showAtLocation(popupAnchorView, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dipToPx(getApplicationContext(), 2.0F), DisplayUtils.dipToPx(getApplicationContext(), 2.0F) + DisplayUtils.getStatusBarHeight(getApplicationContext()));

                break;
            // On API 21 and later, usage access is checked first. When it is missing, the clean
            // waits on the permission dialog's buttons; otherwise, and on older versions, it
            // starts at once.
            case R.id.bt_clean2:
                //点击清理按钮
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                        permissionDialog.show();
                        permissionDialog.setInfo(getResources().getString(R.string.homeboost), getResources().getString(R.string.start_5_sys_phone_des), getResources().getDrawable(R.drawable.start_5_sys_phone));
                    } else {

                        runNumLayout.setVisibility(View.GONE);
                        boostListView.setVisibility(View.GONE);
                        animationListView.setVisibility(View.VISIBLE);
                        animationListAdapter.updateItems(topApps, true);
                        animationListAdapter.notifyDataSetChanged();
                        startListAnimation();
                        //在开启一个单独线程进行清理计算
                        long d = System.currentTimeMillis();
                        AppPrefs.setTimeTwo(getApplicationContext(), d + 2 * 60 * 1000);
                        // The copy is taken for the same reason as in the permission dialog's
                        // cancel path; all three clean paths run the same steps.
                        final List<BoostItem> runningApps = new ArrayList<BoostItem>(PhoneBoostActivity.this.runningApps);
                        new Thread() {
                            public void run() {
                                for (int x = 0; x < runningApps.size(); x++) {
                                    if (runningApps.get(x).selected) {
                                        // 白名单中的程序不清理
                                        boolean ignored = false;
                                        for (int a = 0; a < whitelist.size(); a++) {
                                            if (runningApps.get(x).name.equals(whitelist.get(a).getPackageName())) {
                                                ignored = true;
                                                break;
                                            }
                                        }
                                        if (!ignored) {
                                            processKiller.killProcess(runningApps.get(x).name);
                                        }
                                    }
                                }
                                super.run();
                            }
                        }.start();
                    }
                } else {

                    runNumLayout.setVisibility(View.GONE);
                    boostListView.setVisibility(View.GONE);
                    animationListView.setVisibility(View.VISIBLE);
                    animationListAdapter.updateItems(topApps, true);
                    animationListAdapter.notifyDataSetChanged();
                    startListAnimation();
                    //在开启一个单独线程进行清理计算
                    long d = System.currentTimeMillis();
                    AppPrefs.setTimeTwo(getApplicationContext(), d + 2 * 60 * 1000);
                    final List<BoostItem> runningApps = new ArrayList<BoostItem>(PhoneBoostActivity.this.runningApps);
                    new Thread() {
                        public void run() {
                            for (int x = 0; x < runningApps.size(); x++) {
                                if (runningApps.get(x).selected) {
                                    // 白名单中的程序不清理
                                    boolean ignored = false;
                                    for (int a = 0; a < whitelist.size(); a++) {
                                        if (runningApps.get(x).name.equals(whitelist.get(a).getPackageName())) {
                                            ignored = true;
                                            break;
                                        }
                                    }
                                    if (!ignored) {
                                        processKiller.killProcess(runningApps.get(x).name);
                                    }
                                }
                            }
                            super.run();
                        }
                    }.start();

                }
                break;
            case R.id.pop_baimingdan:
                startActivity(new Intent(getApplicationContext(), IgnoreListActivity.class));
                menuPopup.dismiss();
                break;
            case R.id.pop_xuanfu:
                floatWindowDialog.show();
                menuPopup.dismiss();
                break;
            case R.id.pop_autoboost:
                startActivity(new Intent(getApplicationContext(), AutoBoostActivity.class));

                // Posting the dismiss makes it run after this click returns, once the new activity
                // has been started.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        menuPopup.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phoneboost);
        // Set on each creation so the orange-to-red view can be added once when the total passes
        // 500 MiB.
        orangeAnimationPending = true;
        Intent intent = getIntent();
        simulationMode = intent.getBooleanExtra("xuniboolean", false);
        availableMemory = MemoryUtils.getAvailableMemory(this);
        totalMemory = MemoryUtils.getTotalMemory(this);
        if (totalMemory <= 0) {
            totalMemory = MemoryUtils.getTotalMemoryCompat(this);
        }
        initViews();
        // The catch only sees exceptions raised on this thread while the scan thread is created
        // and started. Errors inside that thread's run are not caught here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                startScan();
            } catch (Exception ex) {
                startSimpleScan();
            }
        } else {
            startSimpleScan();
        }
        //设置动画背景
        backgroundLayout.addView(new AnimationViewBlueToOrange(this));
        initPopupMenu();
        initFloatDialog();
    }

    @Override
    protected void onDestroy() {
        cleanedMemory = 0;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit;
        // Back always returns to MainActivity, finishes, and reports the key as handled; other
        // keys keep the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (whitelistStore == null) {
            whitelistStore = new WhitelistStore(getApplicationContext());
        }
        // Reloaded on every resume, so changes made in IgnoreListActivity apply to the next clean.
        whitelist = whitelistStore.getByType("baimingdan", "timesort");
        if (whitelist == null) {
            whitelist = new ArrayList<AppInfo>();
        }
        // From KitKat on, a spacer view is set to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = findViewById(R.id.zhuangtai_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight(getApplicationContext());
            statusBarView.setLayoutParams(params);
        }

        // Returning to this screen ends any usage-access polling, whether or not access was
        // granted.
        if (usageCheckTimer != null) {
            usageCheckTimer.cancel();
            usageCheckTimer = null;
        }
    }

    /**
     * While polling, if needsUsageAccess reports false on API 21+, the task stops the timer and
     * brings this activity back with CLEAR_TOP.
     */
    class UsageCheckTask extends TimerTask {
        @Override
        public void run() {

            // Runs on the Timer thread once a second, so the timer field is also cancelled and
            // cleared from that thread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                if (!UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                    if (usageCheckTimer != null) {
                        usageCheckTimer.cancel();
                        usageCheckTimer = null;
                    }
                    Intent intent = new Intent(getApplicationContext(), PhoneBoostActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }
}
