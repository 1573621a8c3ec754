/*
 * Shows the result screen after a cleaning run: an animated counter or a "very clean" state, then
 * a shrinking ball, a tray of promotion tiles, a native ad or first-run prompt, an optional share
 * card and a remote video list. onCreate reads the cleaned byte count from the intent extra "juti"
 * and picks either the small path (under 10 MB) or the counting path. Both paths post message 100
 * to the shared handler, which chains through 101 (counting path only) and 2000 on timed
 * background threads to run the closing animations. Background threads for the counter, app scans,
 * media scan and toast timers write fields and hand results back through the handler,
 * runOnUiThread or View.post. onResume replays the reveal animation, rescans media, and can jump
 * to PhoneBoostActivity once usage access is granted after the first-run prompt.
 */
package com.garnorio.material.demo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.demo.floatwindowdemo.FloatWindowService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.adapter.base.MovieClipAdapter;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;
import com.melvavio.appmanager.AppScanner;
import com.melvavio.appmanager.AppScanner2;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.appmanager.SecondaryStorageSizer;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.AppSummary;
import com.melvavio.model.FrozenItem;
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.AppPrefs;
import com.app.utils.BitmapUtils2;
import com.app.utils.DisplayUtils;
import com.app.utils.FontUtils;
import com.app.utils.HttpUtils;
import com.app.utils.MyListView;
import com.app.utils.UsageAccessUtils;
import com.melvavio.utils.misc.DeviceInfo;
import com.melvavio.utils.misc.VideoListParser;
import com.melvavio.view.ResultCircleView;
import com.melvavio.view.toast.ReflectToast;
import com.melvavio.whatsapp.WhatsAppActivity;
import com.zennolix.dialog.AlertInfoDialog;
import com.zennolix.dialog.FirstAlertDialog;
import com.zennolix.dialog.ShareDialog;
import com.zennolix.dialog.StartFloatDialog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the one click listener for the tiles, the header back button, the back-to-home button
 * and the whatsapp views, and dispatches by view id in onClick.
 */
public class ShowCleanActivity_Rub extends MyBaseActivity implements OnClickListener {

    /**
     * Tile tray under the result; it stays hidden until message 2000's delayed runnable makes it
     * visible, 700 ms after the ball starts shrinking.
     */
    private LinearLayout bottomLayout;

    private double randomOffsetA;
    private double randomOffsetB;
    /**
     * The pattern "#.00" always prints two decimals and drops a leading zero, so 0.5 formats as
     * ".50".
     */
    private DecimalFormat decimalFormat;
    /**
     * Texts of the battery tile; message 2000 fills powerStatusText with batteryLevel and a random
     * item count.
     */
    private TextView powerStatusText, speedUpText, tapCheckText;

    private LFrameLayout powerStatusFrame, ayaTubeFrame, boostChargeFrame;
    private TextView installText, enableText;

    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay balanced, because
     * unregistering a receiver that is not registered throws.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Last battery level from ACTION_BATTERY_CHANGED, taken from the raw "level" extra, or -1 when
     * that extra is absent; it stays 0 until the first broadcast arrives.
     */
    private int batteryLevel;
    /**
     * Icon shown only during message 2000's rise animation; it is made invisible again when that
     * animation ends.
     */
    private LImageButton toTopButton;
    private TextView titleText;
    /**
     * Comes from the intent extra "stopcanim"; true makes onResume skip startRevealAnimation and
     * paint rubIconLayout a flat colour instead.
     */
    private boolean stopAnimations;
    /**
     * Preferences file "cishu"; onCreate reads its "cs" count into usageCount.
     */
    private SharedPreferences usagePrefs;

    /**
     * Prompt offered after the rise animation below API 23 while the Xf preference is 1; its check
     * button sets Xf to 0, so it is not offered again.
     */
    private StartFloatDialog startDialog;

    /**
     * Compact size readout, shown only on the counting path (10 MB or more), with smallNumText
     * holding the formatted cleaned size.
     */
    private LinearLayout smallNumLayout;
    private TextView smallVeryCleanText, smallNumText;

    /**
     * Looked up again on every startRevealAnimation call.
     */
    private RelativeLayout revealLayout;
    /**
     * Two reveal layers: testScaleLayout grows on the under-10 MB path and testScaleLayoutB on the
     * other path.
     */
    private LinearLayout testScaleLayout;
    private LinearLayout testScaleLayoutB;
    /**
     * Holds the most recent reveal animation built by startRevealAnimation.
     */
    private AnimatorSet animatorSet;
    /**
     * Assigned by initBallAnimation when message 2000 arrives, then shrunk and moved by
     * ballAnimationSet.
     */
    private RelativeLayout ballLayout;

    /**
     * Built anew each time showShareDialog runs; the dialog's listener dismisses whatever dialog
     * this field holds at that moment.
     */
    private ShareDialog shareDialog;

    /**
     * Share card that initUserShare fills at most once per day.
     */
    private LinearLayout userShareLayout;
    private TextView cacheTotalText;
    private ImageView userShareIcon1, userShareIcon2, userShareIcon3;
    private TextView userShareName1, userShareName2, userShareName3;
    private TextView userShareSize1, userShareSize2, userShareSize3;
    private TextView userShareDesc;
    private LButton userShareButton;

    /**
     * Intent bundle "junkb" holding package names under cache_p1 to cache_p3; it is null when the
     * caller sends none.
     */
    private Bundle junkBundle;
    private PackageManager packageManager;

    /**
     * Entry point to WhatsAppActivity; clicks on both the layout and its button are routed through
     * onClick.
     */
    private RelativeLayout whatsAppLayout;
    private Button whatsAppButton;

    /**
     * First-run boost button; clicking it does the same as tapping firstMemoryLayout.
     */
    private LButton firstBoostButton;
    /**
     * Counter row that scales in from the top on the counting path.
     */
    private LinearLayout topNumsLayout;
    /**
     * Shown on the under-10 MB path and hidden when message 2000 arrives.
     */
    private TextView veryCleanText;
    /**
     * Anchor for the share popup, and the view that gets the flat background colour when
     * stopAnimations is set.
     */
    private RelativeLayout rubIconLayout;
    /**
     * Halves that leftSlideAnimation and rightSlideAnimation slide apart the first time the
     * boost-charge tile is tapped with clock-on unset.
     */
    private LinearLayout leftLayout, rightLayout;
    private LButton backToHomeButton;


    /**
     * Gets the dark background colour on the first-run path.
     */
    private RelativeLayout diyiciBgLayout;


    /**
     * Host for the inflated native ad view; loadAd clears it before adding a new view, so only one
     * ad is shown at a time.
     */
    private FrameLayout adContainer;
    /**
     * Video list filled by LoadVideosTask; it becomes visible only when the parsed list has at
     * least one item.
     */
    private MyListView infoListView;
    private MovieClipAdapter infoAdapter;


    /**
     * Shared generator for the battery tile's item count and for the random offsets set in
     * onCreate.
     */
    private Random random;


    /**
     * Count read from preference "cs" in onCreate; it defaults to 0 when unset.
     */
    private int usageCount = 0;


    /**
     * Cleaned size in megabytes with two decimals, derived from the "juti" extra; it chooses the
     * small or counting path, and it gates the share card.
     */
    private Double cleanedMb;


