/*
 * Runs a two-mode deep clean screen for running apps. In scan mode, onCreate calls initViews,
 * which starts a background scan; its callbacks post each found item and its size to mainHandler.
 * Tapping the clean button starts a worker thread that walks the selected items and posts one
 * message every 3 seconds. Each message opens that app's system details page while a progress
 * dialog stays on top, and the last one relaunches this activity in result mode with the cleaned
 * total in kilobytes. In result mode, initResultView plays a reveal, counts the figure up and
 * chains the ball, button and tile animations through animHandler codes 100, 101 and 2000, while
 * loading a native ad and possibly showing rate, help or floating window prompts. Worker threads
 * and handlers share state through plain fields such as cleanIndex, cleanedCount, displayedMb and
 * isAnimating.
 */
package com.garnorio.material.demo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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
import com.demo.floatwindowdemo.FloatWindowService;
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
import com.melvavio.adapter.base.JunkAdapter;
import com.melvavio.appmanager.BackgroundProcessCollector;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.applock.utils.RunningAppScanner;
import com.melvavio.localmedia.LocalMediaActivity;
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.BitmapUtils2;
import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.app.utils.FontUtils;
import com.app.utils.RootUtils;
import com.melvavio.view.ResultCircleView;
import com.melvavio.view.toast.ReflectToast;
import com.zennolix.dialog.AccessibilityDialog;
import com.zennolix.dialog.CleanAnimDialog;
import com.zennolix.dialog.FeedbackDialog;
import com.zennolix.dialog.HelpTransDialog;
import com.zennolix.dialog.StartFloatDialog;
import com.yzy.supercleanmaster.service.MyAccessibilityService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener itself, so one onClick switch handles the clean button, the back
 * arrow and every result tile by view id.
 */
public class DeepCleanActivity extends MyBaseActivity implements OnClickListener {
    /**
     * Static flag that other code can read to tell whether this screen is alive; onCreate sets it,
     * and onDestroy and the progress dialog's button clear it.
     */
    public static boolean isRunning = false;
    private ReflectToast toast;
    /**
     * Loop guard for the clean worker; it is cleared just before the last selected item is posted,
     * so the loop ends after that item and posts 500.
     */
    private boolean isCleaning = true;
    private android.widget.LinearLayout cleanContent;
    private android.widget.RelativeLayout resultContent;
    private TextView junkFilesText;
    private TextView titleText;
    private HomeKeyReceiver homeKeyReceiver;
    private LImageButton blackButton;
    /**
     * From the fourthenter extra; when true, leaving the scan screen opens MainActivity instead of
     * only finishing.
     */
    private boolean fourthEnter;
    private LinearLayout numsLayout;
    private LinearLayout numsTopLayout;
    private ResultCircleView resultCircle;
    private TextView resultNumber;
    private LinearLayout bottomLayout;
    private LButton backToHomeButton;
    private CleanAnimDialog progressDialog;
    private ListView junkList;
    private JunkAdapter junkAdapter;
    /**
     * Items found by the scan; callbacks append to it on the scanner's thread and pass this same
     * list object to the handler, which hands it to the adapter.
     */
    private List<BoostItem> junkItems;
    /**
     * Snapshot of items whose selected flag is set, rebuilt each time the clean button starts a
     * run; its order is the order in which details pages are opened.
     */
    private List<BoostItem> selectedItems;
    private BackgroundProcessCollector cacheScanner;
    private RunningAppScanner junkScanner;
    /**
     * From the dejm extra; true when this instance was started by message 500, so the result
     * layout is set up instead of the scan list.
     */
    private boolean fromCleanResult;
    private LImageButton deepButton;
    private int scanResult;
    /**
     * Running sum of the sizes reported by either scanner through messages 300 and 23; initWidgets
     * resets it to zero before any scan starts.
     */
    private long totalSize;
    /**
     * Index of the item the worker is on; the worker increments it after each 3 second wait, and
     * the handler reads it while handling 400.
     */
    private int cleanIndex = 0;
    /**
     * Number of items handled in this run; drives the n / total progress text and selects the icon
     * at cleanedCount - 1 to fade.
     */
    private int cleanedCount = 0;
    /**
     * Set once a run starts, so later taps on the clean button only show the progress dialog again
     * instead of starting a second worker.
     */
    private boolean cleanStarted = false;

