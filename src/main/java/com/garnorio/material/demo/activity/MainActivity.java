/*
 * Runs the cleaner app's home screen. onCreate wires the views, the pager, the drawer, the
 * snapping scroll view and the popups, starts background services, and requests two native ads.
 * Each onResume reruns startProgressAnimation, which measures RAM and storage into ramUsage and
 * diskUsage. updatePagerState then reads those two values to pick at most one alert card for the
 * second pager page, and onClick sends every tile, menu row and card button to its feature screen.
 * Several fields must be set before others are used, so the order of the init calls in onCreate
 * matters.
 */
package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.demo.floatwindowdemo.FloatWindowService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.ixmero.DaemonService;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.adapter.base.ViewPagerAdapter;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;
import com.melvavio.applock.service.WatchDogService;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.localmedia.LocalMediaActivity;
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.AppChecker;
import com.app.utils.AppPrefs;
import com.app.utils.BitmapUtils2;
import com.app.utils.DisplayUtils;
import com.app.utils.FontUtils;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.AVLoadingIndicatorView;
import com.melvavio.view.CircleImageView;
import com.melvavio.view.MainRoundProgressBar;
import com.melvavio.view.MainScrollView;
import com.melvavio.view.MyViewPager;
import com.melvavio.view.toast.CustomToast;
import com.melvavio.whatsapp.WhatsAppActivity;
import com.zennolix.dialog.AdGiftDialog;
import com.zennolix.dialog.ExitDialog;
import com.zennolix.dialog.FollowFacebookDialog;
import com.zennolix.dialog.ShareDialog;
import com.yzy.supercleanmaster.service.ServiceToggle;
import com.yzy.supercleanmaster.widget.circleprogress.MemoryUtils;

import dashedcircularprogress.painter.DashedCircularProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MainActivity:
 * 主界面。
 */