    /**
     * Large counter group; message 101 shrinks it to zero, and the under-10 MB path hides it
     * outright.
     */
    private LinearLayout numsLayout;
    private ImageView topIcon1, topIcon2, topIcon3;
    private TextView topName1, topName2, topName3;
    private TextView topSize1, topSize2, topSize3;
    /**
     * Scanner feeding the first-run top-three rows; it runs on a worker thread inside
     * initFirstMemoryView.
     */
    private AppScanner2 topAppScanner;
    /**
     * Replaced by the worker's result before the UI runnable is queued, so the runnable reads the
     * loaded list.
     */
    private List<FrozenItem> frozenItems;

    /**
     * Total from appScanner, written on the worker thread in initFirstMemoryView.
     */
    private long totalSize;
    private AppScanner appScanner;
    /**
     * Usage-access prompt built by initPopup; the click handlers show it only on API 21 and above.
     */
    private FirstAlertDialog firstAlertDialog;
    /**
     * Second prompt built by initUsageAccessToast; its got-it button closes both dialogs and opens
     * the usage access settings.
     */
    private AlertInfoDialog alertInfoDialog;
    /**
     * Overlay toast shown for about five seconds while the user is on the usage access settings
     * screen; initUsageAccessToast creates it, so clicks that show it must come after that call.
     */
    private ReflectToast reflectToast;

    /**
     * Tile click targets handled in onClick; initLockAndMoveToSd decides their visibility.
     */
    private LFrameLayout lockFrame, move2sdFrame;
    private TextView lockText, moveText;
    /**
     * Reports the secondary storage size; a positive size reveals the move-to-SD tile.
     */
    private SecondaryStorageSizer storageSizer;
    /**
     * Hidden on API 23 and above when the app may not draw overlays.
     */
    private RelativeLayout lockLayout;

