/*
 * Runs a CPU-cooling screen that scans apps on a worker thread, shows them in a list, and plays a
 * cool-down sequence when the button is tapped. The scan posts its list to uiHandler as message 11
 * or 22. The handler either reveals the list or, while the stored cool-until time has not passed,
 * jumps straight to the "very clean" result. Cooling stores a cool-until time five minutes ahead,
 * flings list rows out, kills their background processes and chains handler messages 111, 996 and
 * 33 to show the result, the moving ball, the countdown and a native ad. WhatsApp media sizes and
 * a remote video list load alongside, and sourceType decides where the back actions go.
 */
package com.garnorio.material.demo.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.model.BoostItem;
import com.melvavio.model.AppSummary;
import com.melvavio.adapter.base.BaseListAdapter;
import com.melvavio.adapter.base.MovieClipAdapter;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;
import com.melvavio.appmanager.AppListLoader;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.ProcessManager;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.listviewanimation.FlingDismissListener;
import com.melvavio.listviewanimation.DismissCallback;
import com.melvavio.listviewanimation.ListViewAccessor;
import com.app.utils.MyListView;
import com.app.utils.DisplayUtils;
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.BitmapUtils2;
import com.app.utils.UsageAccessUtils;
import com.app.utils.RootUtils;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.app.utils.HttpUtils;
import com.melvavio.utils.misc.DeviceInfo;
import com.melvavio.utils.misc.VideoListParser;
import com.melvavio.view.AnimationViewBlueToRedLong;
import com.melvavio.view.ResultCircleView;
import com.melvavio.view.toast.ReflectToast;
import com.melvavio.whatsapp.WhatsAppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DismissCallback so the FlingDismissListener built in startDismissAnimation reports
 * flung rows back through onItemsDismissed.
 */