public class MainActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Loaded in initMenu; when it ends, its listener hides homeScrollLayout again, so the to-top
	 * hint shows only for the length of one animation.
	 */
	private Animation toTopAnimation;
	private LImageButton toTopButton;
	private LinearLayout homeScrollLayout;
	
	private LinearLayout leftLayout;
	private TextView appNameText;
	private Typeface robotoMedium;
	private com.melvavio.view.toast.ReflectToast toast;
	
	MainRoundProgressBar roundProgressBar;
	DashedCircularProgress dashedProgress;
	private ViewGroup.LayoutParams pagerParams;
	private ImageView alertIcon;
	private TextView alertTitleText;
	private TextView alertSubtitleText;
	private TextView alertExtraText;
	private Button alertButton;
	private LinearLayout alertContainer;
	
	private LinearLayout pageDotsLayout;
	/**
	 * Replaced on every startProgressAnimation call; the earlier timer is cancelled first so that
	 * repeated resumes never leave two animations stepping the same views.
	 */
	private Timer progressTimer;
	private Timer textTimer;
	/**
	 * Always two entries, matching the two pages added to pagerViews; onPageSelected indexes into
	 * this array by page position.
	 */
	private ImageView[] pageDots;
	private MyViewPager mainPager;
	private List<View> pagerViews;
	private View pageOne;
	private View pageTwo;
	private TextView sizeText;
	private TextView memorySizeText;
	private TextView leftProgressText;
	private TextView leftUnitText;
	private TextView rightProgressText;
	private TextView rightUnitText;
	private TextView capacityText;
	private Button whatsappButton;
	private LImageButton headerLeftButton;
	private LImageButton headerRightButton;
	private LImageButton boostButton;
	private TextView versionText;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private TextView storageText;
	
	private LFrameLayout fileManagerEntry;
	private LFrameLayout batteryEntry;
	private LFrameLayout cpuEntry;
	private TextView fileManagerEntryText;
	private TextView batteryEntryText;
	private TextView cpuEntryText;
	private ImageView lockIcon;
	private ImageView lockIconRed;
	private TextView fileMenuText;
	private TextView lockMenuText;
	private TextView cpuMenuText;
	private TextView commentMenuText;
	private TextView emailMenuText;
	private TextView versionMenuText;
	private TextView betaMenuText;
	private TextView ldsbMenuText;
	private TextView fileManagerIndexText;
	private TextView toolboxIndexText;

	private TextView junkFilesIndexText;
	private TextView phoneBoostIndexText;
	private RelativeLayout whatsappResultLayout;
	private Intent floatWindowIntent;
	/**
	 * Stage value read from AppPrefs in initFeatureIndex: 1 lets onResume show the junk or boost
	 * badge, 2 the toolbox badge, 3 the file-manager badge.
	 */
	private int featureStage;
	private DrawerLayout drawerLayout;
	private View mainMenuLeft;
	private LFrameLayout fileManagerLayout;
	private LFrameLayout cpuCoolerLayout;
	private LFrameLayout commentLayout;
	private LFrameLayout emailLayout;
	private LFrameLayout versionsLayout;
	private LFrameLayout betaLayout;
	private LFrameLayout ldsbLayout;
	private LFrameLayout appManagerLayout;
	private LFrameLayout junkFilesLayout;
	private LFrameLayout phoneBoostLayout;
	private LFrameLayout toolboxLayout;
	private RelativeLayout giftLayout;
	private RelativeLayout giftIconsLayout;
	
	private AVLoadingIndicatorView loadingView;
	private ImageView giftIcon;
	private Animation bounceAnimation;
	private CircleImageView giftAdIcon;
	
	private boolean initialized = false;
	private AdGiftDialog giftDialog;
	
	private int launchFlag;
	private PopupWindow sharePopup;
	private ImageView recommendIcon;
	private ImageView recommendBadge;
	private long lastClickTime;
	
	private ExitDialog exitDialog;
	private FollowFacebookDialog facebookDialog;
	private ShareDialog shareDialog;
	/**
	 * Percentages in 0..100 written by startProgressAnimation and read by updatePagerState, so
	 * they must be measured before the alert card is chosen.
	 */
	private double diskUsage;
	private double ramUsage;
	private int alertType;//0 none 1 charge 2 boost 3 junkfiles
	
	/**
	 * Static handle to the live activity; onDestroy clears it only when it still points at this
	 * instance.
	 */
	public static Context instance;
	private LFrameLayout lockEntryLayout;
	private int launchCount;
	/**
	 * Static flag, true between onResume and onPause, so other code can tell whether this screen
	 * is in the foreground without holding an instance.
	 */
	public static boolean resumed = false;
	private com.zennolix.dialog.BetaGuideDialog loadingDialog;

	/**
	 * Largest scroll offset used by the snapping logic: screen height minus the status bar and
	 * 55dp. For example 1920 - (72 + 165) = 1683 px at density 3.
	 */
	private int maxScrollY;
	/**
	 * Set by the scroll listener: true while the offset is growing, false while it shrinks; the
	 * touch-up handler uses it to choose a snap direction.
	 */
	private boolean scrollingUp;
	private int scrollOffset;
	/**
	 * Volatile because a scroll thread clears it while the UI thread reads it; it stops a second
	 * snap thread from starting while one is running.
	 */
	private volatile boolean scrolling;
	/**
	 * Offset the running snap thread moves toward in 5 px steps; volatile because the snap thread
	 * writes it.
	 */
	private volatile int scrollTarget;
	private MainScrollView mainScroll;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Counter for the storage percentage text; it is reset to 0 and stepped by textTimer up to
	 * (int)diskUsage.
	 */
	private int displayedPercent;
	private LinearLayout llOneLayout;
	private LinearLayout llTwoLayout;
	
	/**
	 * The snap threads are background threads, so every scroll request is posted to the view's UI
	 * queue instead of calling smoothScrollTo directly.
	 */
	private void postScrollTo(final MainScrollView scroll, final int y){
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.smoothScrollTo(0, y);
			}
		});
	}
	
	/**
	 * 滚动到顶部
	 * @param scroll
	 * @param offset
	 */
	private void scrollToTop(final MainScrollView scroll,int offset){
		// Set before the thread starts so that scroll events fired by this animation do not start
		// another snap thread.
		scrolling = true;
		scrollTarget = offset;
		new Thread(){  
            @Override  
            public void run() {  
                while(scrolling){
                	// Moves 5 px per pass with about 1 ms of sleep; from an offset of 1400 it
                	// takes 280 passes to reach 0.
                	scrollTarget -= 5;
                	postScrollTo(scroll, scrollTarget);
                	
                	try {
						sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                	
                	// The target can pass below 0 (for example 3 goes to -2); the loop stops there
                	// and clears the flag so that new snaps are allowed.
                	if(scrollTarget <= 0){
                		scrolling = false;
                		break;
                	}
                }  
            }  
        }.start(); 
	}
	
	/**
	 * 滚动到底部
	 * @param scroll
	 * @param offset
	 */
	private void scrollToBottom(final MainScrollView scroll,int offset){
		// Mirror of scrollToTop: steps the target down the page by 5 px until it reaches
		// maxScrollY. From 280 with a maxScrollY of 1683 that takes 281 passes and ends at 1685.
		scrolling = true;
		scrollTarget = offset;
		new Thread(){  
            @Override  
            public void run() {  
                while(scrolling){
                	scrollTarget += 5;
                	postScrollTo(scroll, scrollTarget);
                	
                	try {
						sleep(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
        		
                	// Compared with maxScrollY and not with the view's own range, so the stop
                	// point depends on the screen-height estimate made in initMenu.
                	if(scrollTarget >= maxScrollY){
                		scrolling = false;
                		break;
                	}
                }  
            }  
        }.start(); 
	}

	/**
	 * Requests one native ad for the gift box using ad unit 1; the result is kept in AdHolder for
	 * AdGiftDialog to show later.
	 */
	private void initGiftAd(){
		giftLayout = (RelativeLayout)findViewById(R.id.rl_gift);
		giftIconsLayout = (RelativeLayout)findViewById(R.id.rl_gift_icons);
		loadingView = (AVLoadingIndicatorView)findViewById(R.id.avloading);
		giftIcon = (ImageView)findViewById(R.id.apptopgift);
		giftAdIcon = (CircleImageView)findViewById(R.id.apptopgift_gg);

		giftIconsLayout.setOnClickListener(this);

		// The request is made only when the layout XML leaves the gift area visible; otherwise the
		// icons stay in their layout state and no ad is requested.
		if(giftLayout.getVisibility() == View.VISIBLE){
		
		 AdLoader adloder = new AdLoader.Builder(getApplicationContext(), AdUnitIds.adUnitId1)
			.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
		         @Override
		         public void onAppInstallAdLoaded(NativeAppInstallAd appInstalledAd) {
		        	appInstalledAd.getIcon();
		        	
		        	giftAdIcon.setVisibility(View.GONE);
		        	giftIcon.setVisibility(View.VISIBLE);
		        	
		        	giftIcon.startAnimation(bounceAnimation);
		        	
		        	// Install and content ads share slot 1, and each callback fills one field and
		        	// nulls the other, so the dialog finds at most one ad to show.
		        	AdHolder.getInstance().installAd1 = appInstalledAd;
		        	AdHolder.getInstance().contentAd1 = null;
		        	
		        	 // Stores the time of the last successful gift-ad load in AppPrefs.
		        	 AppPrefs.setFbGift(getApplicationContext(), System.currentTimeMillis());
		         }
		   }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
		         @Override
		         public void onContentAdLoaded(NativeContentAd contentAd) {
		        	 
		        	 contentAd.getLogo();
		        	 
		        	 giftAdIcon.setVisibility(View.GONE);
		        	 giftIcon.setVisibility(View.VISIBLE);
		        	 
		        	 giftIcon.startAnimation(bounceAnimation);
		        	 
		        	 AdHolder.getInstance().installAd1 = null;
		        	 AdHolder.getInstance().contentAd1 = contentAd;
		        	 
		        	 
		        	 AppPrefs.setFbGift(getApplicationContext(), System.currentTimeMillis());
		         }
		      }).withAdListener(new AdListener() {
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Whether the load fails or succeeds, the spinner is replaced by the clickable
					// icons, so the gift box can still be opened after a failed load.
					giftIconsLayout.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
					
					Log.e("AdLog", "礼物盒失败");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					giftIconsLayout.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
				}
			}).build();
			
		 AdRequest request = new AdRequest.Builder()
			.addNetworkExtrasBundle(MediationAdapter.class, new Bundle())
			.build();
		 
		 adloder.loadAd(request);
		 
		}
	}
	
	/**
	 * Loads the ad for slot 2 in AdHolder in the same way as the gift ad, but with no view
	 * changes; the exit path of exitDialogListener clears this slot.
	 */
	private void initInterstitialAd(){
		AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), AdUnitIds.adUnitId2)
		.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd adLoaded) {
				AdHolder.getInstance().installAd2 = adLoaded;
				AdHolder.getInstance().contentAd2 = null;
				
				
				AppPrefs.setFbExit(getApplicationContext(), System.currentTimeMillis());
			}
		}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd contentAd) {
				AdHolder.getInstance().installAd2 = null;
				AdHolder.getInstance().contentAd2 = contentAd;
				
				AppPrefs.setFbExit(getApplicationContext(), System.currentTimeMillis());
			}
		}).withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		}).build();

		AdRequest request = new AdRequest.Builder()
		.addNetworkExtrasBundle(MediationAdapter.class, new Bundle())
		.build();

		adLoader.loadAd(request);
	}

	/**
	 * Handles the buttons of the back-key exit dialog. The first two ids open a store listing, and
	 * exit releases the held slot-2 ads and returns to the home screen.
	 */
	private View.OnClickListener exitDialogListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ll_batter:
			case R.id.watch_now:
				exitDialog.dismiss();
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				Uri content_url1 = Uri.parse("https://play.google.com/store/apps/details?id=com.axapp.batterysaver");
				intent1.setData(content_url1);
				startActivity(intent1);
				break;
			case R.id.exit:
				exitDialog.dismiss();
				
				// Both slot-2 fields are cleared before leaving, so a stale exit ad is not kept
				// after the user quits.
				try {
					AdHolder.getInstance().installAd2 = null;
					AdHolder.getInstance().contentAd2 = null;
				} catch (Exception e) {}
				
				// Starts the launcher's home activity instead of calling finish(), so this
				// activity stays in its task in the background.
				Intent intent2 = new Intent(Intent.ACTION_MAIN);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent2);
				
				break;
			}
		}
		
	};
	
	/**
	 * Handles the gift dialog: any of the three ad-area ids opens a store listing and then closes
	 * the dialog, and the close icon only dismisses it.
	 */
	private View.OnClickListener giftDialogListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ll_gg:
			case R.id.big_image:
			case R.id.go_tv:
				
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				Uri content_url1 = Uri.parse("https://play.google.com/store/apps/details?id=com.callerapp.block");
				intent1.setData(content_url1);
				startActivity(intent1);
				
				giftDialog.dismiss();
				break;
			case R.id.closeIcon:
				giftDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * 启动次数计数
	 */
	private void countLaunch(){
		// Launch counter kept in the "countName_first" preferences under key "first"; it starts
		// from 0, and commit() writes it synchronously before onCreate goes on.
		launchCount = prefs.getInt("first", 0);
		launchCount++;
		
		prefsEditor.putInt("first", launchCount);
		prefsEditor.commit();
	}
	
	/**
	 * Created on the main thread, so messages sent from the delay thread in startProgressAnimation
	 * run here, where views may be touched.
	 */
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){
			case 119:
				// Message 119 arrives 1.5 s after startProgressAnimation and passes false to the
				// same call that received true when the animation began.
				dashedProgress.a(false);
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Clears both dots before marking the selected one, so exactly one dot is highlighted
			// for position 0 or 1.
			for (int i = 0; i < 2; i++) {
				pageDots[i].setImageResource(R.drawable.circle_main_pager_false);
			}
			pageDots[position].setImageResource(R.drawable.circle_main_pager_true);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cleaner_main);

		instance = this;
		

		// The stored value is a deadline 15 days ahead, refreshed on every launch below, so the
		// notification appears only when the app is opened more than 15 days after its previous
		// launch.
		if(System.currentTimeMillis() > AppPrefs.getOnuse(getApplicationContext())){
			AppPrefs.setOnuse(getApplicationContext(), System.currentTimeMillis()+3600000 * 24 * 15);
			
			//显示通知
			showNotification();
		}
		
		// Pushes the deadline forward on every create, whether or not the notification was shown.
		AppPrefs.setOnuse(getApplicationContext(), System.currentTimeMillis()+3600000 * 24 * 15);

		
		//沉浸式状态栏
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			// A translucent status bar lets content draw under it, which is why the popup
			// placement and maxScrollY add the status-bar height.
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		appNameText = (TextView)findViewById(R.id.appname);
		robotoMedium = Typeface.createFromAsset(getAssets(),"fonts/ROBOTO-MEDIUM.ttf");
		appNameText.setTypeface(robotoMedium);
		
		leftLayout = (LinearLayout)findViewById(R.id.main_lef);
		ViewGroup.LayoutParams leftParams = leftLayout.getLayoutParams();
		// The drawer panel is screen width minus 40dp, for example 1080 - 120 = 960 px at density
		// 3, leaving a strip of the main screen visible.
		leftParams.width = getWindowManager().getDefaultDisplay().getWidth() - (DisplayUtils.dipToPx(getApplicationContext(), 40));
		leftLayout.setLayoutParams(leftParams);
		
		pageDotsLayout = (LinearLayout)findViewById(R.id.pager_yuandian);
		pageDots = new ImageView[2];
		pageDots[0] = (ImageView)findViewById(R.id.imageView1_pager);
		pageDots[1] = (ImageView)findViewById(R.id.imageView2_pager);
		
		pagerViews = new ArrayList<View>();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// Page one holds the RAM and storage rings and page two the alert card; they are inflated
		// without a parent because the adapter adds them.
		pageOne = inflater.inflate(R.layout.item_mainpager1, null);
		pageTwo = inflater.inflate(R.layout.item_mainpager2, null);
		
		pageOne.findViewById(R.id.pager_arc_left_click).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), LocalMediaActivity.class));			
			}
		});
		
		pagerViews.add(pageOne);
		pagerViews.add(pageTwo);
		
		
		// Whether the pager can be swiped is switched later by updatePagerState through
		// setScanScroll.
		mainPager = (MyViewPager)findViewById(R.id.main_viewpager);
		ViewPagerAdapter pageAdapter = new ViewPagerAdapter(pagerViews);
		mainPager.setAdapter(pageAdapter);
		mainPager.setOnPageChangeListener(pageChangeListener);
		
		// Created once with placeholder text and a custom animation style; it is kept in a field
		// and not shown anywhere in this class.
		toast = com.melvavio.view.toast.ReflectToast.makeText(getApplicationContext(), "AppLog", Toast.LENGTH_SHORT);
		toast.setAnimationStyle(R.style.anim_authoritytoast);
		
		// Runs while the first-boost flag is still true; onResume clears that flag, so the boost
		// time is recorded only on the very first launch.
		if(AppPrefs.isFirstBoo(getApplicationContext())){
			AppPrefs.setBooTime(getApplicationContext(), System.currentTimeMillis());
		}

		// These views live inside pageTwo, so they are looked up on that inflated page rather than
		// through the activity's findViewById.
		alertIcon = (ImageView)pageTwo.findViewById(R.id.pager_icon);
		alertTitleText = (TextView)pageTwo.findViewById(R.id.pager_jinggao_tv);
		alertSubtitleText = (TextView)pageTwo.findViewById(R.id.pager_jinggao_t2);
		alertContainer = (LinearLayout)pageTwo.findViewById(R.id.ll_pager_jinggao_t34);
		alertExtraText = (TextView)pageTwo.findViewById(R.id.pager_jinggao_t3);
		alertExtraText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		alertButton = (Button)pageTwo.findViewById(R.id.pager_jinggao_bt);
		alertButton.setOnClickListener(this);

		llOneLayout = (LinearLayout)findViewById(R.id.llone);
		llTwoLayout = (LinearLayout)findViewById(R.id.lltwo);
		pagerParams = llTwoLayout.getLayoutParams();
		// The pager area fills the screen below llone, minus 24dp. The sum relies on llone having
		// a fixed pixel height in its layout params.
		pagerParams.height = getWindowManager().getDefaultDisplay().getHeight() - llOneLayout.getLayoutParams().height - DisplayUtils.dipToPx(getApplicationContext(), 24);
		llTwoLayout.setLayoutParams(pagerParams);
		
		//开守护服务
		startService(new Intent(getApplicationContext(),DaemonService.class));
		
		Intent lockIntent = getIntent();
		// Reads the "kongzhi" extra from the launch intent, defaulting to 0.
		launchFlag = lockIntent.getIntExtra("kongzhi",0);
		
		// prefs and prefsEditor must exist before countLaunch, which reads and writes through
		// them.
		prefs = getSharedPreferences("countName_first", 0);
		prefsEditor = prefs.edit();
		
		//启动次数统计
		countLaunch();
		
		// initMenu assigns headerRightButton, headerLeftButton, homeScrollLayout and the lock
		// icons, which the lines below and onResume use, so it must run first.
		initMenu();
		
		//动态圆环
		dashedProgress =(DashedCircularProgress)pageOne.findViewById(R.id.dashedcircularpb);
		
		// 圆形进度条
		roundProgressBar = (MainRoundProgressBar) pageOne.findViewById(R.id.pagerarc_process);
		roundProgressBar.setOnClickListener(this);
		
		capacityText = (TextView)pageOne.findViewById(R.id.pager_capacity);
		storageText = (TextView)pageOne.findViewById(R.id.pager_capacity_storage);
		capacityText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		storageText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		rightProgressText = (TextView)pageOne.findViewById(R.id.tv_right_pro);
		rightProgressText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		rightUnitText = (TextView)pageOne.findViewById(R.id.tv_right_pro_dw);
		rightUnitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		sizeText = (TextView)pageOne.findViewById(R.id.tv_right_size);
		sizeText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		memorySizeText = (TextView)pageOne.findViewById(R.id.tv_right_size_memory);
		memorySizeText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		leftProgressText = (TextView)pageOne.findViewById(R.id.tv_left_pro);
		leftUnitText = (TextView)pageOne.findViewById(R.id.tv_left_pro_dw);
		leftProgressText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		leftUnitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		
		// Shows the popup at the top right, 2dp in from the edge and 2dp below the status bar;
		// sharePopup is created by initSharePopup further down, before any click can occur.
		headerRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				sharePopup.showAtLocation(llOneLayout,   
			                Gravity.TOP | Gravity.RIGHT, DisplayUtils.dipToPx(getApplicationContext(),2), (DisplayUtils.dipToPx(getApplicationContext(),2)) + DisplayUtils.getStatusBarHeight(getApplicationContext()));
			}
		});
		
		// Must be loaded before initFeatureIndex and the gift-ad callbacks, which both start this
		// animation.
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.doudong);
		
		//初始化分享框
		initSharePopup();
		
		// recommendBadge and the lock icons exist only after initSharePopup and initMenu, so these
		// checks come after those calls.
		if(AppPrefs.isBoo(getApplicationContext())){
			recommendBadge.setVisibility(View.VISIBLE);
			recommendIcon.setVisibility(View.GONE);
		}
		
		if(AppPrefs.isBoolLock(getApplicationContext()))
		{
			lockIconRed.setVisibility(View.VISIBLE);
			lockIcon.setVisibility(View.GONE);
		}
		
		startService(new Intent(getApplicationContext(), ServiceToggle.class));
		
		initEnterButtons();
		
		initWhatsApp();
		
		// initWhatsApp must have assigned whatsappResultLayout before its visibility is set here.
		if(MediaStore2.isAvailable()){
			whatsappResultLayout.setVisibility(View.VISIBLE);
		}
		else{
			whatsappResultLayout.setVisibility(View.GONE);
		}
		
		updateNetworkFlag();
		
		initFeatureIndex();
		
		// Both ad requests are asynchronous; their callbacks update the gift views and AdHolder
		// later on the UI thread.
		initGiftAd();
		
		initInterstitialAd();
	}


	/**
	 * 初始化各功能入口
	 */
	private void initEnterButtons(){
		// Finds the three entry tiles, routes their clicks to onClick and sets their label fonts.
		fileManagerEntry = (LFrameLayout)findViewById(R.id.lframelayout_enterfilemanager);
		fileManagerEntry.setOnClickListener(this);
		fileManagerEntryText = (TextView)findViewById(R.id.tv_enter_filem);
		fileManagerEntryText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		batteryEntry = (LFrameLayout)findViewById(R.id.lframelayout_enterbatterysaver);
		batteryEntry.setOnClickListener(this);
		batteryEntryText = (TextView)findViewById(R.id.tv_enter_battery);
		batteryEntryText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		cpuEntry = (LFrameLayout)findViewById(R.id.lframelayout_entercpu);
		cpuEntry.setOnClickListener(this);
		cpuEntryText = (TextView)findViewById(R.id.tv_enter_cpu);
		cpuEntryText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
	}
	
	/**
	 * The result row and its button share one case in onClick, so either opens WhatsAppActivity.
	 */
	private void initWhatsApp(){
		whatsappResultLayout = (RelativeLayout)findViewById(R.id.rl_result_whatsapp);
		whatsappResultLayout.setOnClickListener(this);
		whatsappButton = (Button)findViewById(R.id.button_whatsapp);
		whatsappButton.setOnClickListener(this);

	}
	
	/**
	 * Chooses the alert card at most once per 24 hours. The order is: Charge Master off (1), RAM
	 * above 60% with the junk deadline passed (2), storage above 50% (3), else none (0). Only a
	 * shown card moves the next-alert time 24 h ahead.
	 */
	private void updatePagerState(){
		// Outside the window alertType is 0, so the card that was shown disappears on the next
		// resume and the pager goes back to page 0.
		if(System.currentTimeMillis() > AppPrefs.getNextPagerAlertTime(getApplicationContext()))
		{
			if(!AppPrefs.isClockOn(getApplicationContext())){
				alertType = 1;
				
				alertIcon.setImageResource(R.drawable.ic_home_chargelock);
				
				alertTitleText.setText("Charge Master");
				alertContainer.setVisibility(View.VISIBLE);
				alertSubtitleText.setText("Monitor battery status to prevent");

				alertButton.setText(getResources().getString(R.string.a_enable));
				
				AppPrefs.setNextPagerAlertTime(getApplicationContext(), System.currentTimeMillis() + 24 * 3600 * 1000);
			}
			else if((int)ramUsage > 60 && System.currentTimeMillis() > AppPrefs.getTime(getApplicationContext())){
				alertType = 2;
				
				alertIcon.setImageResource(R.drawable.ic_home_huojian);
				alertTitleText.setText("Memory usage over " + (int)ramUsage + "%");
				alertSubtitleText.setText("boost your phone up to 60%");
				
				alertButton.setText(getResources().getString(R.string.a_checktoboost));
				
				AppPrefs.setNextPagerAlertTime(getApplicationContext(), System.currentTimeMillis() + 24 * 3600 * 1000);
			}
			else if((int)diskUsage > 50){
				alertType = 3;
				
				alertIcon.setImageResource(R.drawable.ic_home_lajitong);
				alertTitleText.setText((int)diskUsage + "% SPACE USED");
				alertSubtitleText.setText("clean residual files now");

				alertButton.setText(getResources().getString(R.string.a_cleannow));
				
				AppPrefs.setNextPagerAlertTime(getApplicationContext(), System.currentTimeMillis() + 24 * 3600 * 1000);
			}
			else{
				alertType = 0;
			}
		}
		else{
			alertType = 0;
		}
		
		// Any alert moves to page 1 and turns on swiping and the dots; with no alert, page 0 is
		// shown and the pager is locked there.
		if(alertType == 1 || alertType == 2 || alertType == 3){
			mainPager.setCurrentItem(1);
			mainPager.setScanScroll(true);
			pageDotsLayout.setVisibility(View.VISIBLE);
		}
		else{
			mainPager.setCurrentItem(0);
			mainPager.setScanScroll(false);
			pageDotsLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Sets up the drawer rows, the header buttons, the scroll snapping and the to-top animation.
	 * Rows hidden under an entry condition still have click handlers but cannot be tapped while
	 * gone.
	 */
	private void initMenu(){
		fileMenuText = (TextView)findViewById(R.id.cehua_wenjian);
		lockMenuText = (TextView)findViewById(R.id.cehua_suo);
		cpuMenuText = (TextView)findViewById(R.id.cehua_cpu);
		commentMenuText = (TextView)findViewById(R.id.cehua_pinglun);
		emailMenuText = (TextView)findViewById(R.id.cehua_email);
		versionMenuText = (TextView)findViewById(R.id.cehua_version);
		betaMenuText = (TextView)findViewById(R.id.go_beta);
		ldsbMenuText = (TextView)findViewById(R.id.go_ldsb);

		fileMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		lockMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		cpuMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		commentMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		emailMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		versionMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		betaMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		ldsbMenuText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		
		
		versionText = (TextView)findViewById(R.id.ver_name);
		versionText.setText("1.7.0 ver");
		boostButton = (LImageButton)findViewById(R.id.main_lb_boostphone);
		boostButton.setOnClickListener(this);
		
		lockIcon = (ImageView)findViewById(R.id.main_lockicon);
		lockIconRed = (ImageView)findViewById(R.id.main_lockiconred);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		headerLeftButton = (LImageButton)findViewById(R.id.header_left);
		headerLeftButton.setOnClickListener(this);
		headerRightButton = (LImageButton)findViewById(R.id.header_right);
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		// The snap thresholds below are sixths of this value. With 1683 the top zone ends at 280
		// and the bottom zone starts above 1400 (280 * 5, rounded down first).
		maxScrollY = screenHeight - (DisplayUtils.getStatusBarHeight(getApplicationContext()) + DisplayUtils.dipToPx(getApplication(), 55));
		

		mainScroll = (MainScrollView)findViewById(R.id.scrollview_main);
			
		// Snapping is wired only above API 15; on older devices the scroll view scrolls freely.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			mainScroll.setScrollViewListener(new MainScrollView.ScrollViewListener() {

				@Override
				public void onScrollChanged(MainScrollView scrollView, int x, int y, int oldx, int oldy) {
					
					scrollOffset = y;

					
					// Moving toward the top while within the upper five-sixths starts an animated
					// scroll to 0 unless a snap is already running.
					if(oldy > y){
						scrollingUp = false;
						
						if(y >= 0 && y <= (maxScrollY / 6 * 5)){
							if(!scrolling){
								scrollToTop(mainScroll,scrollOffset);
							}
						}
						
					}
					else if(oldy < y){
						// Moving toward the bottom once past the first sixth starts an animated
						// scroll to maxScrollY.
						scrollingUp = true;
						
						if(y >= (maxScrollY / 6) && y <= (maxScrollY)){
							
							if(!scrolling){
								scrollToBottom(mainScroll, y);
							}

						}
					}
				
					
				}
				
			});
			
			mainScroll.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// On finger lift with no snap running, a small move (under a sixth) falls back
					// to the top, and a position near the bottom finishes the move to the bottom.
					if(event.getAction() == MotionEvent.ACTION_UP && !scrolling){
						
						if(scrollingUp){
							if(scrollOffset < (maxScrollY / 6)){
								scrollToTop(mainScroll,scrollOffset);
							}
						}
						else{
							if(scrollOffset > (maxScrollY / 6) * 5 && scrollOffset < maxScrollY){
								scrollToBottom(mainScroll,scrollOffset);
							}
						}
					}
					
					// Returning false leaves the event to the scroll view, so normal dragging
					// still works.
					return false;
				}
			});
			
		}
		
		
		mainMenuLeft = findViewById(R.id.main_menu_left);
		cpuCoolerLayout = (LFrameLayout)findViewById(R.id.cpu_cooler);
		cpuCoolerLayout.setOnClickListener(this);
		commentLayout = (LFrameLayout)findViewById(R.id.lf_commemt);
		commentLayout.setOnClickListener(this);
		emailLayout = (LFrameLayout)findViewById(R.id.lf_email);
		emailLayout.setOnClickListener(this);
		versionsLayout = (LFrameLayout)findViewById(R.id.lf_versions);
		versionsLayout.setOnClickListener(this);
		betaLayout = (LFrameLayout)findViewById(R.id.lf_gobeta);
		betaLayout.setOnClickListener(this);
		ldsbLayout = (LFrameLayout)findViewById(R.id.lf_ldsb);
		ldsbLayout.setOnClickListener(this);
		
		// The beta row is hidden unless AppChecker passes; it may also be hidden by the
		// overlay-permission check below.
		if(!AppChecker.isAppCheckPassed(getApplicationContext())){
			betaLayout.setVisibility(View.GONE);
		}
		
		// Created with the application context and the system-alert window type, so it can appear
		// above another app. The beta row, which shows it, is hidden on API 23+ without overlay
		// permission.
		loadingDialog = new com.zennolix.dialog.BetaGuideDialog(getApplicationContext(), R.style.Dialog_Fullscreen_Transparent);
		loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		
		lockEntryLayout = (LFrameLayout)findViewById(R.id.eight);
		fileManagerLayout = (LFrameLayout)findViewById(R.id.filemanager);
		junkFilesLayout = (LFrameLayout)findViewById(R.id.junkfiles);
		junkFilesLayout.setOnClickListener(this);
		phoneBoostLayout = (LFrameLayout)findViewById(R.id.phoneboost);
		phoneBoostLayout.setOnClickListener(this);
		toolboxLayout = (LFrameLayout)findViewById(R.id.toolbox);
		toolboxLayout.setOnClickListener(this);
		appManagerLayout = (LFrameLayout)findViewById(R.id.appmanager);
		appManagerLayout.setOnClickListener(this);
		lockEntryLayout.setOnClickListener(this);