    /**
     * Runs the result sequence on the main thread by message code: 753 stores the media scan
     * total, 100 waits one second and branches on cleanedMb, 101 shrinks the counter, and 2000
     * runs the ball and tile reveal. Each delay is done by sleeping on a new thread and then
     * sending the next code, so the main thread never blocks during the pauses.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Sent by startJunkScan once all four media loads finish; the summed bytes are stored
            // so that a later onCreate can compare them against 200 MB.
            if (msg.what == 753) {
                junkTotalSize = 0;
                junkTotalSize = junkScanner.imageSize + junkScanner.videoSize + junkScanner.audioSize + junkScanner.voiceSize;
                AppPrefs.setTotalWhatsapp(getApplicationContext(), junkTotalSize);
                junkTotalSize = 0;
            }

            // Both paths of onCreate end here. After one second the small path (under 10 MB) skips
            // straight to 2000, while the counting path goes through 101 first.
            if (msg.what == 100) {
                new Thread() {
                    public void run() {
                        try {
                            sleep(1000);
                            // Example: cleanedMb 4.5 sends 2000 and 15.0 sends 101; exactly 10
                            // also goes to 101.
                            if (cleanedMb < 10) {

                                handler.sendEmptyMessage(2000);
                            } else {

                                handler.sendEmptyMessage(101);
                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                    }
                }.start();
            }
            if (msg.what == 101) {
                if ((int) (AppPrefs.getNum(ShowCleanActivity_Rub.this) + progressValue) < 1024) {


                }

                // Clearing the counter's earlier scale-in animation lets the shrink animation take
                // its place.
                numsLayout.clearAnimation();
                numsLayout.setAnimation(scaleToZeroAnimation);
                // fillAfter keeps the counter at zero size after the shrink, so it does not pop
                // back into view.
                scaleToZeroAnimation.setFillAfter(true);
                scaleToZeroAnimation.start();
                // The listener is attached right after start, which still works because the
                // animation only advances when the view next draws, and that happens after this
                // handler returns.
                scaleToZeroAnimation.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Lets the circle view resume its animation once the counter has vanished.
                        resultCircleView.setAnimating(true);
                    }
                });

                // Gives the shrink and the circle 1.5 s before the final stage begins.
                new Thread() {
                    public void run() {
                        try {
                            sleep(1500);
                            handler.sendEmptyMessage(2000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    ;
                }.start();

            }
            // Final stage for both paths: stop the circle, shrink the ball toward the top-left,
            // then raise the icon and show the tiles.
            if (msg.what == 2000) {

                resultCircleView.setStopped(true);
                // Built here rather than in onCreate because it reads the ball's on-screen
                // position, which is only known after layout.
                initBallAnimation();
                veryCleanText.setVisibility(View.GONE);
                ballLayout.startAnimation(ballAnimationSet);
                toTopButton.setVisibility(View.VISIBLE);
                // Loaded before the delay thread starts, so the listener below can be attached
                // while that thread sleeps.
                toTopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_totopshang);

                // The 700 ms pause matches ballAnimationSet's duration, so the tiles appear as the
                // ball settles.
                new Thread() {
                    public void run() {
                        try {
                            sleep(700);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Views may only change on the main thread, hence runOnUiThread from this
                        // worker.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                bottomLayout.setVisibility(View.VISIBLE);
                                toTopButton.startAnimation(toTopAnimation);
                            }
                        });
                        super.run();
                    }

                    ;
                }.start();
                // Attached while the worker still sleeps, which ensures the listener is in place
                // before the animation starts.
                toTopAnimation.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    ;

                    public void onAnimationRepeat(Animation animation) {
                    }

                    ;

                    public void onAnimationEnd(Animation animation) {

                        // The float-window prompt is shown only below API 23, only while Xf is 1,
                        // only after the time stored in Svca, and not while the activity is
                        // finishing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            if (AppPrefs.getXf(getApplicationContext()) == 1) {
                                if (System.currentTimeMillis() > AppPrefs.getSvca(getApplicationContext()) && !isFinishing()) {
                                    startDialog.show();

                                }

                            }


                        }


                        // The icon is visible only for the length of its rise.
                        toTopButton.setVisibility(View.INVISIBLE);

                    }
                });
                if (cleanedMb > 10) {

                }

                // Example: batteryLevel 76 and nextInt returning 8 give "76% power remaining, 8
                // item(s) draining your battery" with both numbers in red. nextInt(15) yields 0 to
                // 14.
                powerStatusText.setText(Html.fromHtml("<font color='#fb0102'>" + batteryLevel + "%</font>" + " power remaining, " +
                        "<font color='#fb0102'>" + random.nextInt(15) + "</font>" + " item(s) draining your battery,tap to check"));
                speedUpText.setText(Html.fromHtml("Speed up battery charging and <font color='#fb0102'>prolong battery life</font>"));


            }
        }
    };


    /**
     * Registers each asset view with the ad view before setting its content, so that clicks and
     * impressions on those views are attributed to the ad. The optional assets (image, price,
     * store and rating) are filled only when present.
     */
    private void fillAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                  NativeAppInstallAdView adView) {
        adView.setNativeAd(nativeAppInstallAd);

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
                .getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView())
                .setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
                .getIcon().getDrawable());
        // Only the first image is shown; an empty list leaves the layout's image as it is.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
                    .getDrawable());
        }

        // A null price or store leaves the layout's text as it is rather than clearing it.
        if (nativeAppInstallAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd
                    .getPrice());
        }

        if (nativeAppInstallAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd
                    .getStore());
        }

        // A missing rating hides the stars but keeps their space, because INVISIBLE still takes
        // room in the layout.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // An ad extra under the key "DegreeOfAwesomeness" reveals an extra label; without that
        // key, the label keeps its layout visibility.
        Bundle extras = nativeAppInstallAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomeness = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomeness.setVisibility(View.VISIBLE);
            awesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }

    }

    /**
     * Follows the same binding pattern as fillAppInstallAd for the content-ad layout: headline,
     * body, call to action and advertiser are always set, while image and logo are set only when
     * supplied.
     */
    private void fillContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setNativeAd(nativeContentAd);


        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd
                .getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());


        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
                    .getDrawable());
        }


        // A missing logo hides the logo view but keeps its space.
        com.google.android.gms.ads.formats.NativeAd.Image logo = nativeContentAd.getLogo();
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo
                    .getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        Bundle extras = nativeContentAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomeness = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomeness.setVisibility(View.VISIBLE);
            awesomeness.setText(extras.getString("DegreeOfAwesomeness"));
        }


    }

    /**
     * Grows one reveal layer from zero to 200 times its size on both axes over 900 ms at constant
     * speed; which layer grows depends on whether cleanedMb is under 10. It runs from onResume, so
     * it replays each time the activity comes back to the front.
     */
    private void startRevealAnimation() {
        if (cleanedMb < 10) {

            revealLayout = (RelativeLayout) findViewById(R.id.rl_reveal);

            testScaleLayout = (LinearLayout) findViewById(R.id.linearTestScale);
            testScaleLayout.setVisibility(View.VISIBLE);


            ObjectAnimator xAnim = ObjectAnimator.ofFloat(testScaleLayout, "scaleX", 0, 200);  //利用动画类提供的工厂方法ofFloat创建xAnim对象
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(testScaleLayout, "scaleY", 0, 200);  //利用动画类提供的工厂方法ofFloat创建yAnim对象
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(900);  //设置动画持续时间
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(xAnim, yAnim); //同时执行两个动画的效果
            animatorSet.start();


        } else {

            revealLayout = (RelativeLayout) findViewById(R.id.rl_reveal);

            testScaleLayoutB = (LinearLayout) findViewById(R.id.linearTestScale_b);
            testScaleLayoutB.setVisibility(View.VISIBLE);


            ObjectAnimator xAnim = ObjectAnimator.ofFloat(testScaleLayoutB, "scaleX", 0, 200);  //利用动画类提供的工厂方法ofFloat创建xAnim对象
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(testScaleLayoutB, "scaleY", 0, 200);  //利用动画类提供的工厂方法ofFloat创建yAnim对象
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(900);  //设置动画持续时间
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(xAnim, yAnim); //同时执行两个动画的效果
            animatorSet.start();

        }


    }

    private ScaleAnimation ballScaleAnimation;
    private TranslateAnimation ballTranslateAnimation;
    private AnimationSet ballAnimationSet;
    private Animation leftSlideAnimation, rightSlideAnimation, adSlideAnimation, toTopAnimation;
    /**
     * Shrinks the ball to one fifth on both axes and moves it left by its screen x minus 16 dp and
     * up by 84 dp, over 700 ms, then holds the end state. Example: with the ball at x = 300 px and
     * 16 dp converting to 32 px, the left shift is 268 px.
     */
    private void initBallAnimation() {


        ballLayout = (RelativeLayout) findViewById(R.id.new_ball);


        // Screen position is only meaningful after layout; message 2000 runs well after onCreate,
        // so location holds real values by then.
        ballLayout.getLocationOnScreen(location);

        // true makes the scale and the translate share the set's interpolator.
        ballAnimationSet = new AnimationSet(true);
        // The scale pivots at the view's top-left corner because no pivot is given.
        ballScaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f);

        ballAnimationSet.addAnimation(ballScaleAnimation);
        ballTranslateAnimation = new

                TranslateAnimation(0,
                -(location[0] - DisplayUtils.dipToPxFloat(getApplicationContext(), 16)),
                0,

                -DisplayUtils.dipToPxFloat(getApplicationContext(), 84));

        ballAnimationSet.addAnimation(ballTranslateAnimation);


        ballAnimationSet.setDuration(700);
        // Keeps the ball small and moved after the animation ends instead of snapping back.
        ballAnimationSet.setFillAfter(true);
    }

    /**
     * Reused buffer for getLocationOnScreen: index 0 holds x and index 1 holds y.
     */
    private final int[] location = new int[2];
    private PopupWindow sharePopup;


    /**
     * Builds the header share popup once; shareButton shows it anchored at the top-right. Each
     * option starts its target and then dismisses the popup through a posted runnable, which runs
     * after the click handler returns.
     */
    private void initSharePopup() {

        View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popwindow_share, null);
        LFrameLayout qrFrame = (LFrameLayout) popView.findViewById(R.id.lf_share_qr);
        LFrameLayout otherFrame = (LFrameLayout) popView.findViewById(R.id.lf_share_other);
        qrFrame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), QRCodeActivity.class));
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        sharePopup.dismiss();
                    }
                });
            }
        });
        otherFrame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Plain-text share offered through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Phone Cleaner - The best free cleaner on Android. Small, fast and beautiful!" +
                                " I love this cleaner and recommend for you. Come on and download now!\n"
                                + "https://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Choose type"));


                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        sharePopup.dismiss();
                    }
                });
            }
        });
        // Created after the listeners are wired; shareButton's click in onCreate relies on this
        // having run, and it runs before any user tap can arrive.
        sharePopup = new PopupWindow(popView);

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Half the screen width, for example 540 px on a display 1080 px wide.
        sharePopup.setWidth(screenWidth / 2);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so Back closes it.
        sharePopup.setFocusable(true);

        sharePopup.setAnimationStyle(R.style.mystyle);
        // 0x000000 has zero alpha, so the background is fully transparent; a non-null background
        // is also what lets the popup dismiss on outside touches on older platform versions.
        ColorDrawable cd = new ColorDrawable(0x000000);
        sharePopup.setBackgroundDrawable(cd);

    }


    /**
     * Creates a fresh ShareDialog on each call, with a listener that dispatches by view id. The QR
     * option opens QRCodeActivity, and the app option shares a text that includes the lifetime
     * cleaned total from AppPrefs.getSyt. Any other id does nothing and leaves the dialog open.
     */
    private void showShareDialog() {

        shareDialog = new ShareDialog(ShowCleanActivity_Rub.this,
                R.style.CustomDialog4, new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lb_qrcode:

                        startActivity(new Intent(getApplicationContext(), QRCodeActivity.class));
                        shareDialog.dismiss();


                        break;
                    case R.id.lb_app:

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        intent.putExtra(Intent.EXTRA_TEXT,
                                "Awesome! I cleaned " + SizeFormatter.formatSizeWithUnit(AppPrefs.getSyt(getApplicationContext())) +
                                        " junk files by \"Phone Cleaner\". " +
                                        "Do you want to beat me? Come on to download \"Phone Cleaner\"! " +
                                        "Small, Fast and Beautiful!\n" +
                                        "https://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner");

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "Choose type"));

                        shareDialog.dismiss();


                        break;

                    default:
                        break;
                }
            }
        });
        shareDialog.show();
    }


    /**
     * Fills the share card with the top three cache apps named in junkBundle, one of two captions
     * picked at random, and randomised sizes. It runs only from onCreate's daily gate, which has
     * already checked that junkBundle is non-null.
     */
    private void initUserShare() {
        packageManager = getPackageManager();
        userShareLayout = (LinearLayout) findViewById(R.id.layout_usershare);
        userShareLayout.setVisibility(View.VISIBLE);
        cacheTotalText = (TextView) findViewById(R.id.cache_total);
        cacheTotalText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        cacheTotalText.setText("APP Junk Cleaned This:" + SizeFormatter.formatSizeTwoDecimalsWithUnit((long) (cleanedMb * 1024 * 1024)));

        userShareIcon1 = (ImageView) findViewById(R.id.icon_one);
        userShareIcon2 = (ImageView) findViewById(R.id.icon_two);
        userShareIcon3 = (ImageView) findViewById(R.id.icon_three);
        userShareName1 = (TextView) findViewById(R.id.name_one_us);
        userShareName2 = (TextView) findViewById(R.id.name_two_us);
        userShareName3 = (TextView) findViewById(R.id.name_three_us);
        userShareSize1 = (TextView) findViewById(R.id.size_one_us);
        userShareSize2 = (TextView) findViewById(R.id.size_two_us);
        userShareSize3 = (TextView) findViewById(R.id.size_three_us);
        userShareDesc = (TextView) findViewById(R.id.usershare_des);
        userShareButton = (LButton) findViewById(R.id.lb_usershare);
        userShareButton.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        userShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showShareDialog();

            }
        });

        // Any of these package names may be absent from the bundle.
        String pkg1 = junkBundle.getString("cache_p1");
        String pkg2 = junkBundle.getString("cache_p2");
        String pkg3 = junkBundle.getString("cache_p3");


        Random resultRandom = new Random();
        // nextInt(2) returns 0 or 1, so each caption shows about half the time.
        if (resultRandom.nextInt(2) == 1) {
            userShareDesc.setText("Help friends find their top 3 most wasterful apps");
            userShareButton.setText("HELP MY FRIENDS");
        } else {


            userShareDesc.setText("Awesome! You beat 95% of other users");
            userShareButton.setText("SHARE");
        }


        // A package that is not installed throws and ends the try block. Rows filled before the
        // failure remain, while later icons, names and all sizes stay unset.
        try {
            userShareIcon1.setImageDrawable(packageManager.getApplicationIcon(pkg1));
            userShareIcon2.setImageDrawable(packageManager.getApplicationIcon(pkg2));
            userShareIcon3.setImageDrawable(packageManager.getApplicationIcon(pkg3));

            userShareName1.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg1, 0)).toString());
            userShareName2.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg2, 0)).toString());
            userShareName3.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg3, 0)).toString());
            // Sizes are randomised: 7.16 plus a value in [0,1), rounded to two decimals, gives
            // 7.16 to 8.16 MB for the first row, and each next row is one lower. Example:
            // nextDouble 0.456 gives roundTo(7.616, 2) = 7.62.
            userShareSize1.setText(roundTo(7.16 + resultRandom.nextDouble(), 2) + "MB");
            userShareSize2.setText(roundTo(6.16 + resultRandom.nextDouble(), 2) + "MB");
            userShareSize3.setText(roundTo(5.16 + resultRandom.nextDouble(), 2) + "MB");
        } catch (PackageManager.NameNotFoundException e) {

        }

    }

    /**
     * Routes both the whatsapp row and its button to onClick; onCreate sets their visibility
     * afterwards.
     */
    private void initWhatsApp() {

        whatsAppLayout = (RelativeLayout) findViewById(R.id.rl_result_whatsapp);
        whatsAppLayout.setOnClickListener(this);
        whatsAppButton = (Button) findViewById(R.id.button_whatsapp);
        whatsAppButton.setOnClickListener(this);


    }

    /**
     * Non-null only after initFirstMemoryView has run; onCreate uses this to keep the share card
     * off the first-run screen.
     */
    private LinearLayout firstMemoryLayout;
    private TextView cleanAppNumsText;

    /**
     * Builds the first-run screen. It loads the top user apps and the total size on a worker, then
     * fills up to three rows on the main thread. It also builds both usage-access dialogs and the
     * overlay toast, shows the prompt with a random count of 10 to 19 apps, and wires both the
     * card and its button to the same action.
     */
    private void initFirstMemoryView() {


        topAppScanner = new AppScanner2(getApplicationContext());
        frozenItems = new ArrayList<FrozenItem>();

        topIcon1 = (ImageView) findViewById(R.id.x1_icon);
        topIcon2 = (ImageView) findViewById(R.id.x2_icon);
        topIcon3 = (ImageView) findViewById(R.id.x3_icon);
        topName1 = (TextView) findViewById(R.id.name_one);
        topName2 = (TextView) findViewById(R.id.name_two);
        topName3 = (TextView) findViewById(R.id.name_three);
        topSize1 = (TextView) findViewById(R.id.size_one);
        topSize2 = (TextView) findViewById(R.id.size_two);
        topSize3 = (TextView) findViewById(R.id.size_three);

        appScanner = new AppScanner(getApplicationContext());


        // The scans run off the main thread; their results are applied through runOnUiThread
        // because views may only change on the main thread.
        new Thread() {
            public void run() {


                frozenItems = topAppScanner.loadTopUserApps();

                totalSize = appScanner.getTotalSize();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        // Fills as many rows as there are items, up to three; an empty list leaves
                        // all rows as laid out.
                        if (frozenItems.size() > 2) {
                            topIcon1.setImageDrawable(frozenItems.get(0).icon);
                            topName1.setText(frozenItems.get(0).name);
                            topSize1.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(0).size));
                            topIcon2.setImageDrawable(frozenItems.get(1).icon);
                            topName2.setText(frozenItems.get(1).name);
                            topSize2.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(1).size));
                            topIcon3.setImageDrawable(frozenItems.get(2).icon);
                            topName3.setText(frozenItems.get(2).name);
                            topSize3.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(2).size));
                        } else {
                            if (frozenItems.size() > 1) {
                                topIcon1.setImageDrawable(frozenItems.get(0).icon);
                                topName1.setText(frozenItems.get(0).name);
                                topSize1.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(0).size));
                                topIcon2.setImageDrawable(frozenItems.get(1).icon);
                                topName2.setText(frozenItems.get(1).name);
                                topSize2.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(1).size));

                            } else {
                                if (frozenItems.size() > 0) {
                                    topIcon1.setImageDrawable(frozenItems.get(0).icon);
                                    topName1.setText(frozenItems.get(0).name);
                                    topSize1.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(frozenItems.get(0).size));


                                }

                            }
                        }
                    }
                });


            }

            ;
        }.start();

        // Order matters: initPopup builds the firstAlertDialog that the click handlers below show,
        // and initUsageAccessToast creates the reflectToast that initPopup's listener shows.
        initPopup();
        initUsageAccessToast();


        firstMemoryLayout = (LinearLayout) findViewById(R.id.first_memory_aleart);
        firstMemoryLayout.setVisibility(View.VISIBLE);


        cleanAppNumsText = (TextView) findViewById(R.id.clean_appnums);
        Random random = new Random();
        // nextInt(10) gives 0 to 9, so appNums is 10 to 19.
        int appNums = 10 + random.nextInt(10);
        cleanAppNumsText.setText(
                Html.fromHtml("Clean <font color='#f52626'>" + appNums + "</font> battery draining background apps and enable Charge Master."));


        firstBoostButton = (LButton) findViewById(R.id.lbutton_first_boost);
        firstMemoryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting clock-on here means a later tap on the boost-charge tile opens the store
                // listing instead of running the slide animation.
                AppPrefs.setClockOn(getApplicationContext(), true);
                // KITKAT_WATCH is API 20, so API 21 and above get the usage-access prompt, while
                // older versions go straight to PhoneBoostActivity.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    firstAlertDialog.show();
                } else {

                    startActivity(new Intent(ShowCleanActivity_Rub.this, PhoneBoostActivity.class));
                    finish();
                }
            }
        });
        firstBoostButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.setClockOn(getApplicationContext(), true);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    firstAlertDialog.show();
                } else {

                    startActivity(new Intent(ShowCleanActivity_Rub.this, PhoneBoostActivity.class));
                    finish();
                }
            }
        });

    }

    /**
     * Builds the first-run usage-access dialog; outside taps cancel it.
     */
    private void initPopup() {
        firstAlertDialog = new FirstAlertDialog(ShowCleanActivity_Rub.this,
                R.style.CustomDialog4, new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_first_aleart_shang:


                        // When usage access is still missing, this opens the system usage access
                        // settings and records through Cssqs that the user was sent there;
                        // onResume checks that flag to continue once access is granted.
                        if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            startActivity(intent);


                            AppPrefs.setCssqs(getApplicationContext(), true);

                            // A worker sleeps five seconds and then hides the toast, so the hint
                            // stays over the settings screen for that time.
                            if (reflectToast != null) {
                                reflectToast.show();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(5000);

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        reflectToast.hide();
                                        super.run();
                                    }

                                    ;
                                }.start();

                            }


                        } else {
                            // Access is already granted, so this goes straight to the boost screen
                            // and closes this one.
                            startActivity(new Intent(ShowCleanActivity_Rub.this, PhoneBoostActivity.class));
                            firstAlertDialog.dismiss();
                            finish();
                        }


                        break;
                    // The secondary option skips usage access entirely.
                    case R.id.rl_first_aleart_xia:

                        startActivity(new Intent(ShowCleanActivity_Rub.this, PhoneBoostActivity.class));
                        firstAlertDialog.dismiss();
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        firstAlertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the info dialog and the overlay toast that both dialogs show.
     */
    private void initUsageAccessToast() {

        alertInfoDialog = new AlertInfoDialog(ShowCleanActivity_Rub.this,
                R.style.CustomDialog4, new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancel1:
                        alertInfoDialog.dismiss();
                        break;
                    case R.id.bt_gotit1:

                        // firstAlertDialog already exists here, because initPopup runs before this
                        // method in initFirstMemoryView.
                        firstAlertDialog.dismiss();
                        alertInfoDialog.dismiss();

                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);


                        if (reflectToast != null) {
                            reflectToast.show();
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(5000);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    reflectToast.hide();
                                    super.run();
                                }

                                ;
                            }.start();

                        }


                        break;

                    default:
                        break;
                }
            }
        });


        // Created once per first-run screen; both dialogs show this same instance.
        reflectToast = ReflectToast.makeText(getApplicationContext(), "jdoe", Toast.LENGTH_SHORT);
        reflectToast.setAnimationStyle(R.style.anim_authoritytoast);


    }

    private RelativeLayout move2sdLayout;
    /**
     * Sets up the app-lock and move-to-SD tiles. The lock tile is hidden on API 23 and above
     * without overlay permission. The move tile shows only when secondary storage reports a
     * positive size; any exception from the size check leaves both move views as the layout set
     * them.
     */
    private void initLockAndMoveToSd() {

        lockLayout = (RelativeLayout) findViewById(R.id.lock);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                lockLayout.setVisibility(View.GONE);
            }
        }

        lockFrame = (LFrameLayout) findViewById(R.id.lframelayout_lock);
        lockFrame.setOnClickListener(this);
        lockText = (TextView) findViewById(R.id.textView_lock);
        lockText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        move2sdFrame = (LFrameLayout) findViewById(R.id.lframelayout_move2sd);
        move2sdFrame.setOnClickListener(this);

        moveText = (TextView) findViewById(R.id.textView_move);
        moveText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        move2sdLayout = (RelativeLayout) findViewById(R.id.move2sd);

        try {
            storageSizer = new SecondaryStorageSizer(getApplicationContext());
            if (storageSizer.getSecondaryStorageSize() > 0) {
                move2sdLayout.setVisibility(View.VISIBLE);
                move2sdFrame.setVisibility(View.VISIBLE);
            } else {
                move2sdLayout.setVisibility(View.GONE);
                move2sdFrame.setVisibility(View.GONE);
            }
        } catch (Exception e) {


        }

    }

    /**
     * Sum of the four media sizes; message 753 computes and stores it, then resets it to 0.
     */
    private long junkTotalSize;
    private MediaStore2 junkScanner;

    /**
     * If the media helper is available, loads images, videos, audio and voice notes on a worker
     * and posts 753 once all four finish. It is called on every onResume, so each return to the
     * screen starts another scan.
     */
    private void startJunkScan() {
        if (MediaStore2.isAvailable()) {
            junkScanner = MediaStore2.getInstance();
            junkTotalSize = 0;
            new Thread() {
                public void run() {
                    junkScanner.loadImages();
                    junkScanner.loadVideos();
                    junkScanner.loadAudios();
                    junkScanner.loadVoices();
                    handler.sendEmptyMessage(753);
                }

                ;
            }.start();
        }

    }

    /**
     * Only loads the ad; the first-run path calls initFirstMemoryView instead, so each screen
     * shows one or the other.
     */
    private void initAds() {


        loadAd();


    }

    /**
     * Reuses a cached native ad from AdHolder if it was loaded less than 1,800,000 ms (30 minutes)
     * ago, preferring the app-install ad. Otherwise it requests a new ad, shows whichever format
     * arrives, caches it while clearing the other format, and records the load time. On failure
     * nothing is added and the container keeps its layout visibility.
     */
    private void loadAd() {

        adContainer = (FrameLayout) findViewById(R.id.fl_rom_admob_mediation);
        // One slide animation is shared by whichever ad path runs.
        adSlideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.translate_tobottom_manager);
        // Example: last load at T and now T + 20 minutes gives 1,200,000 < 1,800,000, so the
        // cached ad is reused; at T + 31 minutes a new request is made.
        if (AdHolder.getInstance().installAd3 != null && System.currentTimeMillis()
                - AppPrefs.getFbResult(getApplicationContext()) < 1800000) {



            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install_result, null);
            fillAppInstallAd(AdHolder.getInstance().installAd3, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.startAnimation(adSlideAnimation);
        } else {
            if (AdHolder.getInstance().contentAd3 != null && System.currentTimeMillis()
                    - AppPrefs.getFbResult(getApplicationContext()) < 1800000) {


                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content_result, null);
                fillContentAd(AdHolder.getInstance().contentAd3,
                        adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.startAnimation(adSlideAnimation);
            } else {

                AdLoader adLoader = new AdLoader.Builder(getApplicationContext(),
                        AdUnitIds.adUnitId4)
                        .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                        .inflate(R.layout.ad_app_install_result, null);
                                fillAppInstallAd(nativeAppInstallAd, adView);
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.startAnimation(adSlideAnimation);
                                // Only one cached format is kept, so the next screen opened within
                                // 30 minutes shows this same ad.
                                AdHolder.getInstance().installAd3 = nativeAppInstallAd;
                                AdHolder.getInstance().contentAd3 = null;
                                AppPrefs.setFbResult(getApplicationContext(), System.currentTimeMillis());
                            }
                        })
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                            @Override
                            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                        .inflate(R.layout.ad_content_result, null);
                                fillContentAd(nativeContentAd, adView);
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.startAnimation(adSlideAnimation);
                                AdHolder.getInstance().installAd3 = null;
                                AdHolder.getInstance().contentAd3 = nativeContentAd;
                                AppPrefs.setFbResult(getApplicationContext(), System.currentTimeMillis());
                            }
                        })


                        .withAdListener(new AdListener() {

                            // Failure is ignored and no placeholder is shown.
                            @Override
                            public void onAdFailedToLoad(int errorCode) {


                            }

                            @Override
                            public void onAdLoaded() {

                                super.onAdLoaded();
                            }
                        }).build();

                // An empty extras bundle is passed for the mediation adapter class.
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                        .addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class, new Bundle()).build());

            }
        }

    }


    private ArrayList<AppSummary> videoList;

    /**
     * Attaches an empty adapter, starts the async fetch, and on a tap opens ShowWebViewActivity
     * with the tapped item's pkg field under "movie_url".
     */
    private void initInfoList() {

        infoListView = (MyListView) findViewById(R.id.lv_information);
        infoAdapter = new MovieClipAdapter(getApplicationContext());
        infoListView.setAdapter(infoAdapter);
        new LoadVideosTask().execute();

        infoListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(),
                        ShowWebViewActivity.class);
                // position indexes the adapter's current items, which LoadVideosTask has replaced
                // with the fetched list.
                intent.putExtra("movie_url", infoAdapter.getItems().get(position).pkg);
                startActivity(intent);
            }
        });


    }

    /**
     * Fetches the video list over HTTP in the background and fills the list on the main thread; a
     * null response, a null parse result or an empty list leaves the list hidden.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, String> {

        /**
         * Builds the request from the server base, language, country, network type, SDK version
         * and device-derived values, and returns the raw response text.
         */
        protected String fetchVideos(Void... params) {
            return HttpUtils
                    .get(VideoListParser.getServer(getApplicationContext()) + "/dutube/api/videolist?la=" + BitmapUtils2.getLanguage() + "&pn=0&rn=10&refresh=1&catg=0&lo=" + DeviceInfo.getCountryOrDefault(getApplicationContext()) + "&env=" +
                            DeviceInfo.getMacAddressNoColons() + "-" + DeviceInfo.getNetworkTypeName(getApplicationContext()) + "-gp--" + DeviceInfo.randomTwoDigits() + "-" +
                            DeviceInfo.getMacAddressNoColons() + "-" + DeviceInfo.getSdkVersion());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread.
            return fetchVideos(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread, called from onPostExecute.
         */
        protected void showVideos(String results) {
            super.onPostExecute(results);
            if (results != null) {

                videoList = VideoListParser.parseVideos(results);
                if (videoList != null) {
                    if (videoList.size() > 0) {
                        infoListView.setVisibility(View.VISIBLE);
                        // The list is passed to updateItems with true, and the change is then
                        // announced with notifyDataSetChanged.
                        infoAdapter.updateItems(videoList, true);
                        infoAdapter.notifyDataSetChanged();
                    }

                }

            }

        }

        @Override
        protected void onPostExecute(String result) {
            showVideos(result);
        }

    }


    /**
     * Rounds half up to newScale decimals by scaling, adding 0.5 and flooring. Example:
     * roundTo(7.456, 2) is floor(745.6 + 0.5) / 100 = 7.46, and roundTo(-2.5, 0) is floor(-2.0) =
     * -2. The result is boxed and would be null only if the arithmetic threw.
     */
    public Double roundTo(double doubel, int newScale) {
        Double roundResult = null;
        try {
            double factor = Math.pow(10.0, newScale);
            roundResult = Math.floor(doubel * factor + 0.5) / factor;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return roundResult;
    }


    /**
     * Looks up the result views and loads the counter and slide animations; onCreate must call it
     * before touching veryCleanText, numsLayout, resultCircleView or the animations.
     */
    public void initViews() {

        diyiciBgLayout = (RelativeLayout) findViewById(R.id.rl_diyici_bg);
        backToHomeButton = (LButton) findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);

        leftLayout = (LinearLayout) findViewById(R.id.ll_left);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        leftSlideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tran_ll_left);
        // fillAfter keeps the halves in their slid-out positions.
        leftSlideAnimation.setFillAfter(true);
        rightSlideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tran_ll_right);
        rightSlideAnimation.setFillAfter(true);

        rubIconLayout = (RelativeLayout) findViewById(R.id.rub_icon);
        veryCleanText = (TextView) findViewById(R.id.veryclean);
        veryCleanText.setTypeface(FontUtils.loadRobotoMedium(getApplication()));
        resultText = (TextView) findViewById(R.id.tv_jieguo_rub);
        resultText.setTypeface(FontUtils.loadRobotoLight(this));
        resultUnitText = (TextView) findViewById(R.id.tv_jieguo_rub_danwei);
        resultUnitText.setTypeface(FontUtils.loadRobotoLight(this));
        cleanedText = (TextView) findViewById(R.id.cleaned);
        cleanedText.setTypeface(FontUtils.loadRobotoLight(this));
        numsLayout = (LinearLayout) findViewById(R.id.ll_nums);
        topNumsLayout = (LinearLayout) findViewById(R.id.ll_nums_top);
        numsToTopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zerotoall_totop);
        numsToBottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zerotoall_tobottom);
        scaleToZeroAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_alltozero);
        resultCircleView = (ResultCircleView) findViewById(R.id.resultcircleview);

        titleText = (TextView) findViewById(R.id.junkshow_titlename);
        titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        toTopButton = (LImageButton) findViewById(R.id.rub_totop);

        bottomLayout = (LinearLayout) findViewById(R.id.rub_bottom);

    }


    /**
     * Called to read total memory of system.
     *
     * @return Total kbytes
     */
    public long readTotalMemory() {
        // Reads only the first line of /proc/meminfo, for example "MemTotal:  3867432 kB", and
        // parses the digits between ':' and 'k', giving 3867432.
        final String FILE_PATH = "/proc/meminfo";

        String line = null;

        BufferedReader buffer = null;
        try {
            buffer = new BufferedReader(new FileReader(FILE_PATH), 8);
            line = buffer.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Integer.parseInt(line.substring(line.indexOf(':') + 1,
                line.indexOf('k')).trim());
    }


    /**
     * Records the battery level; registering for the sticky ACTION_BATTERY_CHANGED delivers the
     * current state right after registerReceiver, so batteryLevel is normally set well before
     * message 2000 reads it.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Stores the raw "level" extra without dividing by "scale", so it reads as a
                // percentage only when scale is 100.
                batteryLevel = intent.getIntExtra("level", -1);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showcleanactivity_rub);




        // Must run before the views it binds are used below.
        initViews();
        random = new Random();
        // Days since the stored boot time, counting the first day as 1: 3 days and 1 hour after it
        // gives 3 + 1 = 4, and an unset value (0) gives 1.
        if (AppPrefs.getBooTime(getApplicationContext()) == 0) {
            usageDays = 1;
        } else {
            usageDays = (int) ((System.currentTimeMillis() - AppPrefs.getBooTime(getApplicationContext())) / 86400000) + 1;
        }
        if (AppPrefs.getSyt(getApplicationContext()) > 0) {

        }

        // nextDouble is in [0,1), so A is in [10,50) and B is in [10,30).
        randomOffsetA = 10 + random.nextDouble() * 40;
        randomOffsetB = 10 + random.nextDouble() * 20;
        decimalFormat = new DecimalFormat("#.00");
        powerStatusText = (TextView) findViewById(R.id.tv_powerstatus);
        speedUpText = (TextView) findViewById(R.id.tv_seppdup);
        tapCheckText = (TextView) findViewById(R.id.tap_check);
        tapCheckText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        powerStatusFrame = (LFrameLayout) findViewById(R.id.lframelayout_powerstatus);
        powerStatusFrame.setOnClickListener(this);

        ayaTubeFrame = (LFrameLayout) findViewById(R.id.lframelayout_ayatube);
        ayaTubeFrame.setOnClickListener(this);
        installText = (TextView) findViewById(R.id.textView_install);
        installText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        boostChargeFrame = (LFrameLayout) findViewById(R.id.lframelayout_boostcharge);
        boostChargeFrame.setOnClickListener(this);
        enableText = (TextView) findViewById(R.id.textView_enable);
        enableText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));


        // Registered before the result sequence starts, so the level is available to message 2000.
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);

        // Counters from three separate preference files, each defaulting to 0.
        SharedPreferences prefs = getSharedPreferences("fankui", Context.MODE_PRIVATE);
        feedbackCount = prefs.getInt("fk", 0);
        SharedPreferences prefsPingFen = getSharedPreferences("pingfen", Context.MODE_PRIVATE);
        ratingCount = prefsPingFen.getInt("pf", 0);

        usagePrefs = getSharedPreferences("cishu", Context.MODE_PRIVATE);
        usageCount = usagePrefs.getInt("cs", 0);


        headerBackButton = (LImageButton) findViewById(R.id.header_left_showclean2_rub);
        headerBackButton.setOnClickListener(this);
        shareButton = (LImageButton) findViewById(R.id.iv_share_rub);
        // Shows sharePopup at the top-right of the screen, 2 dp in from the edge and 2 dp below
        // the status bar; initSharePopup builds sharePopup later in onCreate, before any tap can
        // arrive.
        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.showAtLocation(rubIconLayout, Gravity.TOP | Gravity.RIGHT,
                        DisplayUtils.dipToPx(getApplicationContext(), 2.0f), DisplayUtils.dipToPx(getApplicationContext(), 2.0f)
                                + DisplayUtils.getStatusBarHeight(getApplicationContext()));

            }
        });


        Intent intent = getIntent();
        // Missing extras default to false and 0.
        stopAnimations = intent.getBooleanExtra("stopcanim", false);
        long juti = intent.getLongExtra("juti", 0);
        // Integer division first truncates juti to whole kilobytes, then roundTo converts to
        // megabytes with two decimals. Example: juti 15,728,640 gives 15,360 KB and 15.0 MB, while
        // juti 0 gives 0.0 and takes the small path.
        cleanedMb = (double) (juti / 1024);

        cleanedMb = roundTo(cleanedMb / 1024, 2);


        smallNumLayout = (LinearLayout) findViewById(R.id.ll_small_num);
        smallVeryCleanText = (TextView) findViewById(R.id.small_veryclean);
        smallNumText = (TextView) findViewById(R.id.small_num);
        // Small path: shows the "very clean" texts, hides the counter, lets the circle animate
        // without progress, then posts 100 from a thread.
        if ((cleanedMb < 10)) {
            smallVeryCleanText.setVisibility(View.VISIBLE);
            veryCleanText.setVisibility(View.VISIBLE);

            numsLayout.setVisibility(View.GONE);
            resultCircleView.setShowProgress(false);
            resultCircleView.setAnimating(true);

            new Thread() {
                public void run() {
                    super.run();


                    handler.sendEmptyMessage(100);


                }

                ;
            }.start();
        } else {
            // Counting path: shows the compact size and scales the counter row in from the top and
            // the bottom.
            smallNumLayout.setVisibility(View.VISIBLE);
            // size rounded down to whole kilobytes
            smallNumText.setText(SizeFormatter.formatSizeWithUnit(juti / 1024 * 1024));

            topNumsLayout.setAnimation(numsToTopAnimation);
            cleanedText.setAnimation(numsToBottomAnimation);
            numsToTopAnimation.start();
            numsToBottomAnimation.start();
            // Counts progressValue up on a worker every 5 ms until it reaches cleanedMb, posting
            // each value to the text views.
            new Thread() {
                public void run() {
                    super.run();
                    while (running) {
                        // Adding 5.1 and rounding to a whole number advances by 5 per step while
                        // below 1024: 0, 5, 10, 15. From 1024 up the value is no longer rounded
                        // and grows by 5.1 per step.
                        progressValue += 5.1;
                        if (progressValue < 1024) {
                            progressValue = roundTo(progressValue, 0);
                        }
                        // View.post hands the update to the main thread; the runnable reads
                        // progressValue when it runs, which may already be a newer value.
                        resultText.post(new Runnable() {
                            public void run() {
                                if (progressValue < 1024) {
                                    resultText.setText("" + (int) progressValue);
                                    resultUnitText.setText("MB");
                                } else {
                                    resultText.setText("" + roundTo(progressValue / 1024, 1));
                                    resultUnitText.setText("GB");
                                }
                            }
                        });
                        try {
                            sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Example: cleanedMb 15.0 stops after three steps at 15, and a target such
                        // as 12.34 also stops at 15, the first value not below it.
                        if (progressValue >= cleanedMb) {
                            running = false;
                        }

                    }
                    // Hands over to the shared handler once counting stops.
                    handler.sendEmptyMessage(100);
                }

                ;
            }.start();
        }


        // readTotalMemory returns kilobytes; at 1 GB or more memoryMb holds gigabytes with two
        // decimals, otherwise megabytes. Example: 3,867,432 kB divided by 1024 twice is 3 in
        // integer math, so memoryMb = roundTo(3.688..., 2) = 3.69.
        if (readTotalMemory() / 1024 / 1024 >= 1) {
            memoryMb = roundTo(readTotalMemory() / 1024.0 / 1024.0, 2);
        } else {
            memoryMb = roundTo(readTotalMemory() / 1024.0, 2);
        }


        initLockAndMoveToSd();


        // Float-window prompt: the check button clears Xf, so message 2000 stops offering the
        // prompt, and starts FloatWindowService; the close button only dismisses.
        startDialog = new StartFloatDialog(ShowCleanActivity_Rub.this,
                R.style.CustomDialog4, new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialogstartfloat_check:

                        AppPrefs.setXf(getApplicationContext(), 0);

                        Intent serviceIntent = new Intent(getApplicationContext(), FloatWindowService.class);
                        startService(serviceIntent);
                        startDialog.dismiss();
                        break;
                    case R.id.startdialog_close:
                        startDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        // Outside taps do not close it; one of its buttons must be used.
        startDialog.setCanceledOnTouchOutside(false);


        initWhatsApp();

        // Gfam marks the first-run screen and is cleared at once, so that screen appears only
        // once. The first run gets the dark background and the usage-access card; later runs get
        // the ad, and the whatsapp row shows only when the last stored media total exceeds 200 MB
        // (209,715,200 bytes).
        if (AppPrefs.isGfam(getApplicationContext())) {
            AppPrefs.setGfam(getApplicationContext(), false);
            diyiciBgLayout.setBackgroundColor(Color.parseColor("#33373D"));
            initFirstMemoryView();
            if (MediaStore2.isAvailable()) {
                whatsAppLayout.setVisibility(View.VISIBLE);
            } else {
                whatsAppLayout.setVisibility(View.GONE);
            }

        } else {
            initAds();
            // The stored total comes from an earlier scan, because the scan started by this
            // screen's onResume finishes only after onCreate.
            if (MediaStore2.isAvailable() && AppPrefs.getTotalWhatsapp(getApplicationContext()) > 200 * 1024 * 1024) {
                whatsAppLayout.setVisibility(View.VISIBLE);
            } else {
                whatsAppLayout.setVisibility(View.GONE);
            }

        }
        if (whatsAppLayout.getVisibility() == View.VISIBLE) {

        }

        try {
            // The new Bundle is replaced straight away by the intent's "junkb" bundle, which can
            // be null.
            junkBundle = new Bundle();
            junkBundle = getIntent().getBundleExtra("junkb");
            // The share card needs more than 10 MB cleaned, a screen other than the first-run one,
            // a bundle, and the daily gate passed; passing the gate sets the next allowed time to
            // now plus 86,400,000 ms (one day).
            if ((cleanedMb > 10) && (firstMemoryLayout == null)) {
                if (junkBundle != null) {
                    if (System.currentTimeMillis() > AppPrefs.getShareU(getApplicationContext())) {
                        AppPrefs.setShareU(getApplicationContext(), System.currentTimeMillis() + 86400000);
                        initUserShare();
                    }
                }
            }

        } catch (Exception e) {


        }


        // Built last; the share button's listener reads sharePopup only when tapped.
        initSharePopup();
        initInfoList();


    }

    /**
     * Days since the stored boot time, computed in onCreate.
     */
    private int usageDays;
    private int ratingCount;

    private ResultCircleView resultCircleView;
    /**
     * Loop flag for the counting thread; the worker sets it false once the target is reached.
     */
    private boolean running = true;
    /**
     * Total memory in gigabytes or megabytes depending on its size, computed in onCreate.
     */
    private Double memoryMb;
    private TextView resultText, resultUnitText, cleanedText;
    /**
     * Counter value in MB, written by the counting thread and read by the posted runnables and by
     * message 101.
     */
    private double progressValue = 0;


    private LImageButton shareButton, headerBackButton;
    private int feedbackCount;


    private Animation numsToTopAnimation, numsToBottomAnimation, scaleToZeroAnimation;


    /**
     * Unregisters the battery receiver and cancels the counter, shrink and ball animations,
     * detaching them from their views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);

        // The null checks cover animations that were never loaded; ballAnimationSet exists only if
        // message 2000 ran.
        if (numsToTopAnimation != null) {
            numsToTopAnimation.cancel();
            topNumsLayout.clearAnimation();
        }
        if (numsToBottomAnimation != null) {
            numsToBottomAnimation.cancel();
            cleanedText.clearAnimation();
        }

        if (scaleToZeroAnimation != null) {
            scaleToZeroAnimation.cancel();
            numsLayout.clearAnimation();
        }

        if (ballAnimationSet != null) {
            ballAnimationSet.cancel();
        }


    }


    /**
     * Back goes to MainActivity with "kongzhi" set to 1 and finishes this screen; other keys take
     * the default path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("kongzhi", 1);
        startActivity(intent);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with MobclickAgent.onResume so the analytics library can measure time spent on this
     * screen.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each resume replays the reveal or sets the flat background, starts a media scan, and checks
     * whether usage access was just granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!stopAnimations) {
            startRevealAnimation();
        } else {
            rubIconLayout.setBackgroundColor(Color.parseColor("#33373D"));
        }
        startJunkScan();
        // Continues to PhoneBoostActivity on API 21 and above only when the first-run screen was
        // built (topIcon1 set), the user was sent to settings (Cssqs), and access is now granted;
        // the extra "xuniboolean" is set to true for that screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (topIcon1 != null) {
                if (AppPrefs.isCssqs(getApplicationContext())) {
                    if (!UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
                        Intent intent = new Intent(this, PhoneBoostActivity.class);
                        intent.putExtra("xuniboolean", true);
                        startActivity(intent);
                        firstAlertDialog.dismiss();
                        finish();
                    }
                }

            }

        }
        MobclickAgent.onResume(this);
    }

    protected void onStop() {
        super.onStop();


    }

    /**
     * Dispatches clicks from every view that registered this activity as its listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            // The header back button and the back-to-home button both return to MainActivity the
            // same way the Back key does.
            case R.id.header_left_showclean2_rub:
            case R.id.backtohome:

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);


                intent.putExtra("kongzhi", 1);
                startActivity(intent);

                finish();
                break;


            // Opens a store listing through ACTION_VIEW.
            case R.id.lframelayout_powerstatus:
                Intent intentX = new Intent();
                intentX.setAction("android.intent.action.VIEW");
                Uri content_url = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.axapp.batterysaver");
                intentX.setData(content_url);
                startActivity(intentX);
                break;
            case R.id.lframelayout_ayatube:
                Intent intentAya = new Intent();
                intentAya.setAction("android.intent.action.VIEW");
                Uri aya_url = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.aioapp.gallery");
                intentAya.setData(aya_url);
                startActivity(intentAya);
                break;
            case R.id.lframelayout_boostcharge:

                // The first tap with clock-on unset turns it on, stops further taps on the tile
                // and slides the halves apart; once clock-on is set, taps open the store listing.
                // firstMemoryLayout's click also turns clock-on on.
                if (AppPrefs.isClockOn(getApplicationContext())) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url1 = Uri
                            .parse("https://play.google.com/store/apps/details?id=com.axapp.batterysaver");
                    intent1.setData(content_url1);
                    startActivity(intent1);
                } else {
                    AppPrefs.setClockOn(getApplicationContext(), true);
                    boostChargeFrame.setClickable(false);
                    leftLayout.startAnimation(leftSlideAnimation);
                    rightLayout.startAnimation(rightSlideAnimation);
                    leftLayout.setVisibility(View.VISIBLE);


                }


                break;
            case R.id.lframelayout_lock:
                // With no stored app-lock password the tile opens password setup; otherwise it
                // opens password entry.
                if (TextUtils.isEmpty(AppPrefs.getAppLockPassword(getApplicationContext()))) {
                    startActivity(new Intent(getApplicationContext(), SetPassWordActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), InPutPassWordActivity.class));

                }


                break;

            case R.id.lframelayout_move2sd:

                startActivity(new Intent(getApplicationContext(), MoveToSDCardActivity.class));

                break;


            case R.id.rl_result_whatsapp:
            case R.id.button_whatsapp:

                startActivity(new Intent(getApplicationContext(), WhatsAppActivity.class));

                break;

            default:
                break;
        }
    }


}