    /**
     * Created on the main thread, so this Handler runs on the UI looper and is where scanner and
     * worker threads reach the views. Codes 100 and 300 come from the fallback collector, 22 and
     * 23 from the running app scanner, 200 and 21 mark the end of a scan and do nothing, 400
     * advances one clean step and 500 ends the run.
     */
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 100) {
                // Both scan paths send the whole list each time, so updateItems replaces the
                // adapter contents instead of adding one row.
                junkItems = (List<BoostItem>) message.obj;
                junkAdapter.updateItems(junkItems, true);
                junkAdapter.notifyDataSetChanged();
            }
            if (message.what == 200) {
            }
            if (message.what == 300) {
                Long size = (Long) message.obj;
                totalSize += size;
            }
            if (message.what == 22) {
                junkItems = (List<BoostItem>) message.obj;
                junkAdapter.updateItems(junkItems, true);
                junkAdapter.notifyDataSetChanged();
            }
            if (message.what == 21) {
                // Running calculation complete
            }
            if (message.what == 23) {
                Long size = (Long) message.obj;
                totalSize += size;
            }
            if (message.what == 400) {
                cleanedCount++;
                // The worker posts 400 before its 3 second sleep and increments cleanIndex only
                // afterwards, so the index read here still names the item that was posted.
                totalCleanedBytes += selectedItems.get(cleanIndex).size;
                progressDialog.progressSubText.setText("" + cleanedCount);
                // progressText is reached through the class, so it is a static field of
                // CleanAnimDialog that all its instances share.
                CleanAnimDialog.progressText.setText("/" + selectedItems.size());
                // cleanedCount was just incremented, so cleanedCount - 1 is the item being
                // handled; for the first item that is index 0.
                progressDialog.startFade(selectedItems.get(cleanedCount - 1).icon);
                String pkg = (String) message.obj;
                MyAccessibilityService.cleanMode = 1;
                // Opens the system App info page for the package named in the message; the
                // progress dialog set up in initWidgets is meant to stay above it.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + pkg);
                intent.setData(uri);
                startActivity(intent);
            }
            if (message.what == 500) {
                // Switches the dialog to its end state and writes the formatted total before
                // dismissing it.
                progressDialog.beginLayout.setVisibility(View.INVISIBLE);
                progressDialog.endLayout.setVisibility(View.VISIBLE);
                progressDialog.finishButton.setVisibility(View.VISIBLE);
                progressDialog.memoryText2.setVisibility(View.VISIBLE);
                progressDialog.memoryText.setVisibility(View.VISIBLE);
                progressDialog.memoryText.setText(SizeFormatter.formatSizeWithUnit(totalCleanedBytes));
                progressDialog.dismiss();
                // Relaunches this activity in result mode. juti1 carries the total in kilobytes by
                // integer division, so 7168 bytes becomes 7 and anything under 1024 bytes becomes
                // 0. With CLEAR_TOP, if this activity is already in the task, the activities above
                // it are closed first.
                Intent intent = new Intent(getApplicationContext(), DeepCleanActivity.class);
                intent.putExtra("dejm", true);
                intent.putExtra("juti1", totalCleanedBytes / 1024);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Reset so that a later run starts its total from zero.
                totalCleanedBytes = 0;
            }
        }
    };
    /**
     * Bytes of all items handled in the current run; message 400 adds to it, and message 500
     * reports it and clears it.
     */
    private long totalCleanedBytes;
    private LFrameLayout junkFrame;
    private LFrameLayout autoManagerFrame;
    private LFrameLayout ayatubeFrame;
    private LFrameLayout phoneTrashFrame;
    private Animation scaleToTopAnim;
    private Animation scaleToBottomAnim;
    private Animation scaleToZeroAnim;
    private Animation adAnimation;
    private Animation memAnimation;
    private TextView veryCleanText;
    private DecimalFormat decimalFormat;
    /**
     * Random figures drawn in initResultView and written into the junk and photo tile texts at
     * animHandler code 2000.
     */
    private double photoRubMb;
    private double junkMb;
    private LImageButton shareButton;
    private Random random;
    private StartFloatDialog startDialog;
    private LImageButton memToTopButton;
    private RelativeLayout autoManagerLayout;
    private TextView cpuText;
    private TextView autoManagerText;
    private AnimatorSet revealAnimator;
    private RelativeLayout revealLayout;
    private LinearLayout scaleLayout;
    private LinearLayout scaleLayoutB;
    private TextView junkText;
    private TextView installText;
    private TextView phoneTrashText;
    private TextView smallNumText;
    private LinearLayout smallNumLayout;
    /**
     * Value shown by the count-up thread; it starts at 0 and steps up until it reaches junkSizeMb.
     */
    private double displayedMb = 0;
    private TextView cleanedText;
    private TextView smallVeryCleanText;
    private FrameLayout adContainer;
    /**
     * Result figure in megabytes, taken from the juti1 extra. Below 10, the count-up is skipped
     * and the very clean text is shown.
     */
    private Double junkSizeMb;
    private TextView boostTitleText;
    private TextView photoRubText;
    private TextView resultUnitText;
    private Double memoryTotal;
    private LinearLayout bottomContent;
    private Animation bottomAnimation;
    private RelativeLayout newBall;
    private LFrameLayout cpuFrame;
    private TranslateAnimation translateAnim;
    private ScaleAnimation scaleAnim;
    private AnimationSet ballAnimationSet;
    private FeedbackDialog rateDialog;
    private int ratingCount;
    private int cleanCount;
    private AccessibilityDialog accessibilityDialog;
    private LinearLayout layout5Star;
    private LButton star5NoButton;
    private TextView rate5StarDes;
    private LButton star5YesButton;
    private HelpTransDialog feedbackDialog;
    private int feedbackCount;
    private LImageButton headerBackButton;

    /**
     * Callback for the running app scanner. Each reported item is appended, then two messages are
     * posted: 22 with the list and 23 with the item's size, so the list refresh and the total stay
     * in step.
     */
    private RunningAppScanner.AppSizeCallback scanCallback = new RunningAppScanner.AppSizeCallback() {
        @Override
        public void onResult(long size, BoostItem item) {
            junkItems.add(item);
            Message m = new Message();
            m.obj = junkItems;
            m.what = 22;
            mainHandler.sendMessage(m);
            Message m2 = new Message();
            m2.obj = Long.valueOf(size);
            m2.what = 23;
            mainHandler.sendMessage(m2);
        }
    };

    /**
     * Callback for the fallback collector, with the same pattern as scanCallback but using codes
     * 100 for the list and 300 for the size.
     */
    private BackgroundProcessCollector.BackgroundProcessCallback cacheListener = new BackgroundProcessCollector.BackgroundProcessCallback() {
        @Override
        public void onProcess(long size, BoostItem processName) {
            junkItems.add(processName);
            Message m = new Message();
            m.obj = junkItems;
            m.what = 100;
            mainHandler.sendMessage(m);
            Message m2 = new Message();
            m2.obj = Long.valueOf(size);
            m2.what = 300;
            mainHandler.sendMessage(m2);
        }
    };

    /**
     * Shows the help dialog only when BitmapUtils2 reports the device language as not supported.
     * The context argument is used only for that check; the dialog itself is built on this
     * activity.
     */
    private void showFeedbackDialog(Context context) {
        if (!BitmapUtils2.isLanguageSupported(context)) {
            feedbackDialog = new HelpTransDialog(this, R.style.CustomDialog4, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // okok opens an email chooser addressed to the feedback address, ok_e opens
                    // the translation page through a VIEW intent, and nono only dismisses; every
                    // path dismisses the dialog.
                    switch (v.getId()) {
                        case R.id.okok:
                            String[] email = new String[]{"feedback@mail.example"};
                            Intent it = new Intent(Intent.ACTION_SEND);
                            it.setType("message/rfc822");
                            it.putExtra(Intent.EXTRA_EMAIL, email);
                            startActivity(Intent.createChooser(it, "E-mail"));
                            feedbackDialog.dismiss();
                            break;
                        case R.id.nono:
                            feedbackDialog.dismiss();
                            break;
                        case R.id.ok_e:
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://ackuna.com/translate-/aio-clean-cleaner-booster");
                            intent.setData(content_url);
                            startActivity(intent);
                            feedbackDialog.dismiss();
                            break;
                    }
                }
            });
            feedbackDialog.show();
        }
    }

    /**
     * Binds an app install ad to its view. Each child view is first registered with the ad view
     * and then filled from the ad, so the ad view knows which view shows which asset.
     */
    private void populateInstallAd(NativeAppInstallAd installAd, NativeAppInstallAdView adView) {
        adView.setNativeAd(installAd);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(installAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(installAd.getBody());
        ((Button) adView.getCallToActionView()).setText(installAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(installAd
                .getIcon().getDrawable());

        // Only the first image is shown; when the list is empty, the image view keeps what the
        // layout gives it.
        List<NativeAd.Image> images = installAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
                    .getDrawable());
        }

        // Price and store may be null; in that case their text views keep the layout's text.
        if (installAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(installAd.getPrice());
        }

        if (installAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(installAd.getStore());
        }

        // INVISIBLE rather than GONE keeps the rating bar's space, so the layout does not shift
        // between ads.
        if (installAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(installAd
                    .getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        Bundle extras = installAd.getExtras();
        // Custom extra that is shown only when the ad carries that key.
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomeness = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomeness.setVisibility(View.VISIBLE);
            awesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }

    }
    /**
     * Same binding pattern for content ads, with logo and advertiser views in place of icon,
     * price, rating and store.
     */
    private void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        adView.setNativeAd(contentAd);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
        List<NativeAd.Image> images = contentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
                    .getDrawable());
        }

        // Some aren't using a logo and we don't want to show placeholders.
        NativeAd.Image logoImage = contentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        Bundle extras = contentAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomeness = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomeness.setVisibility(View.VISIBLE);
            awesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Scan mode setup. initWidgets must run first because both scan callbacks write into junkItems
     * and post to the adapter it creates.
     */
    private void initViews() {
        initWidgets();

        // Start scanning; the list is refreshed as items arrive
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The catch covers only errors raised while creating and starting the thread; anything
            // thrown inside run happens later on that thread. Below Lollipop the fallback
            // collector is used directly.
            try {
                startJunkScan();
            } catch (Exception e) {
                startFallbackScan();
            }
        } else {
            startFallbackScan();
        }
        this.titleText = (TextView) this.findViewById(R.id.deep_titlename);
        this.titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
    }

    /**
     * Builds the scan screen's state: the toast, the home key receiver, the list and adapter, both
     * scanners, and the two dialogs the clean button uses.
     */
    private void initWidgets() {
        // The toast is shown only after the user opens accessibility settings from the dialog
        // below, and is hidden 5 seconds later.
        toast = ReflectToast.makeText(this.getApplicationContext(), "wjj", Toast.LENGTH_SHORT);
        toast.setAnimationStyle(R.style.anim_authoritytoast);

        // The receiver finishes this screen when the home or recent apps key closes system
        // dialogs. Only scan mode registers it, which is why onDestroy checks it for null.
        homeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(homeKeyReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Reset before any scan thread starts, so sizes arriving through 300 and 23 add up from
        // zero.
        scanResult = 0;
        totalSize = 0;

        // junk
        blackButton = (LImageButton) findViewById(R.id.deepclean_black);
        blackButton.setOnClickListener(this);
        junkList = (ListView) findViewById(R.id.lv_deepboost_list);
        deepButton = (LImageButton) findViewById(R.id.bt_deep);
        deepButton.setOnClickListener(this);
        junkItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        junkAdapter = new JunkAdapter(getApplicationContext());
        junkList.setAdapter(junkAdapter);

        cacheScanner = new BackgroundProcessCollector(getApplicationContext());
        junkScanner = new RunningAppScanner(getApplicationContext());

        // The dialog is built on the application context with the system alert window type, so it
        // can stay above the app details screens opened for each item. That window type needs the
        // overlay permission. FLAG_NOT_FOCUSABLE keeps key focus away from the dialog, and touches
        // outside it reach the window behind.
        // Without the overlay permission the dialog falls back to this activity's window.
        final boolean canOverlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(getApplicationContext());
        progressDialog = new CleanAnimDialog(canOverlay ? getApplicationContext() : this,
                R.style.Dialog_Fullscreen, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog's button resets the step counter and the static running flag and
                // dismisses the dialog; the worker thread and cleanStarted are left as they are.
                cleanedCount = 0;
                isRunning = false;
                progressDialog.dismiss();
            }
        });
        if (canOverlay) {
            progressDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        progressDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Touching outside cancels the dialog. The clean button can show it again during a run
        // because cleanStarted stays true.
        progressDialog.setCanceledOnTouchOutside(true);
        // Shown when the clean button is tapped while AppPrefs.isFz returns false;
        // accessibilitygot opens the system accessibility settings and accessibilityno only
        // dismisses.
        accessibilityDialog = new AccessibilityDialog(this, R.style.CustomDialog4, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.accessibilityno:
                        accessibilityDialog.dismiss();
                        break;

                    case R.id.accessibilitygot:
                        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivity(intent);

                        accessibilityDialog.dismiss();
                        // After the settings page opens, the toast shows for 5 seconds; the thread
                        // only sleeps and then hides it.
                        if (toast != null) {
                            toast.show();
                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    toast.hide();
                                    super.run();
                                }
                            }.start();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Runs the running app scanner on its own thread. scanRunningApps reports items through
     * scanCallback, and once it returns, code 21 is posted, which the handler treats as a no-op.
     */
    private void startJunkScan() {
        new Thread() {
            public void run() {
                super.run();
                junkScanner.scanRunningApps(scanCallback);
                mainHandler.sendEmptyMessage(21);
            }
        }.start();
    }

    /**
     * Fallback scan using the background process collector. Its return value is stored in
     * scanResult, then code 200 is posted, which is also a no-op in the handler.
     */
    private void startFallbackScan() {
        new Thread() {
            public void run() {
                scanResult = cacheScanner.collectBackgroundProcesses(cacheListener);
                mainHandler.sendEmptyMessage(200);
            }
        }.start();
    }

    /**
     * Result mode setup. The reveal waits 300 ms on a side thread so that the layouts below are
     * swapped in and bound first; everything after the thread start runs at once on the main
     * thread.
     */
    private void initResultView() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playRevealAnimation();
                    }
                });
            }
        }.start();
        // The scan and result layouts share one content view; in this mode only the result part is
        // visible.
        cleanContent = (LinearLayout) this.findViewById(R.id.clean_content);
        resultContent = (RelativeLayout) this.findViewById(R.id.result_content);
        cleanContent.setVisibility(View.GONE);
        resultContent.setVisibility(View.VISIBLE);

        initAdView();

        // Must run before the junkSizeMb branch below, which uses the views and animations this
        // method loads.
        initResultAnimViews();

        boostTitleText = (TextView) this.findViewById(R.id.boostshow_titlename);
        boostTitleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        random = new Random();
        // Tile figures are random. Because nextDouble is in [0, 1), the photo figure falls in [10,
        // 50) MB and the junk figure in [600, 620) MB.
        photoRubMb = 10 + random.nextDouble() * 40;
        junkMb = 600 + random.nextDouble() * 20;

        // With the pattern #.00, 605.3 prints as 605.30, and two decimals are always shown.
        decimalFormat = new DecimalFormat("#.00");
        junkFilesText = (TextView) this.findViewById(R.id.tv_junkfiles);
        photoRubText = (TextView) this.findViewById(R.id.tv_photorub);

        junkFrame = (LFrameLayout) this.findViewById(R.id.lframelayout_junk);
        junkFrame.setOnClickListener(this);
        junkText = (TextView) this.findViewById(R.id.tv_junk);
        junkText.setTypeface(FontUtils.loadRobotoMedium(getApplication()));

        ayatubeFrame = (LFrameLayout) this.findViewById(R.id.lframelayout_ayatube);
        ayatubeFrame.setOnClickListener(this);
        installText = (TextView) this.findViewById(R.id.textView_install);
        installText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        phoneTrashFrame = (LFrameLayout) this.findViewById(R.id.lframelayout_phonetrash);
        phoneTrashFrame.setOnClickListener(this);
        phoneTrashText = (TextView) this.findViewById(R.id.tv_phonetarsh);
        phoneTrashText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        // Counters read from three private preference files; each defaults to 0 when its key is
        // missing.
        SharedPreferences preferencesfankui = getSharedPreferences("fankui", Context.MODE_PRIVATE);
        feedbackCount = preferencesfankui.getInt("fk", 0);
        SharedPreferences preferencespinfen = getSharedPreferences("pingfen", Context.MODE_PRIVATE);
        ratingCount = preferencespinfen.getInt("pf", 0);
        SharedPreferences preferencescishu = getSharedPreferences("cishu", Context.MODE_PRIVATE);
        cleanCount = preferencescishu.getInt("cs", 0);

        headerBackButton = (LImageButton) this.findViewById(R.id.header_left_showclean2);
        headerBackButton.setOnClickListener(this);
        backToHomeButton = (LButton) this.findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);
        shareButton = (LImageButton) this.findViewById(R.id.iv_share);
        // Shares a fixed recommendation text through a chooser; NEW_TASK is set on the inner
        // intent.
        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Recommended an essential app (Phone Cleaner)Download Now......Free!!!\nhttps://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Choose type"));

            }
        });

        smallNumLayout = (LinearLayout) this.findViewById(R.id.ll_small_num);
        smallVeryCleanText = (TextView) this.findViewById(R.id.small_veryclean);
        smallNumText = (TextView) this.findViewById(R.id.small_num);

        Intent intent2 = getIntent();
        // juti1 is in kilobytes, as written by message 500. Dividing by 1024 and rounding to two
        // places gives megabytes, so 20480 becomes 20.0 and 7 becomes 0.01.
        long junkSize = intent2.getLongExtra("juti1", 0);
        junkSizeMb = roundDecimal((double) junkSize / (double) 1024, 2);

        // Below 10 MB there is no count-up: the very clean texts are shown, the numbers are hidden
        // and the circle animates. Code 100 is posted from a short thread, and after a 1 second
        // wait animHandler moves straight to 2000.
        if (junkSizeMb < 10) {
            smallVeryCleanText.setVisibility(View.VISIBLE);
            veryCleanText.setVisibility(View.VISIBLE);
            numsLayout.setVisibility(View.GONE);
            resultCircle.setShowProgress(false);
            resultCircle.setAnimating(true);

            new Thread() {
                @Override
                public void run() {
                    super.run();

                    animHandler.sendEmptyMessage(100);
                }
            }.start();
        } else {
            smallNumLayout.setVisibility(View.VISIBLE);
            // Multiplying by 1024 turns kilobytes back into bytes for the formatter; any remainder
            // under 1024 bytes was already lost in message 500.
            smallNumText.setText(SizeFormatter.formatSizeWithUnit(junkSize * 1024));

            // The number row and the cleaned label grow in from opposite directions while the
            // count runs.
            numsTopLayout.setAnimation(scaleToTopAnim);
            cleanedText.setAnimation(scaleToBottomAnim);
            scaleToTopAnim.start();
            scaleToBottomAnim.start();

            // Count-up thread. Below 1024, the value is rounded to a whole number at each step, so
            // the 5.1 steps show as 5, 10, 15 and so on. From 1024 up it grows by 5.1 without
            // rounding. It stops once the value reaches junkSizeMb, so a target of 22.3 ends at
            // 25, and then it posts 100.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    while (isAnimating) {
                        displayedMb = displayedMb + 5.1;
                        if (displayedMb < 1024) {
                            displayedMb = roundDecimal(displayedMb, 0);
                        }

                        // Views are touched only through post, which runs the Runnable on the UI
                        // thread; the Runnable reads displayedMb when it runs, not when it is
                        // posted.
                        resultNumber.post(new Runnable() {

                            @Override
                            public void run() {
                                if (displayedMb < 1024) {
                                    resultNumber.setText("" + (int) displayedMb);
                                    resultUnitText.setText("MB");
                                } else {
                                    // At 1024 and above the value is shown in GB to one place; for
                                    // example, 1030.1 / 1024 rounds to 1.0.
                                    resultNumber.setText(""
                                            + roundDecimal(displayedMb / 1024, 1));
                                    resultUnitText.setText("GB");
                                }

                            }

                        });

                        try {
                            // The 5 ms sleep sets the speed: a 20 MB target takes four steps,
                            // about 20 ms plus scheduling time.
                            sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (displayedMb >= junkSizeMb) {
                            isAnimating = false;
                        }
                    }

                    animHandler.sendEmptyMessage(100);
                }
            }.start();
        }

        // getTotalMemory returns kilobytes. Integer kB / 1024 / 1024 is at least 1 from 1048576 kB
        // upward, and then the value is stored in gigabytes, otherwise in megabytes. For example,
        // 3882420 kB gives 3.70.
        if (getTotalMemory() / 1024 / 1024 >= 1) {
            memoryTotal = roundDecimal(((double) getTotalMemory() / 1024) / 1024, 2);
        } else {
            memoryTotal = roundDecimal(((double) getTotalMemory() / 1024), 2);
        }

        // memToTopButton is looked up only here, after the count thread has started; it is first
        // used at code 2000, which is posted after at least one second of waiting.
        initMemButton();
        initAutoManager();

        // Floating window offer. The check button sets Xf to 0 and starts FloatWindowService;
        // since the offer shows only while Xf is 1, accepting it keeps it from showing again from
        // this class.
        startDialog = new StartFloatDialog(this, R.style.CustomDialog4, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.startdialog_close:
                        startDialog.dismiss();
                        break;
                    case R.id.dialogstartfloat_check:
                        AppPrefs.setXf(getApplicationContext(), 0);
                        startService(new Intent(getApplicationContext(), FloatWindowService.class));
                        startDialog.dismiss();
                        break;
                }
            }
        });
        startDialog.setCanceledOnTouchOutside(false);

        AppPrefs.setQxszyd(getApplicationContext(), false);

        initCpuView();

        // FiveXing counts result screens. The rate prompt needs more than 2 of them, a current
        // time past the value from getPinfen, and PinfenBj still 0, so the third result screen is
        // the first that can show it.
        AppPrefs.setFiveXing(getApplicationContext(), AppPrefs.getFiveXing(getApplicationContext()) + 1);
        if (AppPrefs.getFiveXing(getApplicationContext()) > 2 && System.currentTimeMillis() > AppPrefs.getPinfen(getApplicationContext()) && AppPrefs.getPinfenBj(getApplicationContext()) == 0) {
            showRateDialog();
        }
    }

    /**
     * Grows one of two overlay layouts from scale 0 to 200 on both axes over 900 ms with a linear
     * interpolator; fromCleanResult chooses which layout.
     */
    private void playRevealAnimation() {
        if (fromCleanResult) {
            revealLayout = (RelativeLayout) this.findViewById(R.id.rl_reveal);
            scaleLayout = (LinearLayout) this.findViewById(R.id.linearTestScale);
            scaleLayout.setVisibility(View.VISIBLE);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(scaleLayout, "scaleX", 0, 200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(scaleLayout, "scaleY", 0, 200);

            revealAnimator = new AnimatorSet();
            revealAnimator.setDuration(900);
            revealAnimator.setInterpolator(new LinearInterpolator());

            revealAnimator.playTogether(animatorX, animatorY);

            revealAnimator.start();

        } else {
            revealLayout = (RelativeLayout) this.findViewById(R.id.rl_reveal);
            scaleLayoutB = (LinearLayout) this.findViewById(R.id.linearTestScale_b);
            scaleLayoutB.setVisibility(View.VISIBLE);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(scaleLayoutB, "scaleX", 0, 200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(scaleLayoutB, "scaleY", 0, 200);

            revealAnimator = new AnimatorSet();
            revealAnimator.setDuration(900);
            revealAnimator.setInterpolator(new LinearInterpolator());

            revealAnimator.playTogether(animatorX, animatorY);

            revealAnimator.start();

        }

    }

    /**
     * Screen x and y of the ball, filled by getLocationOnScreen in prepareBallAnimation.
     */
    final int[] ballLocation = new int[2];

    /**
     * Builds the ball move used at code 2000. The ball shrinks to 20% around its top left corner
     * while moving left until that corner is 16 dp from the screen edge, and up by 84 dp. Example:
     * with the ball at x 400 px and 16 dp equal to 48 px, it moves by -352 px.
     */
    private void prepareBallAnimation() {
        bottomContent = (LinearLayout) this.findViewById(R.id.ll_botom_content);
        bottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.result_bottom_animation);

        newBall = (RelativeLayout) this.findViewById(R.id.new_ball);
        // The location is read when code 2000 runs, after the result layout has been on screen for
        // at least a second, rather than during setup.
        newBall.getLocationOnScreen(ballLocation);

        // Passing true makes the scale and the move share one interpolator; setDuration on the set
        // gives both 700 ms.
        ballAnimationSet = new AnimationSet(true);
        scaleAnim = new ScaleAnimation(1, 0.2f, 1, 0.2f);
        ballAnimationSet.addAnimation(scaleAnim);
        translateAnim = new TranslateAnimation(0, -(ballLocation[0] - DisplayUtils.dipToPxFloat(getApplicationContext(), 16)),
                0, -DisplayUtils.dipToPxFloat(getApplicationContext(), 84));
        ballAnimationSet.addAnimation(translateAnim);
        ballAnimationSet.setDuration(700);

        // fillAfter keeps the ball shrunk and moved when the animation ends, instead of snapping
        // back.
        ballAnimationSet.setFillAfter(true);
    }

    /**
     * Sequencer for the result animations on the main looper. Code 100 waits one second on a side
     * thread, then sends 2000 when junkSizeMb is below 10 and 101 otherwise. Code 101 shrinks the
     * numbers and sends 2000 1.5 seconds later. Code 2000 runs the ball, the button and the tile
     * texts.
     */
    private Handler animHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 100) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1000);
                            if (junkSizeMb < 10) {
                                animHandler.sendEmptyMessage(2000);
                            } else {
                                animHandler.sendEmptyMessage(101);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            if (msg.what == 101) {
                // Clears any animation on the number row before the shrink. fillAfter keeps the
                // row at zero size, and the circle starts animating only when the shrink ends.
                numsLayout.clearAnimation();
                numsLayout.setAnimation(scaleToZeroAnim);
                scaleToZeroAnim.setFillAfter(true);
                scaleToZeroAnim.start();
                scaleToZeroAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        resultCircle.setAnimating(true);
                    }
                });

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1500);
                            animHandler.sendEmptyMessage(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            if (msg.what == 2000) {
                // Stops the circle, then starts the ball. The 700 ms wait below matches the ball's
                // duration, so the bottom layout appears and the button rises after the ball has
                // landed.
                resultCircle.setStopped(true);
                prepareBallAnimation();

                veryCleanText.setVisibility(View.GONE);

                newBall.startAnimation(ballAnimationSet);

                memToTopButton.setVisibility(View.VISIBLE);
                memAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_totopshang);

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                bottomLayout.setVisibility(View.VISIBLE);
                                memToTopButton.startAnimation(memAnimation);

                            }
                        });
                        super.run();
                    }
                }.start();

                // The listener is attached before the 700 ms wait ends, so it is already in place
                // when memAnimation starts on the UI thread.
                memAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Below Android M, the floating window offer shows when Xf is 1 and the
                        // current time is past the value from getSvca. The help dialog likewise
                        // needs isHelpd and a time past getHelpDt, and Helpd is cleared first so
                        // it shows only once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            if (AppPrefs.getXf(getApplicationContext()) == 1 && System.currentTimeMillis() > AppPrefs.getSvca(getApplicationContext())) {
                                startDialog.show();
                            }
                        }
                        memToTopButton.setVisibility(View.INVISIBLE);

                        if (AppPrefs.isHelpd(getApplication()) && System.currentTimeMillis() > AppPrefs.getHelpDt(getApplication())) {
                            AppPrefs.setHelpd(getApplicationContext(), false);
                            showFeedbackDialog(getApplicationContext());
                        }
                    }
                });

                // Tile texts use HTML so the figure can be colored and bold; Html.fromHtml turns
                // the tags into styled spans.
                junkFilesText.setText(Html.fromHtml("Found <font color='#fb0102'><b>" + decimalFormat.format(junkMb) + "MB" + "</b></font>"
                        + " of junk,clean now to boost"));

                photoRubText.setText(Html.fromHtml("<font color='#01A560'>" + decimalFormat.format(photoRubMb) + "MB</font>"
                        + " of recycled photos"));

            }
        }
    };

    /**
     * Shows the rate panel inside the result layout. FeedbackDialog is only built here and is
     * shown from the No button.
     */
    private void showRateDialog() {
        rateDialog = new FeedbackDialog(this, R.style.CustomDialog4, new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yes:
                        String[] email = new String[]{"feedback@mail.example"};
                        Intent it = new Intent(Intent.ACTION_SEND);
                        it.setType("message/rfc822");
                        it.putExtra(Intent.EXTRA_EMAIL, email);
                        startActivity(Intent.createChooser(it, "E-mail"));

                        rateDialog.dismiss();
                        break;

                    case R.id.no:

                        rateDialog.dismiss();
                        break;
                }

            }
        });
        rateDialog.setCanceledOnTouchOutside(false);

        layout5Star = (LinearLayout) this.findViewById(R.id.layout_5start);
        layout5Star.setVisibility(View.VISIBLE);
        rate5StarDes = (TextView) this.findViewById(R.id.rate5start_des);
        star5NoButton = (LButton) this.findViewById(R.id.start5_lbno);
        star5YesButton = (LButton) this.findViewById(R.id.start5_lbyes);

        // Syt holds a byte count for the formatter; when it is not above 0, 1073741824 bytes (1
        // GiB) is shown instead.
        if (AppPrefs.getSyt(getApplicationContext()) > 0) {
            String totalScanSize = SizeFormatter.formatSizeWithUnit(AppPrefs.getSyt(getApplicationContext()));
            rate5StarDes.setText(Html.fromHtml("Wow, that is  <font color='#f12525'>" + totalScanSize + "</font> released in total. Is that worth a 5-star rating?"));
        } else {
            String totalScanSize = SizeFormatter.formatSizeWithUnit(1073741824L);
            rate5StarDes.setText(Html.fromHtml("Wow, that is  <font color='#f12525'>" + totalScanSize + "</font> released in total. Is that worth a 5-star rating?"));
        }
        star5YesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner");
                intent.setData(content_url);
                startActivity(intent);

                // Setting PinfenBj to 1 blocks the prompt on later result screens, because
                // initResultView requires it to be 0.
                AppPrefs.setPinfenBj(getApplicationContext(), 1);
            }
        });

        star5NoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 432000000 ms is 5 days, so the prompt cannot return before then; the feedback
                // dialog opens right away.
                AppPrefs.setPinfen(getApplicationContext(), System.currentTimeMillis() + 432000000L);

                rateDialog.show();
            }
        });
    }

    /**
     * Looks up the number, label and circle views and loads three scale animations. The count-up
     * and animHandler codes 101 and 2000 depend on all of them.
     */
    private void initResultAnimViews() {
        veryCleanText = (TextView) this.findViewById(R.id.veryclean);
        veryCleanText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        bottomLayout = (LinearLayout) this.findViewById(R.id.ll_bottom);

        cleanedText = (TextView) this.findViewById(R.id.cleaned);
        cleanedText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));

        resultNumber = (TextView) this.findViewById(R.id.tv_jieguo);
        resultNumber.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        resultUnitText = (TextView) this.findViewById(R.id.tv_jieguo_rub_danwei);
        resultUnitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));

        scaleToTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zerotoall_totop);
        scaleToBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zerotoall_tobottom);
        scaleToZeroAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_alltozero);

        numsLayout = (LinearLayout) this.findViewById(R.id.ll_nums);
        numsTopLayout = (LinearLayout) this.findViewById(R.id.ll_nums_top);

        resultCircle = (ResultCircleView) this.findViewById(R.id.resultcircleview);
    }

    private void initCpuView() {
        cpuFrame = (LFrameLayout) this.findViewById(R.id.lframelayout_cpu);
        cpuFrame.setOnClickListener(this);
        cpuText = (TextView) this.findViewById(R.id.tv_cpu);
        cpuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
    }

    /**
     * The auto manager tile is visible only when RootUtils reports a rooted device; its click
     * listener is set either way.
     */
    private void initAutoManager() {
        autoManagerLayout = (RelativeLayout) this.findViewById(R.id.automanager);

        if (RootUtils.isDeviceRooted()) {
            autoManagerLayout.setVisibility(View.VISIBLE);
        } else {
            autoManagerLayout.setVisibility(View.GONE);
        }
        autoManagerText = (TextView) this.findViewById(R.id.tv_automa);
        autoManagerText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        autoManagerFrame = (LFrameLayout) this.findViewById(R.id.lframelayout_automanager);
        autoManagerFrame.setOnClickListener(this);
    }

    private void initAdView() {
        loadAd();
    }

    /**
     * Shows a native ad in the result layout. A cached ad in AdHolder is reused when the time
     * stored by setFbResult is under 30 minutes old (1800000 ms), with the install ad checked
     * before the content ad. Otherwise a new request is made.
     */
    private void loadAd() {
        adContainer = (FrameLayout) this.findViewById(R.id.fl_rom_admob_mediation);
        adAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_tobottom_manager);

        if (AdHolder.getInstance().installAd3 != null && (System.currentTimeMillis() - AppPrefs.getFbResult(getApplicationContext())) < 30 * 60 * 1000) {
            // We found the app install ad in memory, show it right away!
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_result, null);
            populateInstallAd(AdHolder.getInstance().installAd3, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.startAnimation(adAnimation);

        } else if (AdHolder.getInstance().contentAd3 != null && (System.currentTimeMillis() - AppPrefs.getFbResult(getApplicationContext())) < 30 * 60 * 1000) {
            // If not this, what about a content ad, in memory?
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.ad_content_result, null);
            populateContentAd(AdHolder.getInstance().contentAd3, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.startAnimation(adAnimation);
        } else {
            // Either loaded kind replaces the container's view, becomes the only cached ad in
            // AdHolder and restarts the 30 minute window. A failed load leaves the container as
            // the layout set it.
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), AdUnitIds.adUnitId4)
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd adData) {
                            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install_result, null);

                            populateInstallAd(adData, adView);

                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.startAnimation(adAnimation);

                            AdHolder.getInstance().installAd3 = adData;
                            AdHolder.getInstance().contentAd3 = null;
                            AppPrefs.setFbResult(getApplicationContext(), System.currentTimeMillis());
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
                            adContainer.startAnimation(adAnimation);

                            AdHolder.getInstance().installAd3 = null;
                            AdHolder.getInstance().contentAd3 = contentAd;
                            AppPrefs.setFbResult(getApplicationContext(), System.currentTimeMillis());
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    }).build();

            // The request carries an empty extras bundle keyed by the mediation adapter class.
            adLoader.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class, new Bundle()).build()

            );
        }
    }

    /**
     * Rounds half up to decimalPlace places as floor(x * 10^n + 0.5) / 10^n. Example: 7 / 1024 =
     * 0.0068 with n = 2 gives floor(1.18) / 100 = 0.01. Negative halves round toward zero, so -2.5
     * with n = 0 gives -2. The result is a boxed Double that stays null only if the body throws.
     */
    public Double roundDecimal(double value, final int decimalPlace) {
        Double val = null;
        try {
            double power_of_ten = Math.pow(10.0d, decimalPlace);
            val = Math.floor(value * power_of_ten + 0.5d) / power_of_ten;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    public void initMemButton() {
        memToTopButton = (LImageButton) this.findViewById(R.id.mem_totop);
    }

    /**
     * Reads total RAM in kilobytes from the first line of /proc/meminfo, which has the form
     * MemTotal: 3882420 kB; the text between the colon and the first k is trimmed and parsed.
     */
    public long getTotalMemory() {
        String str1 = "/proc/meminfo";
        String str2 = null;
        BufferedReader localBufferedReader = null;
        try {
            // A buffer size of 8 characters is enough because only the first line is read.
            localBufferedReader = new BufferedReader(new FileReader(str1), 8);
            str2 = localBufferedReader.readLine(); // read the first line
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return Integer.parseInt(str2.substring(
                str2.indexOf(':') + 1, str2.indexOf('k')).trim());
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Both modes share one layout, and the dejm extra picks result setup over scan setup.
        // requestWindowFeature must come before setContentView, or the platform throws.
        super.onCreate(savedInstanceState);
        isRunning = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_clean);
        fourthEnter = getIntent().getBooleanExtra("fourthenter", false);
        fromCleanResult = getIntent().getBooleanExtra("dejm", false);
        if (fromCleanResult) {
            initResultView();
        } else {
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deepclean_black:
                // Back arrow in scan mode: fourthEnter or a DeepWhoo value of 1 opens MainActivity
                // first, and any other DeepWhoo value only finishes. onKeyDown repeats these rules
                // for the back key.
                if (fourthEnter) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    if (AppPrefs.getDeepWhoo(getApplicationContext()) == 0) {
                        finish();
                    } else if (AppPrefs.getDeepWhoo(getApplicationContext()) == 1) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else {
                        finish();
                    }
                }
                break;

            case R.id.bt_deep:
                // isFz gates cleaning; when it returns false, the accessibility dialog is shown
                // instead.
                if (AppPrefs.isFz(getApplicationContext())) {
                    if (cleanStarted) {
                        progressDialog.show();
                        break;
                    }
                    // Stored as now plus 600000 ms, which is 10 minutes; every tap that reaches
                    // this line sets it, even when nothing is selected.
                    AppPrefs.setDeepCanClean(getApplicationContext(), System.currentTimeMillis() + 600000);
                    selectedItems.clear();
                    for (int i = 0; i < junkItems.size(); i++) {
                        if (junkItems.get(i).selected) {
                            selectedItems.add(junkItems.get(i));
                        }
                    }

                    if (selectedItems.size() > 0) {
                        cleanStarted = true;
                        progressDialog.show();

                        // Worker thread: it posts 400 for the item at cleanIndex, waits 3 s and
                        // moves on. isCleaning is cleared when the last index is posted, so 500
                        // follows after that item's wait and the loop ends. With 3 items, 400 is
                        // posted at 0, 3 and 6 s and 500 at about 9 s.
                        new Thread() {
                            public void run() {
                                super.run();
                                while (isCleaning) {
                                    if (cleanIndex == selectedItems.size() - 1) {
                                        isCleaning = false;
                                    }

                                    Message m = new Message();
                                    m.obj = selectedItems.get(cleanIndex).name;
                                    m.what = 400;
                                    mainHandler.sendMessage(m);

                                    try {
                                        sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    cleanIndex++;

                                    if (!isCleaning) {
                                        mainHandler.sendEmptyMessage(500);
                                    }
                                }
                            }
                        }.start();
                    }
                    // Now plus 43200000 ms, which is 12 hours; recorded even when no item was
                    // selected.
                    AppPrefs.setDeepTime(getApplicationContext(), System.currentTimeMillis() + 43200000);
                } else {
                    accessibilityDialog.show();
                }

                break;

            case R.id.header_left_showclean2:
                finish();
                break;

            case R.id.backtohome:
                finish();
                break;

            case R.id.lframelayout_junk:
                startActivity(new Intent(getApplicationContext(), JunkActivity.class));
                break;

            case R.id.lframelayout_automanager:
                startActivity(new Intent(getApplicationContext(), AatoUpActivity.class));

                break;

            // Opens a store listing through a VIEW intent.
            case R.id.lframelayout_ayatube:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.aioapp.gallery");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.lframelayout_cpu:
                // cpu_where is passed to CPUCoolerActivity with the value 1.
                Intent intent3 = new Intent(getApplicationContext(), CPUCoolerActivity.class);
                intent3.putExtra("cpu_where", 1);
                startActivity(intent3);
                break;

            case R.id.lframelayout_phonetrash:
                startActivity(new Intent(getApplicationContext(), LocalMediaActivity.class));
                break;
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. Its reason extra is homekey or recentapps when
     * those keys are used, and either one finishes this screen; a missing reason is ignored.
     */
    class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        finish();
                    } else if (reason.equals("recentapps")) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver only if scan mode registered it, then cancels the result
        // animations that were loaded; in scan mode those fields are null and are skipped.
        isRunning = false;
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        super.onDestroy();

        if (scaleToTopAnim != null) {
            scaleToTopAnim.cancel();
        }

        if (scaleToBottomAnim != null) {
            scaleToBottomAnim.cancel();
        }

        if (scaleToZeroAnim != null) {
            scaleToZeroAnim.cancel();
        }

        if (ballAnimationSet != null) {
            ballAnimationSet.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: in scan mode it follows the back arrow's rules and consumes the key. In result
        // mode it finishes and still passes the key to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!fromCleanResult) {
                if (fourthEnter) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                    return true;
                }

                if (AppPrefs.getDeepWhoo(getApplicationContext()) == 0) {
                    finish();
                } else if (AppPrefs.getDeepWhoo(getApplicationContext()) == 1) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    finish();
                }

                return true;
            } else {
                finish();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Guard for the count-up loop; the counting thread clears it once the target is reached.
     */
    private boolean isAnimating = true;

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics agent gets pause and resume calls paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