public class CPUCoolerActivity extends MyBaseActivity implements
        View.OnClickListener,DismissCallback {

    private LFrameLayout junkLayout;
    private TextView junkTitleText;
    private TextView junkFilesText;
    private Animation moveUpAnim;
    private Animation moveDownAnim;
    private ImageView scanIcon;
    private ImageView scanTopIcon;
    private LImageButton backButton;
    private TextView autoText;
    private TextView lockText;
    private TextView foundWhatsappText;
    private TextView whatsappText;
    private TextView installText;
    /**
     * Total bytes of WhatsApp images, videos, audio and voice notes, summed when message 753
     * arrives.
     */
    private long junkBytes;
    private LFrameLayout automanagerLayout;
    private LFrameLayout lockLayout;
    private LFrameLayout whatsappLayout;
    private MyListView videoListView;
    private ArrayList<AppSummary> videoList;
    private MovieClipAdapter appListAdapter;
    private LFrameLayout ayatubeLayout;
    private MediaStore2 whatsappManager;
    private DecimalFormat sizeFormat;
    /**
     * Set in initJunkViews to nextDouble()*40+10, a value from 10 up to but not including 50.
     */
    private double randomSize;
    /**
     * Set to nextDouble()*20+10, from 10 up to 30 MB, and shown on the junk card; for example a
     * draw of 0.5 gives 20.0, printed as "20.00MB".
     */
    private double junkSize;
    private Random random;

    private Animation slideDownAnim;
    private RelativeLayout automanagerRelLayout;
    private RelativeLayout whatsappRelLayout;
    private TextView scanningText;

    private RelativeLayout scanLayout;
    private RelativeLayout fanLayout;
    private ResultCircleView resultCircle;
    private LButton backToHomeButton;
    private LinearLayout bottomLayout;
    private LImageButton toTopButton;
    private Animation toTopAnim;
    private TextView veryCleanText;

    private ActivityManager activityManager;//获取到系统提供的管理类
    private PackageManager packageManager;
    private TextView cpuTitleText;
    private TextView cpuTwTitleText;
    private ListView cpuListView;
    private LImageButton coolDownButton;
    private LImageButton backTwoButton;
    private TextView cpuTempText;
    private TextView tempLabelText;
    private TextView tempLabel2Text;
    private ProcessAdapter adapter;
    /**
     * Apps shown in the cool-down list. The scan threads and the handler replace it,
     * onItemsDismissed shrinks it, and its size decides whether the fling animation runs.
     */
    private List<BoostItem> processList;
    private ProcessManager scanner;
    /**
     * Passed to ProcessManager.getRunningApps; its per-item hook is empty, so only the list that
     * call returns is used.
     */
    private ProcessManager.ProcessCallback scanCallback = new ProcessManager.ProcessCallback() {
        @Override
        public void onItem(long totalRamSize, BoostItem boostitem) {

        }
    };
    private TextView cleanedText;
    private ScaleAnimation scaleAnim;
    private TextView unitText;
    private TextView resultText;
    private Animation scaleToTopAnim;
    private Animation scaleToBottomAnim;
    private Animation scaleToZeroAnim;
    private RelativeLayout topBgLayout;
    private RelativeLayout bottomBgLayout;
    private RelativeLayout cpuBgLayout;
    private RelativeLayout cpuBgLayout2;

    private LinearLayout numsLayout;
    private LinearLayout numsTopLayout;

    private FlingDismissListener flingListener;
    private ArrayList<FlingDismissListener.DismissItem> dismissItems;
    private Animation layoutAnim;
    private LayoutAnimationController layoutAnimController;
    
    /**
     * Index of the next row to fling out. Message 5959 reads and then increments it, and
     * onItemsDismissed compares it with 2.
     */
    private int dismissCount = 0;

    /**
     * True only when onCreate found the cool-until time already past; it decides whether message
     * 33 starts the 60-second countdown.
     */
    private boolean showBallEffect;
    private ReflectToast toast;

    /**
     * Created in a field initializer on the main thread, so it is bound to the main looper and
     * every background thread posts UI work here by code. 111 shows the cooled result, 996 shrinks
     * the numbers, 33 is the final screen, 11 and 22 carry scan results, 753 carries the WhatsApp
     * size and 5959 flings one row.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 显示降温结果
            if (msg.what == 111) {
                // Swaps the list section for the fan and result circle, writing coolTemp into both
                // the large and the small "℃" number.
                tempTopLayout.setVisibility(View.INVISIBLE);
                scanningText.setVisibility(View.GONE);
                scanLayout.setVisibility(View.INVISIBLE);
                fanLayout.setVisibility(View.VISIBLE);
                resultCircle.setVisibility(View.VISIBLE);
                resultText.setText("" + coolTemp);
                smallNumLayout.setVisibility(View.VISIBLE);
                smallNumText.setText("" + coolTemp + "\u2103");
                // The top number group grows upward while the "cleaned" label grows downward. The
                // label's animation end drives the next step.
                numsTopLayout.setAnimation(scaleToTopAnim);
                cleanedText.setAnimation(scaleToBottomAnim);


                scaleToTopAnim.start();
                scaleToBottomAnim.start();
                // A started Animation only begins on the next drawn frame, so a listener attached
                // right after start() still receives the end callback.
                scaleToBottomAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // A sleeping worker thread gives a one-second pause without blocking the
                        // main thread; the message brings control back to the handler.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(1000);
                                    uiHandler.sendEmptyMessage(996);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
            if (msg.what == 996) {
                // Clearing the grow animation first lets the shrink start from full size.
                // setFillAfter(true) keeps the numbers at zero scale instead of snapping back.
                numsLayout.clearAnimation();
                numsLayout.setAnimation(scaleToZeroAnim);
                scaleToZeroAnim.setFillAfter(true);
                scaleToZeroAnim.start();
                scaleToZeroAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The result circle starts its own animation once the numbers have
                        // disappeared.
                        resultCircle.setAnimating(true);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                // Message 33 follows 1.5 seconds after the shrink starts, timed by this thread
                // rather than by the shrink's end callback.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1500);
                            uiHandler.sendEmptyMessage(33);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            if (msg.what == 11) {
                // getCoolert holds the time until which the device counts as cooled. Once now is
                // past it the scan list is shown; otherwise the already-cooled result is shown.
                if (System.currentTimeMillis() > AppPrefs.getCoolert(getApplicationContext())) {
                    // Message 11 comes from scanWithScanner on API 20 and below. Unlike message 22
                    // it has no empty-list check, so an empty scan still reveals the list section.
                    processList = (List<BoostItem>) msg.obj;
                    adapter.updateItems((List<BoostItem>) msg.obj, true);
                    tempTopLayout.setVisibility(View.VISIBLE);

                    slideDownAnim = android.view.animation.AnimationUtils
                            .loadAnimation(getApplicationContext(),
                                    R.anim.translate_tobottom);
                    // When the list slides in, the scanning icons are stopped. Their two listeners
                    // restart each other, so both animations must be cancelled and cleared to end
                    // the loop.
                    slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            moveUpAnim.cancel();
                            moveDownAnim.cancel();
                            scanIcon.clearAnimation();
                            scanTopIcon.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tempTopLayout.startAnimation(slideDownAnim);
                    adapter.notifyDataSetChanged();
                } else {
                    // Already-cooled path: no list, just the result circle without progress, the
                    // "very clean" labels, and message 33 after 1.5 seconds.
                    scanningText.setVisibility(View.GONE);
                    scanLayout.setVisibility(View.INVISIBLE);
                    fanLayout.setVisibility(View.VISIBLE);
                    numsLayout.setVisibility(View.GONE);
                    resultCircle.setVisibility(View.VISIBLE);
                    resultCircle.setShowProgress(false);
                    resultCircle.setAnimating(true);
                    veryCleanText.setVisibility(View.VISIBLE);
                    smallVeryCleanText.setVisibility(View.VISIBLE);

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1500);
                                uiHandler.sendEmptyMessage(33);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            } else if (msg.what == 22) {
                // The list is shown only when it is non-null, non-empty and the cool-until time
                // has passed. For example, zero recent apps leads to the result screen even if the
                // device was never cooled.
                if (((List<BoostItem>) msg.obj) != null && ((List<BoostItem>) msg.obj).size() > 0 &&
                        System.currentTimeMillis() > AppPrefs.getCoolert(getApplicationContext())) {
                    processList = (List<BoostItem>) msg.obj;
                    adapter.updateItems((List<BoostItem>) msg.obj, true);
                    tempTopLayout.setVisibility(View.VISIBLE);

                    slideDownAnim = android.view.animation.AnimationUtils
                            .loadAnimation(getApplicationContext(),
                                    R.anim.translate_tobottom);
                    // No end listener here, so the scanning icons keep moving until message 33
                    // stops them.
                    tempTopLayout.startAnimation(slideDownAnim);
                    adapter.notifyDataSetChanged();
                } else {
                    scanningText.setVisibility(View.GONE);
                    scanLayout.setVisibility(View.INVISIBLE);
                    fanLayout.setVisibility(View.VISIBLE);
                    numsLayout.setVisibility(View.GONE);
                    resultCircle.setVisibility(View.VISIBLE);
                    resultCircle.setShowProgress(false);
                    resultCircle.setAnimating(true);
                    veryCleanText.setVisibility(View.VISIBLE);
                    smallVeryCleanText.setVisibility(View.VISIBLE);

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // This path waits 2 seconds before message 33, against 1.5 seconds
                                // in the message 11 path.
                                sleep(2000);
                                uiHandler.sendEmptyMessage(33);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
            } else if (msg.what == 33) {
                // Message 33 can arrive without the slide-in listener ever running, as on the
                // already-cooled path, so the scanning icons are stopped here as well.
                resultCircle.setStopped(true);
                moveUpAnim.cancel();
                moveDownAnim.cancel();
                scanIcon.clearAnimation();
                scanTopIcon.clearAnimation();
                if (showBallEffect) {
                    startCoolTimer();
                }
                // initBallAnimation must run first because it builds ballAnimSet from the ball's
                // current screen position.
                initBallAnimation();
                veryCleanText.setVisibility(View.GONE);
                newBallLayout.startAnimation(ballAnimSet);
                toTopButton.setVisibility(View.VISIBLE);

                // The listener for toTopAnim is attached below, after the thread starts. The
                // thread waits 700 ms before using the animation, so the listener is normally in
                // place before it runs.
                toTopAnim = android.view.animation.AnimationUtils
                        .loadAnimation(getApplicationContext(),
                                R.anim.translate_totopshang);

                //ad start
                new Thread() {
                    @Override
                    public void run() {
                        // The 700 ms wait matches the ball's 700 ms animation. After it, the
                        // bottom cards, the ad and the to-top button animation are set up on the
                        // main thread.
                        try {
                            sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                bottomLayout.setVisibility(View.VISIBLE);
                                loadAdWithDelay();

                                toTopButton.startAnimation(toTopAnim);
                            }
                        });

                        super.run();
                    }
                }.start();
                //ad end

                toTopAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The to-top button is hidden once its slide animation ends.
                        toTopButton.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });


            }

            //WhatsApp
            if (msg.what == 753) {
                // Message 753 is sent after all four WhatsApp loads finish. The sizes are summed
                // and formatted with two decimals and a unit inside a red HTML font tag.
                junkBytes = 0;
                junkBytes = whatsappManager.imageSize + whatsappManager.videoSize + whatsappManager.audioSize + whatsappManager.voiceSize;
                foundWhatsappText.setText(Html.fromHtml("Found <font color='#fb0102'>" + SizeFormatter.formatSizeTwoDecimalsWithUnit(junkBytes) + " </font>cache junk files Tap to clean now"));
            }


            // 逐条滑出列表项
            if (msg.what == 5959) {
                // Wraps the row at dismissCount, with its adapter item, in a DismissItem. Any
                // exception takes the same finishing steps the cool-down button uses for short
                // lists: message 111 and clearing the hot backgrounds.
                try {
                    dismissItems.add(new FlingDismissListener.DismissItem(dismissCount, cpuListView.getItemAtPosition(dismissCount)));
                    // dismissItems keeps growing, so each call passes every item added so far, not
                    // just the new one.
                    flingListener.dismissItems(dismissItems);
                    dismissCount++;
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(111);
                    // Removing the AnimationViewBlueToRedLong children ends the hot-colour
                    // background animation.
                    topBgLayout.removeAllViews();
                    bottomBgLayout.removeAllViews();
                    cpuBgLayout.removeAllViews();
                    cpuBgLayout2.removeAllViews();
                }

            }


        }
    };

    @Override
    public void onItemsDismissed(ViewGroup listView, FlingDismissListener.DismissItem[] dismissedItems) {

        for(FlingDismissListener.DismissItem dismissItem : dismissedItems){
            processList.remove(dismissItem.data);
            adapter.updateItems(processList, true);
        }
        adapter.notifyDataSetChanged();
        if(dismissCount==2){
            // layoutAnimController is built in startDismissAnimation, which is the only path that
            // leads to this callback.
            cpuListView.setLayoutAnimation(layoutAnimController);
            cpuListView.setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    uiHandler.sendEmptyMessage(111);
                    topBgLayout.removeAllViews();
                    bottomBgLayout.removeAllViews();
                    cpuBgLayout.removeAllViews();
                    cpuBgLayout2.removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
    /**
     * Degrees of cooling shown on the result screen, set by the cool-down tap to a random value
     * from 1 to 3.
     */
    private int coolTemp = 0;

    /**
     * Binds BoostItem entries to rows showing the item's path text and icon, reusing recycled rows
     * through a view holder.
     */
    class ProcessAdapter extends BaseListAdapter<BoostItem> {
        public ProcessAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                // The holder is stored in the row's tag, so recycled rows skip findViewById.
                convertView = inflater.inflate(R.layout.item_cpucooler, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BoostItem item = items.get(position);
            holder.nameText.setText(item.path);
            holder.icon.setImageDrawable(item.icon);

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView nameText;

            public ViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.cooler_icon);
                nameText = (TextView) view.findViewById(R.id.cooler_name);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpucooler);

        // 0 means back finishes the screen, 1 returns to MainActivity and 2 returns to
        // ToolBoxActivity with clear-top; the default is 0.
        sourceType = getIntent().getIntExtra("cpu_where", 0);

        // The init calls create the adapter, list and views that the scan threads and the handler
        // use, so they must run before scanning starts.
        initMainViews();
        initResultViews();

        // Above KITKAT_WATCH (API 20), that is from API 21, apps come from AppListLoader; older
        // versions read running apps through ProcessManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            scanApps();
        } else {
            scanWithScanner();
        }

        // The four background containers looked up here are cleared by message 5959's fallback,
        // onItemsDismissed and the cool-down button.
        initJunkViews();
        initFeatureViews();
        topBgLayout = (RelativeLayout) findViewById(R.id.top_bgcolor);
        bottomBgLayout = (RelativeLayout) findViewById(R.id.bottom_bgcolor);
        cpuBgLayout = (RelativeLayout) findViewById(R.id.cpu_bgcolor);
        cpuBgLayout2 = (RelativeLayout) findViewById(R.id.cpu_bgcolor2);

        // 冷却后的5分钟内不再显示高温动画
        if (System.currentTimeMillis() > AppPrefs.getCoolert(getApplicationContext())) {
            // Each container gets its own animated view, and the hot-colour effect is shown only
            // while the device is not counted as cooled.
            topBgLayout.addView(new AnimationViewBlueToRedLong(getApplicationContext()));
            bottomBgLayout.addView(new AnimationViewBlueToRedLong(getApplicationContext()));
            cpuBgLayout.addView(new AnimationViewBlueToRedLong(getApplicationContext()));
            cpuBgLayout2.addView(new AnimationViewBlueToRedLong(getApplicationContext()));
            showBallEffect = true;
        } else {
            showBallEffect = false;
        }

        // Prepares a toast with the "demo" text and a custom window animation style.
        toast = ReflectToast.makeText(this.getApplicationContext(),"demo", Toast.LENGTH_SHORT);
        toast.setAnimationStyle(R.style.anim_authoritytoast);

        // Binds the video list and starts its network load.
        initVideoList();
    }

    private LinearLayout coolTimeLayout;
    private ImageView coolTimeIcon;
    private TextView coolTimeText;
    private Animation rotateAnim;
    /**
     * Seconds left on the countdown, decremented once per second by countdownTask.
     */
    private int countdown = 60;
    /**
     * One Timer per activity. Scheduling a task a second time, or on a cancelled timer, throws
     * IllegalStateException, which startCoolTimer catches, so the countdown runs at most once.
     */
    Timer countdownTimer = new Timer();
    /**
     * Runs on the main thread and shows the current count. When it drops below 1, it stops the
     * timer and swaps the countdown for the result layout; from 60, that happens after about 60
     * ticks, when "0" is shown.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    coolTimeText.setText("" + countdown);
                    if (countdown < 1) {
                        countdownTimer.cancel();
                        coolTimeLayout.setVisibility(View.GONE);
                        circleResultLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only decrements the count and posts a message; the
     * view update happens in countdownHandler.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            --countdown;
            Message message = new Message();
            message.what = 1;
            countdownHandler.sendMessage(message);

        }
    };

    private LinearLayout circleResultLayout;
    private RelativeLayout newBallLayout;
    private AnimationSet ballAnimSet;
    private TranslateAnimation translateAnim2;
    final int[] ballLocation = new int[2];
    /**
     * Looks up the countdown views when first needed, hides the circle result and starts the
     * rotating icon. The first tick comes after one second, then one every second.
     */
    private void startCoolTimer(){
        circleResultLayout = (LinearLayout) findViewById(R.id.circle_result_ll);
        coolTimeLayout = (LinearLayout) findViewById(R.id.cool_time_ll);
        coolTimeLayout.setVisibility(View.VISIBLE);
        circleResultLayout.setVisibility(View.GONE);
        coolTimeIcon = (ImageView) findViewById(R.id.cool_time_xuehua);
        coolTimeText = (TextView) findViewById(R.id.cool_time_tv);
        rotateAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.rotate_iceanimation_zheng);
        coolTimeIcon.startAnimation(rotateAnim);

        try {
            countdownTimer.schedule(countdownTask, 1000, 1000);
        } catch (IllegalStateException e) {
            // 倒计时已在运行或计时器已取消
        }
    }

    /**
     * Builds a 700 ms set that shrinks the ball to 20% and moves it toward the top-left corner,
     * sharing interpolator settings through AnimationSet(true).
     */
    private void initBallAnimation(){
        newBallLayout = (RelativeLayout) findViewById(R.id.new_ball);
        // Fills ballLocation with the ball's on-screen x and y in pixels; only x is used below.
        newBallLayout.getLocationOnScreen(ballLocation);
        ballAnimSet = new AnimationSet(true);

        // A ScaleAnimation without pivot arguments scales around the view's top-left corner.
        scaleAnim = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
        ballAnimSet.addAnimation(scaleAnim);

        // 小球移动到左上角，4.4及以上扣除状态栏高度
        float toTransY = 0.0f;
        // From API 19 the status bar height is subtracted. For example, at density 2, 84dp is
        // 168px; with a 48px status bar the ball moves up 120px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toTransY = -(DisplayUtils.dipToPxFloat(getApplicationContext(), 84) - DisplayUtils.getStatusBarHeight(getApplicationContext()));
        } else {
            toTransY = -DisplayUtils.dipToPxFloat(getApplicationContext(), 84);
        }
        // Moves left by the ball's x minus 16dp, so it ends 16dp from the left edge. For example,
        // x=300px at density 2 gives -(300-32) = -268px.
        translateAnim2 = new TranslateAnimation(0f, -(ballLocation[0] - DisplayUtils.dipToPxFloat(getApplicationContext(), 16)),
                0f, toTransY);
        ballAnimSet.addAnimation(translateAnim2);

        ballAnimSet.setDuration(700);
        // fillAfter keeps the ball at its small, moved position after the animation ends.
        ballAnimSet.setFillAfter(true);
    }
    private LinearLayout smallNumLayout;
    private TextView smallVeryCleanText;
    private TextView smallNumText;
    /**
     * Binds the result-screen views and loads the grow and shrink animations used by messages 111
     * and 996.
     */
    private void initResultViews() {
        veryCleanText = (TextView) findViewById(R.id.veryclean);
        veryCleanText.setTypeface(FontUtils.loadRobotoMedium(getApplication()));
        smallNumLayout = (LinearLayout) findViewById(R.id.ll_small_num);
        smallVeryCleanText = (TextView) findViewById(R.id.small_veryclean);
        smallNumText = (TextView) findViewById(R.id.small_num);

        resultCircle = (ResultCircleView) findViewById(R.id.resultcircleview);
        cleanedText = (TextView) findViewById(R.id.cleaned);
        cleanedText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        resultText = (TextView) findViewById(R.id.tv_jieguo);
        resultText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        unitText = (TextView) findViewById(R.id.tv_jieguo_rub_danwei);
        unitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));

        scaleToTopAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.scale_zerotoall_totop);

        scaleToBottomAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.scale_zerotoall_tobottom);

        scaleToZeroAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.scale_alltozero);


        numsLayout = (LinearLayout) findViewById(R.id.ll_nums);
        numsTopLayout = (LinearLayout) findViewById(R.id.ll_nums_top);

    }

    /**
     * The auto-manager card is shown only on rooted devices. The WhatsApp card is hidden when
     * MediaStore2 reports it unavailable; otherwise media sizes load in the background.
     */
    private void initFeatureViews() {
        automanagerRelLayout = (RelativeLayout) findViewById(R.id.automanager);

        if (RootUtils.isDeviceRooted()) {
            automanagerRelLayout.setVisibility(View.VISIBLE);
        } else {
            automanagerRelLayout.setVisibility(View.GONE);
        }
        lockLayout = (LFrameLayout) findViewById(R.id.lframelayout_lock);
        lockLayout.setOnClickListener(this);
        lockText = (TextView) findViewById(R.id.textView_lock);
        lockText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));


        automanagerLayout = (LFrameLayout) findViewById(R.id.lframelayout_automanager);
        automanagerLayout.setOnClickListener(this);
        autoText = (TextView) findViewById(R.id.tv_automa);
        autoText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));


        whatsappRelLayout = (RelativeLayout) findViewById(R.id.whatsapp);
        whatsappLayout = (LFrameLayout) findViewById(R.id.lframelayout_whatsapp);
        whatsappLayout.setOnClickListener(this);
        foundWhatsappText = (TextView) findViewById(R.id.tv_foundsize_whatsapp);
        whatsappText = (TextView) findViewById(R.id.tv_whatsapp);
        whatsappText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        if (!MediaStore2.isAvailable()) {
            whatsappLayout.setVisibility(View.GONE);
            whatsappRelLayout.setVisibility(View.GONE);
        } else {
            whatsappManager = MediaStore2.getInstance();
            // The four loads run one after another on a worker thread. Message 753 then reads the
            // size fields on the main thread.
            new Thread() {
                @Override
                public void run() {
                    whatsappManager.loadImages();
                    whatsappManager.loadVideos();
                    whatsappManager.loadAudios();
                    whatsappManager.loadVoices();
                    uiHandler.sendEmptyMessage(753);
                }
            }.start();
        }
    }

    /**
     * Draws random sizes and binds the junk and gallery cards.
     */
    private void initJunkViews() {
        random = new Random();

        randomSize = (random.nextDouble() * 40) + 10;
        junkSize = (random.nextDouble() * 20) + 10;
        // The "#.00" pattern keeps two decimals, so 12.3456 prints as "12.35"; values are at least
        // 10, so integer digits are always present.
        sizeFormat = new DecimalFormat("#.00");

        junkFilesText = (TextView) findViewById(R.id.tv_junkfilescpu);

        junkFilesText.setText(Html.fromHtml("Found <font color='#fb0102'>" + sizeFormat.format(junkSize)
                + "MB</font> of junk," +
                "clean now to boost"));

        junkLayout = (LFrameLayout) findViewById(R.id.lframelayout_junk);
        junkLayout.setOnClickListener(this);
        junkTitleText = (TextView) findViewById(R.id.tv_junk);
        junkTitleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        // The gallery card's tap opens a Play Store page in onClick.
        ayatubeLayout = (LFrameLayout) findViewById(R.id.lframelayout_ayatube);
        ayatubeLayout.setOnClickListener(this);
        installText = (TextView) findViewById(R.id.textView_install);
        installText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
    }

    /**
     * Binds the scan-stage views, creates the adapter and scanner, and starts the scanning icon
     * loop.
     */
    private void initMainViews() {
        backToHomeButton = (LButton) findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);
        cpuTitleText = (TextView) findViewById(R.id.cpu_titlename);
        cpuTitleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        cpuTwTitleText = (TextView) findViewById(R.id.cputw_titlename);
        cpuTwTitleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        coolDownButton = (LImageButton) findViewById(R.id.bt_cooldown);
        coolDownButton.setOnClickListener(this);

        // Used by scanWithScanner on older API levels.
        scanner = new ProcessManager(getApplicationContext());

        tempTopLayout = (LinearLayout)findViewById(R.id.temp_top);

        adapter = new ProcessAdapter(this.getApplicationContext());
        backTwoButton = (LImageButton)findViewById(R.id.cpu_backtwo);
        backTwoButton.setOnClickListener(this);
        cpuTempText = (TextView) findViewById(R.id.cpu_temp);
        cpuTempText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        tempLabelText = (TextView) findViewById(R.id.textViewc);
        tempLabelText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        // Looks up the same view id as the line above, so both fields refer to one TextView.
        tempLabel2Text = (TextView) findViewById(R.id.textViewc);
        tempLabel2Text.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));



        packageManager = getApplicationContext().getPackageManager();
        // Starts empty, so a cool-down tap before any scan result takes the short-list path.
        processList = new ArrayList<BoostItem>();

        cpuListView  = (ListView)findViewById(R.id.cpu_listview);
        cpuListView.setAdapter(adapter);

        bottomLayout = (LinearLayout)findViewById(R.id.rub_bottomcpu);

        toTopButton = (LImageButton)findViewById(R.id.mem_totop_cpu);

        scanningText = (TextView) findViewById(R.id.tv_scanning);

        fanLayout = (RelativeLayout)findViewById(R.id.rl_fanzhaun);
        scanLayout = (RelativeLayout)findViewById(R.id.rl_scan);

        scanIcon= (ImageView) findViewById(R.id.cpu_scan);
        scanTopIcon = (ImageView) findViewById(R.id.cpu_scantop);

        moveUpAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.cpu_movetoup);
        moveDownAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.cpu_movetodown);
        // Starting the upward move begins the ping-pong loop set up by the two listeners below. It
        // runs until something cancels both animations.
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.startAnimation(moveUpAnim);

        // 两个扫描图标交替上下移动
        moveUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the upward move, the icons swap visibility and the downward move
                // starts on the other icon.
                scanIcon.setVisibility(View.INVISIBLE);
                scanTopIcon.setVisibility(View.VISIBLE);
                scanTopIcon.startAnimation(moveDownAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        moveDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the downward move, the first icon is shown again and the upward
                // move restarts, closing the loop.
                scanIcon.setVisibility(View.VISIBLE);
                scanTopIcon.setVisibility(View.INVISIBLE);
                scanIcon.startAnimation(moveUpAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        backButton = (LImageButton)findViewById(R.id.cpu_back);
        backButton.setOnClickListener(this);
        // Used by the cool-down tap to kill background processes of the listed apps.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

    }

    /**
     * Reads running apps through ProcessManager, then waits 2 seconds so the scanning animation
     * shows for at least that long. Finally it posts the list as message 11.
     */
    private void scanWithScanner() {
        new Thread() {

            @Override
            public void run() {
                processList = scanner.getRunningApps(scanCallback);
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = 11;
                message.obj = processList;
                uiHandler.sendMessage(message);
            }

        }.start();
    }

    /**
     * Uses the installed-apps list when needsUsageAccess reports true, and recent apps otherwise.
     * After the same 2-second wait it posts message 22.
     */
    private void scanApps() {
        final AppListLoader loader = new AppListLoader(getApplicationContext());
        new Thread() {

            @Override
            public void run() {
                if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                    processList = loader.getInstalledApps();
                } else {
                    processList = loader.getRecentApps();
                }
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = 22;
                message.obj = processList;
                uiHandler.sendMessage(message);
            }

        }.start();
    }

    private LinearLayout tempTopLayout;

    private FrameLayout adContainer;

    /**
     * Prepares the row slide-out layout animation and a FlingDismissListener on cpuListView with
     * this activity as callback. A thread then sends message 5959 twice, 333 ms apart, flinging
     * the first two rows.
     */
    private void startDismissAnimation(){
        layoutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tran_ll_right);
        layoutAnim.setFillAfter(true);
        // A delay of 0.1 starts each child 10% of the animation's duration after the one before
        // it, top to bottom.
        layoutAnimController = new LayoutAnimationController(layoutAnim,0.1f);
        layoutAnimController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        flingListener = new FlingDismissListener(new ListViewAccessor(cpuListView),this);
        dismissItems = new ArrayList<FlingDismissListener.DismissItem>();

        new Thread() {
            @Override
            public void run() {
                for(int i = 0 ; i < 2; i++){
                    try {
                        sleep(333);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendEmptyMessage(5959);
                }
            }
        }.start();
    }

    /**
     * Calls loadAd directly with no added wait; the delay comes from the caller's 700 ms sleep.
     */
    private void loadAdWithDelay() {
        loadAd();
    }

    private Animation adAnim;

    /**
     * Shows a cached ad if the last load was under 30 minutes ago, checking the install ad before
     * the content ad. Otherwise it requests a new ad that may arrive as either format.
     */
    private void loadAd() {
        adContainer = (FrameLayout) findViewById(R.id.fl_rom_admob_mediation);
        adAnim = android.view.animation.AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.translate_tobottom_manager);

        // 30分钟内复用已缓存的广告
        if(AdHolder.getInstance().installAd3 != null && System.currentTimeMillis() - AppPrefs.getFbResult(getApplicationContext()) < 1800000){
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install_result, null);
            populateInstallAd(AdHolder.getInstance().installAd3, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.startAnimation(adAnim);
        }else if(AdHolder.getInstance().contentAd3 != null && System.currentTimeMillis() - AppPrefs.getFbResult(getApplicationContext()) < 1800000){
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.ad_content_result, null);
            populateContentAd(AdHolder.getInstance().contentAd3, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.startAnimation(adAnim);
        }else {
            // Whichever format loads is shown, cached in AdHolder with the other format cleared,
            // and its load time stored for the 30-minute reuse check.
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), AdUnitIds.adUnitId4)
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install_result, null);
                            populateInstallAd(appInstallAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.startAnimation(adAnim);
                            // Only one format stays cached, so the reuse branches never show an
                            // older ad of the other type.
                            AdHolder.getInstance().installAd3 = appInstallAd;
                            AdHolder.getInstance().contentAd3 = null;
                            AppPrefs.setFbResult(getApplicationContext(),System.currentTimeMillis());
                        }
                    })
                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {
                            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_content_result, null);
                            populateContentAd(contentAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.startAnimation(adAnim);
                            AdHolder.getInstance().installAd3 = null;
                            AdHolder.getInstance().contentAd3 = contentAd;
                            AppPrefs.setFbResult(getApplicationContext(),System.currentTimeMillis());
                        }
                    })
                    .withAdListener(new AdListener() {
                        // A failed load does nothing, so the container is left as it was.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    })
                    .build();

            // An empty extras bundle is attached under the MediationAdapter class.
            Bundle extras = new Bundle();
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class, extras).build();

            adLoader.loadAd(request);
        }
    }

    /**
     * Registers each asset view with the ad view so the SDK can track it, then fills the headline,
     * body, action, icon and first image. Price, store and rating are set only when present.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                   NativeAppInstallAdView adView) {
        adView.setNativeAd(nativeAppInstallAd);

        // Set the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView())
                .setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Only the first image is shown, and only when the list is non-empty.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        if (nativeAppInstallAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        // INVISIBLE hides the rating bar but keeps its layout space.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // An optional "DegreeOfAwesomeness" extra is shown in its own text view when the ad
        // carries it.
        Bundle extras = nativeAppInstallAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView degreeOfAwesomeness =
                    (TextView) adView.findViewById(R.id.appinstall_degreeofawesomeness);
            degreeOfAwesomeness.setVisibility(View.VISIBLE);
            degreeOfAwesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Fills a content ad the same way as the install ad, with advertiser text and an optional logo
     * in place of price, store and rating.
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {
        (adView).setNativeAd(nativeContentAd);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // With no logo, the logo view is made invisible but still keeps its layout space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        Bundle extras = nativeContentAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView degreeOfAwesomeness =
                    (TextView) adView.findViewById(R.id.appinstall_degreeofawesomeness);
            degreeOfAwesomeness.setVisibility(View.VISIBLE);
            degreeOfAwesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Dispatches every click this activity registered, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtohome:
                Intent goBackHome = new Intent(getApplicationContext(),
                        MainActivity.class);
                startActivity(goBackHome);
                finish();
                break;
            // The back icon navigates by sourceType and also stops the scanning icon loop. A
            // sourceType other than 0, 1 or 2 does not navigate.
            case R.id.cpu_back:
                if (sourceType == 0) {
                    finish();
                } else if (sourceType == 1) {
                    Intent goBack = new Intent(getApplicationContext(),
                            MainActivity.class);
                    startActivity(goBack);
                    finish();
                } else if (sourceType == 2) {
                    Intent goBack = new Intent(getApplicationContext(),
                            ToolBoxActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goBack);
                    finish();
                }
                moveUpAnim.cancel();
                moveDownAnim.cancel();
                break;
            // Same navigation as the back icon, without cancelling the scanning animations.
            case R.id.cpu_backtwo:
                if (sourceType == 0) {
                    finish();
                } else if (sourceType == 1) {
                    Intent goBack = new Intent(getApplicationContext(),
                            MainActivity.class);
                    startActivity(goBack);
                    finish();
                } else if (sourceType == 2) {
                    Intent goBack = new Intent(getApplicationContext(),
                            ToolBoxActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goBack);
                    finish();
                }
                break;
            case R.id.bt_cooldown:
                // nextInt(3) returns 0 to 2, so coolTemp is 1 to 3.
                coolTemp = random.nextInt(3) + 1;

                // 5分钟内视为已降温
                AppPrefs.setCoolert(getApplicationContext(),System.currentTimeMillis() + 300000);
                // With more than two entries, two rows are flung first. For example, 5 apps fling
                // two rows and then the rest animate out, while 2 apps go straight to message 111.
                if(processList.size()>2){
                    startDismissAnimation();
                }else{
                    uiHandler.sendEmptyMessage(111);
                    topBgLayout.removeAllViews();
                    bottomBgLayout.removeAllViews();
                    cpuBgLayout.removeAllViews();
                    cpuBgLayout2.removeAllViews();
                }

                // The kill thread iterates over a copy because onItemsDismissed removes items from
                // processList on the main thread at the same time.
                final List<BoostItem> killList = new ArrayList<BoostItem>(processList);
                new Thread() {
                    @Override
                    public void run() {

                        for (int i = 0; i < killList.size(); i++) {
                            // Each item's name is passed as the package name to
                            // ActivityManager.killBackgroundProcesses.
                            activityManager.killBackgroundProcesses(killList.get(i).name);
                        }

                        super.run();

                    }
                }.start();
                break;


            case R.id.lframelayout_junk:
                    startActivity(new Intent(getApplicationContext(), JunkActivity.class));
                break;
            case R.id.lframelayout_automanager:
                startActivity(new Intent(getApplicationContext(), AatoUpActivity.class));
                break;
            // Opens the Play Store page through a plain ACTION_VIEW intent.
            case R.id.lframelayout_ayatube:
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.VIEW");
                Uri content_url3 = Uri
                                .parse("https://play.google.com/store/apps/details?" +
                                        "id=com.aioapp.gallery");
                intent3.setData(content_url3);
                startActivity(intent3);
                break;

            case R.id.lframelayout_whatsapp:
                startActivity(new Intent(getApplicationContext(), WhatsAppActivity.class));
                break;
            case R.id.lframelayout_lock:
                // With no app-lock password stored, the user is sent to set one; otherwise to
                // enter it.
                if (TextUtils.isEmpty(AppPrefs.getAppLockPassword(getApplicationContext()))) {
                    Intent intent9 = new Intent(getApplicationContext(),
                            SetPassWordActivity.class);
                    startActivity(intent9);

                } else {
                    Intent intent8 = new Intent(getApplicationContext(),
                            InPutPassWordActivity.class);
                    startActivity(intent8);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the countdown timer so its task stops posting, and cancels the result-stage
     * animations that may still be running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
        if (toTopAnim != null) {
            toTopAnim.cancel();
        }
        if (scaleToTopAnim != null) {
            scaleToTopAnim.cancel();
        }
        if (scaleToBottomAnim != null) {
            scaleToBottomAnim.cancel();
        }
        if (scaleToZeroAnim != null) {
            scaleToZeroAnim.cancel();
        }
        if (ballAnimSet != null) {
            ballAnimSet.cancel();
        }
    }

    // 来源界面，取自 intent 的 cpu_where，默认0
    private int sourceType = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. Back mirrors the second back icon; any other
        // source value falls through to the default key handling.
        final int KEYCODE_BACK = 4;
        switch (keyCode) {
            case KEYCODE_BACK:
                if (sourceType == 0) {
                    finish();
                    return true;
                } else if (sourceType == 1) {
                    Intent goBack = new Intent(getApplicationContext(),
                            MainActivity.class);
                    startActivity(goBack);
                    finish();
                    return true;
                } else if (sourceType == 2) {
                    Intent goBack = new Intent(getApplicationContext(),
                            ToolBoxActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goBack);
                    finish();
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * From API 19, sizes the status-bar placeholder views to the status bar height. The header
     * becomes 56dp plus the status bar; for example, at density 3 that is 168px plus a 72px bar,
     * 240px.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 沉浸式状态栏：占位视图高度设为状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View scanLayout = findViewById(R.id.cpu_titlezhuangtai_one);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scanLayout.getLayoutParams();
                lp.height = DisplayUtils.getStatusBarHeight(getApplicationContext());
                scanLayout.setLayoutParams(lp);

                View layout3 = findViewById(R.id.cpu_titlezhuangtai_three);
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
                lp3.height = DisplayUtils.getStatusBarHeight(getApplicationContext());
                layout3.setLayoutParams(lp3);

                View resultLayout = findViewById(R.id.cpu_titlezhuangtai_two);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) resultLayout.getLayoutParams();
                lp2.height = DisplayUtils.getStatusBarHeight(getApplicationContext());
                resultLayout.setLayoutParams(lp2);

            View cpuGeth = findViewById(R.id.cpu_titlezhuangtai_four);
            LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) cpuGeth.getLayoutParams();
            lp4.height = DisplayUtils.getStatusBarHeight(getApplicationContext());
            cpuGeth.setLayoutParams(lp4);

            RelativeLayout rl_cpu_geth = (RelativeLayout) findViewById(R.id.rl_cpu_geth);
            // -1 is MATCH_PARENT for both dimensions; the height is then replaced by the computed
            // pixel value.
            LinearLayout.LayoutParams gethLp = new LinearLayout.LayoutParams(
                    -1,-1);
            gethLp.height = DisplayUtils.dipToPx(getApplicationContext(), 56) + DisplayUtils.getStatusBarHeight(getApplicationContext());
            rl_cpu_geth.setLayoutParams(gethLp);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scanning icon loop while the screen is not visible, since its listeners would
        // otherwise keep restarting each other.
        moveUpAnim.cancel();
        moveDownAnim.cancel();
        scanIcon.clearAnimation();
        scanTopIcon.clearAnimation();
    }

    /**
     * Fetches the video list JSON in doInBackground and parses and shows it in onPostExecute on
     * the main thread.
     */
    private class VideoListTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchVideoJson(Void... params) {
            // The query asks for page 0 with 10 results and passes language and country. The env
            // value joins the MAC address without colons, the network type, two random digits, the
            // MAC again and the SDK version.
            String url = VideoListParser.getServer(getApplicationContext()) + "/dutube/api/videolist?la="
                    + BitmapUtils2.getLanguage() + "&pn=0&rn=10&refresh=1"
                    + "&catg=0" + "&lo" + "="
                    + DeviceInfo.getCountryOrDefault(getApplicationContext())
                    + "&env"
                    + "="
                    + DeviceInfo.getMacAddressNoColons()
                    + "-"
                    + DeviceInfo.getNetworkTypeName(getApplicationContext())
                    + "-"
                    + "gp" + "-" + "-" + DeviceInfo.randomTwoDigits() + "-"
                    + DeviceInfo.getMacAddressNoColons() + "-"
                    + DeviceInfo.getSdkVersion();
            String result = null;
            // Returns whatever HttpUtils.get gives; a null result makes showVideoList do nothing.
            result = HttpUtils.get(url);

            return result;
        }

        protected void showVideoList(String json) {

            super.onPostExecute(json);

            if (json != null) {
                // A null or empty parse result leaves the video list hidden; otherwise it is shown
                // and rebound.
                videoList = VideoListParser.parseFirstVideos(json);

                if (videoList == null || videoList.size() <= 0)
                    return;

                videoListView.setVisibility(View.VISIBLE);
                appListAdapter.updateItems(videoList, true);
                appListAdapter.notifyDataSetChanged();
            }

        }



        @Override
        protected Object doInBackground(Object[] params) {

            // Casts the untyped parameters and delegates to fetchVideoJson.
            return fetchVideoJson((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            // Runs on the main thread, so showVideoList can touch views.
            showVideoList((String) result);
        }
    }

    /**
     * Binds the video list to its adapter, starts the network task and opens tapped items in a web
     * view screen.
     */
    private void initVideoList() {
        videoListView = (MyListView) findViewById(R.id.lv_information);
        appListAdapter = new MovieClipAdapter(getApplicationContext());

        videoListView.setAdapter(appListAdapter);

        new VideoListTask().execute(new Void[0]);

        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(),ShowWebViewActivity.class);
                // The item's pkg field is passed as the "movie_url" extra.
                intent.putExtra("movie_url",appListAdapter.getItems().get(i).pkg);
                startActivity(intent);
            }
        });
    }
}