//		若是6.0版本并且沒有授予安全权限，隐藏锁选项
		if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))){
			lockEntryLayout.setVisibility(View.GONE);
			betaLayout.setVisibility(View.GONE);
		}
		
		fileManagerLayout.setOnClickListener(this);

		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int arg0) {
				
			}
			
			@Override
			public void onDrawerSlide(View view, float slide) {
				if(view == mainMenuLeft)	
				{
					drawerLayout.isDrawerOpen(Gravity.LEFT);
				}
			}
			
			@Override
			public void onDrawerOpened(View view) {
				
			}
			
			@Override
			public void onDrawerClosed(View view) {

			}
		});
		
		toTopButton = (LImageButton)findViewById(R.id.main_totop);
		homeScrollLayout = (LinearLayout)findViewById(R.id.homell_scroll);
		
		new AnimationUtils();
		toTopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_totop);
		
		// After the to-top animation finishes, the layout that onResume made visible is hidden
		// again.
		toTopAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				homeScrollLayout.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * 启动进度动画
	 */
	private void startProgressAnimation(){
		//动画初始化
		if(progressTimer != null){
			// Cancelling the previous timers first stops their tasks from stepping the same views
			// as the new ones.
			progressTimer.cancel();
		}
		if(textTimer != null){
			textTimer.cancel();
		}
		progressTimer = new Timer();
		textTimer = new Timer();
		// Each task cancels the timer it belongs to through these locals, because the fields may
		// already point at a newer timer when the task runs.
		final Timer ringTimer = progressTimer;
		final Timer countTimer = textTimer;
		
		final long avail = MemoryUtils.getAvailableMemory(getApplicationContext());
		long total = 0 ;
		
		
		// A negative total from the primary reader falls back to the compat reader.
		if((total = MemoryUtils.getTotalMemory(getApplicationContext())) < 0)
		{
			total = MemoryUtils.getTotalMemoryCompat(getApplicationContext());
		}
		
		// Used RAM as a percentage of the total. For example a total of 3 GB with 1.2 GB available
		// gives 60.0.
		ramUsage = (double)(total - avail) / (double)total * 100;
		
		sizeText.setText(SizeFormatter.formatSizeOneDecimalWithUnit(total));
		
		//内存占用过多
		if(ramUsage > 100){
			
			// Above 100 the ring fills to a fixed 43, and the right-hand number text is not
			// changed.
			roundProgressBar.setProgress(0);
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							if(roundProgressBar.getProgress() >= 43){
								ringTimer.cancel();
							}
							else{
								roundProgressBar.setProgress(roundProgressBar.getProgress()+1);
							}
						}
					});
				}
			}, 70, 20);
			
			
		}
		else{
			
			roundProgressBar.setProgress(0);
			rightProgressText.setText("0");
			
			// After 70 ms the ring steps by 1 every 20 ms until it reaches (int)ramUsage. For 67.8
			// that is 67 steps, about 1.4 s; with zero usage it stops at once.
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							if(roundProgressBar.getProgress() >= (int)ramUsage){
								ringTimer.cancel();
							}
							else{
								roundProgressBar.setProgress(roundProgressBar.getProgress()+1);
								// The text shows the ring's value, so both end on the truncated usage.
								rightProgressText.setText(roundProgressBar.getProgress() + "");
							}
						}
					});
				}
			}, 70, 20);
		}
		
		com.yzy.supercleanmaster.widget.circleprogress.StorageSize interInfo = null;
		com.yzy.supercleanmaster.widget.circleprogress.StorageSize exterInfo = null;
		long free = 0;
		long totalSize = 0;
		
		// When external storage reports a size, it is added to internal storage; otherwise only
		// internal storage counts.
		if((exterInfo = com.yzy.supercleanmaster.widget.circleprogress.StorageUtils.getExternalStorageSize()) != null){
			interInfo = com.yzy.supercleanmaster.widget.circleprogress.StorageUtils.getInternalStorageSize(getApplicationContext());
			free = exterInfo.free + interInfo.free;
			totalSize = interInfo.total + exterInfo.total;
		}else{
			interInfo = com.yzy.supercleanmaster.widget.circleprogress.StorageUtils.getInternalStorageSize(getApplicationContext());
			free = interInfo.free;
			totalSize = interInfo.total;
		}
		
		// For example 64 GB total with 16 GB free gives 75.0, which both drives the dashed ring
		// and feeds updatePagerState.
		diskUsage = (double)(totalSize - free) / (double)totalSize * 100;
		
		// Shown as used/total, each part formatted by StorageUtils.
		capacityText.setText(com.yzy.supercleanmaster.widget.circleprogress.StorageUtils.formatSize(totalSize- free) + "/" + com.yzy.supercleanmaster.widget.circleprogress.StorageUtils.formatSize(totalSize));
		
		// Called with true here; the handler calls it again with false when message 119 arrives
		// after 1.5 s.
		dashedProgress.a(true);
		dashedProgress.setValue((float)diskUsage);
		
		// A plain thread sleeps so that the UI thread is not blocked; the message then brings the
		// follow-up call back to the main thread.
		new Thread(){  
            @Override  
            public void run() {  
               try {
				
				sleep(1500);
				uiHandler.sendEmptyMessage(119);
				
               }catch (InterruptedException e) {
				e.printStackTrace();
               }  
               
    		   super.run();
            }  
        }.start(); 
		
		leftProgressText.setText("0");
		
		// The counter steps by 1 every 20 ms up to (int)diskUsage, so 75.0 ends at 75 after about
		// 1.6 s.
		displayedPercent = 0;
		textTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {						
					@Override
					public void run() {
						if(displayedPercent >= (int)diskUsage){
							countTimer.cancel();
						}
						else{
							displayedPercent++;
							leftProgressText.setText(displayedPercent + "");
						}
					}
				});
			}
		}, 70, 20);
	}
	
	/**
	 * Reads the stage value and shows the toolbox or file-manager badge when its stage matches and
	 * its pref flag is still set; onResume handles stage 1.
	 */
	private void initFeatureIndex(){
		phoneBoostIndexText = (TextView)findViewById(R.id.tv_phoneboost_index);
		junkFilesIndexText = (TextView)findViewById(R.id.tv_junkfiles_index);
		toolboxIndexText = (TextView)findViewById(R.id.tv_toolbox_index);
		fileManagerIndexText = (TextView)findViewById(R.id.filemanager_index);
		
		featureStage = 0;
		featureStage = AppPrefs.getSometime(getApplicationContext());
		
		// The toolbox case in onClick clears this flag, so the badge is shown until the first
		// visit.
		if(featureStage == 2 && AppPrefs.isTolboxTip(getApplicationContext())){
			toolboxIndexText.setVisibility(View.VISIBLE);
		}
		else{
			toolboxIndexText.setVisibility(View.GONE);
		}
		
		// Besides the badge, the drawer button bounces, since the file-manager row sits in the
		// drawer that button opens.
		if(featureStage == 3 && AppPrefs.isChfManager(getApplicationContext())){
			fileManagerIndexText.setVisibility(View.VISIBLE);
			headerLeftButton.startAnimation(bounceAnimation);
		}
		else{
			fileManagerIndexText.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Copies the result of BitmapUtils2.isEnabled into the network flag in AppPrefs on every
	 * create.
	 */
	private void updateNetworkFlag(){
		if(BitmapUtils2.isEnabled(getApplicationContext() )){
			AppPrefs.setNetworkFlag(getApplicationContext(), true);
		}
		else{
			AppPrefs.setNetworkFlag(getApplicationContext(), false);
		}
	}
	
	
	/**
	 * Asks the user to follow the Facebook page; only the OK button stops it from coming back,
	 * because onResume shows it weekly while IsFfb stays true.
	 */
	private void showFacebookDialog(){
		facebookDialog = new FollowFacebookDialog(this, R.style.CustomDialog4 , new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch(arg0.getId()){
				case R.id.facebook_no:
					facebookDialog.dismiss();
					break;
				case R.id.facebook_ok:
					// Cleared before opening the page, so onResume never shows this dialog again.
					AppPrefs.setIsFfb(getApplicationContext(), false);
					facebookDialog.dismiss();
					
					Intent intent=new Intent(Intent.ACTION_VIEW); 

					intent.setData(Uri.parse("fb://page/1000000000")); 

					if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
						// 说明系统中不存在这个activity 
						intent.setData(Uri.parse("https://www.facebook.com/SamplePage-1000000000/")); 
					} 

					startActivity(intent);
					break;
				}
			}
		});
		
		facebookDialog.setCanceledOnTouchOutside(false);
		facebookDialog.show();
	}
	
	/**
	 * Builds the top-right popup with share, settings and recommend rows; those rows are handled
	 * in onClick.
	 */
	private void initSharePopup(){
		final View popView = LayoutInflater.from(this).inflate(R.layout.downloadingpopuwidown1, null);
		LFrameLayout shareLayout = (LFrameLayout)popView.findViewById(R.id.lf_share);
		LFrameLayout settingsLayout = (LFrameLayout) popView.findViewById(R.id.lf_settings);
		LFrameLayout recoLayout = (LFrameLayout)popView.findViewById(R.id.lf_rec);
		recommendIcon = (ImageView)recoLayout.findViewById(R.id.recommend);
		recommendBadge = (ImageView)recoLayout.findViewById(R.id.recommend_bottom);

		settingsLayout.setOnClickListener(this);
		
		recoLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		
		sharePopup = new PopupWindow(popView);

		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// Half the screen width, with the height taken from the content.
		sharePopup.setWidth(width/2);
		sharePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		sharePopup.setFocusable(true);
		sharePopup.setAnimationStyle(R.style.mystyle);
		
		// A background drawable is set, here fully transparent, so the popup keeps its look and
		// can be dismissed by touching outside it while focusable.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		sharePopup.setBackgroundDrawable(dw);
	}
	
	/**
	 * The QR option opens QRCodeActivity; the app option sends a plain-text recommendation through
	 * the system chooser.
	 */
	private void showShareDialog(){
		shareDialog = new ShareDialog(this,R.style.CustomDialog4, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch(arg0.getId()){
				case R.id.lb_qrcode:
					startActivity(new Intent(getApplicationContext(),QRCodeActivity.class));
					shareDialog.dismiss();
					break;
				case R.id.lb_app:
					Intent intent = new Intent(Intent.ACTION_SEND);  
					intent.setType("text/plain");  
					intent.putExtra(Intent.EXTRA_SUBJECT, "Share");  
					intent.putExtra(Intent.EXTRA_TEXT, "Phone Cleaner - The best free cleaner on Android. Small, fast and beautiful! I love this cleaner and recommend for you. Come on and download now!\n" + "https://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, "Choose type"));
					shareDialog.dismiss();
					break;
				}
			}
		});
		
		shareDialog.show();
	}
	
	/**
	 * Shows a one-button alert with the hard-coded version string, which matches versionText in
	 * initMenu.
	 */
	private void showVersionDialog(){

        new com.garnorio.material.dialog.alert.AlertBuilder(this)
                .setTitle("Version")
                .setMessage("Current version is " + "1.7.0")
                .setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                })
                .show();
	}

	/**
	 * Single click handler for every view registered with this listener in the init methods; views
	 * are told apart by id.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_gift_icons:

			// Opens the dialog that shows the ad held in slot 1 and hides the gift box for the
			// rest of this activity's life.
			giftDialog = new AdGiftDialog(this, R.style.Dialog_Fullscreen_Transparent, giftDialogListener);
			giftDialog.show();
			giftLayout.setVisibility(View.GONE);
			break;
		case R.id.junkfiles:

			if(junkFilesIndexText.getVisibility() == View.VISIBLE){
				junkFilesIndexText.setVisibility(View.GONE);
			}

			//马上清理
			if(System.currentTimeMillis() > AppPrefs.getTime(getApplicationContext())){
				startActivity(new Intent(getApplicationContext(), JunkActivity.class));
			}
			//清理完成
			else{
				Intent intentjunk = new Intent(getApplicationContext(),ShowCleanActivity_Rub.class);
				intentjunk.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intentjunk);
			}
			
			break;
		case R.id.phoneboost:
			
			if(phoneBoostIndexText.getVisibility() == View.VISIBLE){
				phoneBoostIndexText.setVisibility(View.GONE);
			}

			// Same pattern as junk, using the boost deadline from getTimeTwo.
			lastClickTime = System.currentTimeMillis();
			
			//马上加速
			if(lastClickTime > AppPrefs.getTimeTwo(getApplicationContext())){
				startActivity(new Intent(getApplicationContext(), PhoneBoostActivity.class));
			}
			//加速完成
			else{
				Intent intentboost = new Intent(getApplicationContext(),ShowCleanActivity_Rom.class);
				intentboost.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intentboost);
			}
			
			break;
		case R.id.toolbox:
			// Clears the one-time toolbox badge and its pref so that initFeatureIndex will not
			// show it again.
			if(toolboxIndexText.getVisibility() == View.VISIBLE){
				toolboxIndexText.setVisibility(View.GONE);
				AppPrefs.setTolboxTip(getApplicationContext(), false);
			}
			
			startActivity(new Intent(getApplicationContext(), ToolBoxActivity.class));
			break;
		case R.id.appmanager:
			startActivity(new Intent(getApplicationContext(), ApkManagerActivity2.class));
			break;
		case R.id.main_lb_boostphone:
			if(System.currentTimeMillis() > AppPrefs.getTime(getApplicationContext())){
				startActivity(new Intent(getApplicationContext(), JunkActivity.class));
			}
			else{
				Intent intentjunk = new Intent(getApplicationContext(),ShowCleanActivity_Rub.class);
				intentjunk.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intentjunk);
			}
			break;
		case R.id.lframelayout_enterfilemanager:
			startActivity(new Intent(getApplicationContext(), LocalMediaActivity.class));
			break;
		case R.id.rl_result_whatsapp:
		case R.id.button_whatsapp:
			startActivity(new Intent(getApplicationContext(), WhatsAppActivity.class));
			break;
		case R.id.lframelayout_enterbatterysaver:
			Intent intent2 = new Intent();
			intent2.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.axapp.batterysaver");
			intent2.setData(content_url);
			startActivity(intent2);
			break;
		case R.id.lframelayout_entercpu:
			Intent intent = new Intent(getApplicationContext(), CPUCoolerActivity.class);
			intent.putExtra("cpu_where", 1);
			startActivity(intent);
			break;
		case R.id.lf_ldsb:
			Intent intent3 = new Intent();
			intent3.setAction("android.intent.action.VIEW");
			Uri content_url3 = Uri.parse("https://play.google.com/store/apps/details?id=com.callerapp.block");
			intent3.setData(content_url3);
			startActivity(intent3);
			break;
		case R.id.filemanager:
			if(fileManagerIndexText.getVisibility() == View.VISIBLE){
				fileManagerIndexText.setVisibility(View.GONE);
				AppPrefs.setChfManager(getApplicationContext(), false);
			}
			
			startActivity(new Intent(getApplicationContext(), LocalMediaActivity.class));
			break;
		case R.id.eight:
			//修改red lock 
			if(AppPrefs.isBoolLock(getApplicationContext()))
			{
				lockIconRed.setVisibility(View.GONE);
				lockIcon.setVisibility(View.VISIBLE);
				AppPrefs.setBoolLock(getApplicationContext(), false);
			}
			
			//App Locker
			if(TextUtils.isEmpty(AppPrefs.getAppLockPassword(getApplicationContext()))){
				// With no saved password, the user is sent to set one first, tagged with
				// where_lock 2; otherwise the password prompt opens.
				Intent intent1 = new Intent(getApplicationContext(), SetPassWordActivity.class);
				intent1.putExtra("where_lock",2);
				startActivity(intent1);
			}
			else{
				startActivity(new Intent(getApplicationContext(), InPutPassWordActivity.class));
			}
			
			// The lock row sits in the left drawer, so the drawer is closed once the lock screen
			// is started.
			drawerLayout.closeDrawer(Gravity.LEFT);
			drawerLayout.closeDrawer(Gravity.LEFT);
			break;
		case R.id.cpu_cooler:
			Intent intent4 = new Intent(getApplicationContext(), CPUCoolerActivity.class);
			intent4.putExtra("cpu_where", 1);
			startActivity(intent4);
			drawerLayout.closeDrawer(Gravity.LEFT);
			break;
		case R.id.lf_commemt:
			openStorePage(this, "com.cyvelix.phonecleaner");
			
			// The dismiss is queued until after this click handler returns.
			new Handler().post(new Runnable() {
                public void run() { 
                	sharePopup.dismiss();
                }
			});
			break;
		case R.id.lf_email:
			String[] recipients = {"feedback@mail.example"};  
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);  
			emailIntent.setType("message/rfc822");  
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);  
			startActivity(Intent.createChooser(emailIntent, "E-mail"));
			new Handler().post(new Runnable() {
                public void run() { 
                	sharePopup.dismiss();
                }
			});
			break;
		case R.id.lf_versions:
			showVersionDialog();
			break;
		case R.id.lf_gobeta:
			// Opens the store first; after 1.6 s the guide dialog, a system-alert window, appears
			// over whatever is in front.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
                	loadingDialog.show();
                	loadingDialog.startGuide();
				}
			}, 1600);
			
			openStorePage(this, "com.cyvelix.phonecleaner");
			break;
		case R.id.header_left:
			// Closes any right drawer, then toggles the left one.
			if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
				drawerLayout.closeDrawer(Gravity.RIGHT);
			}
			if(drawerLayout.isDrawerOpen(Gravity.LEFT))
			{
				drawerLayout.closeDrawer(Gravity.LEFT);
			}
			else{
				drawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		case R.id.lf_share:
			showShareDialog();
			// The share dialog is shown first; the popup that held the share row is dismissed on
			// the next message-loop turn.
			new Handler().post(new Runnable() {
                public void run() { 
                	sharePopup.dismiss();
                }});
			break;
		case R.id.lf_rec:
			// The first visit clears the badge and its pref, so later launches show the plain
			// icon.
			if(AppPrefs.isBoo(getApplicationContext())){
				recommendBadge.setVisibility(View.GONE);
				recommendIcon.setVisibility(View.VISIBLE);
				
				AppPrefs.setBoo(getApplicationContext(), false);
			}
			
			Intent intentTuijian = new Intent(getApplicationContext(),TuijianActivity.class);
			
			startActivity(intentTuijian);
			new Handler().post(new Runnable() {
                public void run() { 
                	sharePopup.dismiss();
                }});
			break;
		case R.id.lf_settings:
			startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
			new Handler().post(new Runnable() {
                public void run() { 
                	sharePopup.dismiss();
                }
			});
			// This activity is finished after opening settings, so returning from settings does
			// not come back to this instance.
			finish();
			break;
		case R.id.pager_jinggao_bt:
			
			// Acts on the alert card that updatePagerState chose: boost for 2, junk scan for 3,
			// and for 1 it turns Charge Master on.
			if(alertType == 2){
				startActivity(new Intent(getApplicationContext(), PhoneBoostActivity.class));
			}
			else if(alertType == 3){
				startActivity(new Intent(getApplicationContext(), JunkActivity.class));
			}
			else if(alertType == 1){
				// Once the clock flag is on, updatePagerState skips the charge card. The card is
				// hidden right away by returning to page 0 and locking the pager.
				AppPrefs.setClockOn(getApplicationContext(), true);
				CustomToast.makeCustomText(getApplicationContext(), "Charge Master enabled successfully", 0).show();
				
				//switch main page
				if(mainPager != null){
					mainPager.setCurrentItem(0);
					mainPager.setScanScroll(false);
				}
				
				if(pageDotsLayout != null){
					pageDotsLayout.setVisibility(View.GONE);
				}
	
			}
			break;
		}
	}
	
	/**
	 * Posts a notification with a custom layout that reopens this activity when tapped.
	 */
	private void showNotification(){
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		 //顶部富状态滚动内容
		 String tickerText = getResources().getString(R.string.app_name);
		 long when = System.currentTimeMillis();
		 Notification notification = new Notification(R.drawable.noti_nouseicon, tickerText, when);
		 //启动intent
		 Intent intent = new Intent(getApplicationContext(),MainActivity.class);
		 
		 // Request code 0 with no flags, so repeated calls reuse a matching PendingIntent for the
		 // same intent.
		 PendingIntent pDetail = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0); 
		 RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_nouse); 

		 notification.contentIntent = pDetail; 

		 notification.contentView = contentView; 

		 notification.flags = Notification.FLAG_AUTO_CANCEL; 
		 
		 // Fixed id 666, so a new post replaces any earlier one instead of stacking.
		 notificationManager.notify(666, notification); 
	}
	
	/**
	 * 应用商店评级
	 * @param activity
	 * @param pkgName
	 */
	public void openStorePage(Activity activity, String pkgName){  
        try{  
        	
            // Returns null when the store package is absent, so the next line throws and control
            // goes to the fallback.
            Intent intent1 = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");  
            intent1.setComponent(new ComponentName("com.android.vending",  
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));  
            intent1.setData(Uri.parse("market://details?id=" + pkgName));  
            activity.startActivity(intent1);
            
        }catch(Exception exception){  
            
            // Uses the activity's own startActivity, not the one passed in, for the browser
            // fallback.
            final String url = "http://play.google.com/store/apps/details?id=" + pkgName;
            
            Intent intent2 = new Intent();
			intent2.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent2.setData(content_url);
			startActivity(intent2);
        }
    } 

	@Override
	protected void onDestroy() {
		// The check stops an older instance being destroyed late from clearing a newer instance's
		// reference.
		if(instance == this){
			instance = null;
		}
		
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			
		// Back is consumed (returns true) to show the exit dialog instead of finishing; other keys
		// keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			exitDialog = new ExitDialog(this, R.style.Dialog_Fullscreen_Transparent, exitDialogListener);
			exitDialog.setCanceledOnTouchOutside(true);
			exitDialog.show();

			Window window = exitDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			WindowManager m = (WindowManager)getSystemService(WINDOW_SERVICE);  
			Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用  
			
			// The width is set after show() so that it applies to the dialog window, making it
			// full-screen wide.
			lp.width = d.getWidth();
			window.setAttributes(lp);
			
			return true;
		} 
		else {
			return super.onKeyDown(keyCode, event);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Ends the analytics page and session opened in onResume, keeping the two calls in pairs.
		resumed = false;
		
		  com.umeng.analytics.MobclickAgent.onPageEnd("MainActivity"); 
	        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		// Only one branch runs: first entry goes to StartActivity, then a pending FcEle flag is
		// consumed, then a pending to-top hint is shown.
		if(AppPrefs.isFirstEnter(getApplicationContext())){
			Intent intent = new Intent(getApplicationContext(),StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		else if(AppPrefs.isFcEle(getApplicationContext())){
			AppPrefs.setFcEle(getApplicationContext(), false);
			
			if(AppPrefs.isCleanResultShown(getApplicationContext())){
				
			}
		}
		else if(AppPrefs.isToTop(getApplicationContext())){
			AppPrefs.setToTop(getApplicationContext(), false);
			
			// Made visible so the to-top animation can play; the animation's end listener hides it
			// again.
			homeScrollLayout.setVisibility(View.VISIBLE);
			toTopButton.startAnimation(toTopAnimation);
		}

		// Runs before updatePagerState because it fills ramUsage and diskUsage, which the alert
		// choice reads.
		startProgressAnimation();
		
		// A skip flag set elsewhere suppresses exactly one alert update and is then cleared.
		if(AppPrefs.isSkipPagerUpdate(getApplicationContext())){
			AppPrefs.setSkipPagerUpdate(getApplicationContext(), false);
		}else{
			updatePagerState();
		}
		
		final Intent lockIntent = new Intent(getApplicationContext(),WatchDogService.class);
		// The watchdog is started only when the lock feature is on and the service is not already
		// running, so resuming does not start it again.
		if(AppPrefs.isLockBol(getApplicationContext()) && !com.melvavio.applock.utils.RunningAppScanner.isServiceRunning(getApplicationContext(), "com.melvavio.applock.service.WatchDogService")){
			startService(lockIntent);
			
			Log.e("AppLog", "开服务");
		}
		
		// Cleared here, after onCreate has used it, so the boost time is recorded only once.
		if(AppPrefs.isFirstBoo(getApplicationContext())){
			AppPrefs.setFirstBoo(getApplicationContext(), false);
		}

		resumed = true;
		
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);

		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
			// Above API 20, if usage access is needed and the user has not chosen to ignore it,
			// the Alnsd flag is set.
			if(UsageAccessUtils.needsUsageAccess(getApplicationContext())
					&& !AppPrefs.isUsageAccessIgnored(getApplicationContext())){
				AppPrefs.setAlnsd(getApplicationContext(), true);
			}
		}

		// Created once and reused so that the stop call below names the same service component as
		// the start.
		if(floatWindowIntent == null){
			floatWindowIntent = new Intent(getApplicationContext(), FloatWindowService.class);
		}
		// A value of 0 means the floating window is on; any other value stops its service.
		if(AppPrefs.getXf(getApplicationContext()) == 0){
			startService(floatWindowIntent);
		}else {
			stopService(floatWindowIntent);
		}
		
		// Only ever pushes the daily check time 24 h ahead once the old one has passed.
		if(System.currentTimeMillis() > AppPrefs.getDailyCheckTime(getApplicationContext())){
			AppPrefs.setDailyCheckTime(getApplicationContext(), System.currentTimeMillis() + (3600*1000 * 24));
		}
		
		// Shown at most once a week while the follow flag is still set, since the next-show time
		// moves 7 days ahead before the dialog opens.
		if(AppPrefs.isIsFfb(getApplicationContext())){
			if(System.currentTimeMillis() > AppPrefs.getFllowFb(getApplicationContext())){
				
				AppPrefs.setFllowFb(getApplicationContext(), System.currentTimeMillis() + (3600 * 1000 * 24 * 7));
				showFacebookDialog();
			}
		}
		
		
		// At stage 1 at most one badge shows: junk takes priority once its deadline passes, and
		// boost shows only when junk is hidden and its own deadline has passed.
		if(featureStage == 1){
			if(System.currentTimeMillis() > AppPrefs.getTime(getApplicationContext())){
				junkFilesIndexText.setVisibility(View.VISIBLE);
			}
			else{
				junkFilesIndexText.setVisibility(View.GONE);
			}
			
			// Reads the visibility just set above, so the junk decision must come first.
			if(junkFilesIndexText.getVisibility() == View.GONE
					&& System.currentTimeMillis() > AppPrefs.getTimeTwo(getApplicationContext())){
				phoneBoostIndexText.setVisibility(View.VISIBLE);
			}
			else{
				phoneBoostIndexText.setVisibility(View.GONE);
			}
			
		}
		else{
			phoneBoostIndexText.setVisibility(View.GONE);
			junkFilesIndexText.setVisibility(View.GONE);
		}

	}
	
}
