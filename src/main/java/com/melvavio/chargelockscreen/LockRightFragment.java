/*
 * Right pager page of the charge lock screen, with a clock, a settings popup and a card promoting
 * another package. onCreateView binds the header views, starts a ticker thread, wires the settings
 * button and then picks one of two card layouts at random. The card is hidden when the promoted
 * package is already installed. The ticker and timeHandler share message code 10, and
 * onDestroyView stops both. The card and popup actions finish the hosting activity.
 */
package com.melvavio.chargelockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.app.utils.DisplayUtils;
import com.garnorio.material.demo.activity.SettingsActivity;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppChecker;
import com.app.utils.AppPrefs;

import java.util.Date;
import java.util.Random;

/**
 * The suppression covers the constructor that takes a FragmentManager; the public no-argument one
 * remains.
 */
@SuppressLint("ValidFragment")
public class LockRightFragment extends Fragment implements OnClickListener {
	private LButton gotButton1;
	private LButton gotButton2;
	private RelativeLayout chargeLayout;
	private WaveView waveView;
	private LImageButton  settingsButton;
	private PopupWindow settingsPopup;

	/**
	 * Rebuilds the popup on every click and shows it at the window's top-right corner with zero
	 * offsets.
	 */
	private void bindSettingsButton() {
		settingsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buildSettingsPopup();
				settingsPopup.showAtLocation(settingsButton,Gravity.RIGHT | Gravity.TOP,DisplayUtils.dipToPx(getActivity().getApplicationContext(),0),DisplayUtils.dipToPx(getActivity().getApplicationContext(),0));
			}
		});
	}

	/**
	 * Both popup rows send their clicks to this fragment's onClick. The width is a third of the
	 * display width, so 1080 pixels gives 360; the height wraps its content.
	 */
	private void buildSettingsPopup() {
		View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.lockscreen_popuwidown, null);
		LFrameLayout btn_push = (LFrameLayout)view.findViewById(R.id.rl_lc_setting);
		LFrameLayout cancel = (LFrameLayout)view.findViewById(R.id.rl_lc_cancel);
		btn_push.setOnClickListener(this);
		cancel.setOnClickListener(this);
		settingsPopup = new PopupWindow(view);
		int bootH = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		int bootW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		settingsPopup.setWidth(bootW / 3);
		settingsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		settingsPopup.setFocusable(true);
		settingsPopup.setAnimationStyle(R.style.mystyle);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		settingsPopup.setBackgroundDrawable(dw);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// bindHeaderViews must run before bindSettingsButton, which reads settingsButton. The
			// ticker starts before bindTimeAndMode assigns the text views, but its messages are
			// handled on the main thread only after onCreateView returns, when those views exist.
			View view = inflater.inflate(R.layout.changelocklayout, null);
			bindHeaderViews(view);
		    timeTicker = new TimeTicker();
		    timeTicker.start();
			bindSettingsButton();
			bindTimeAndMode(view);
		return view;
	}
	@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				Date date=new Date();
				timeText.setText(DateFormatter.formatTime(date));
				weekText1.setText(DateFormatter.formatWeekday(date)+", "+DateFormatter.formatMonthDay(date));
				timeText2.setText(DateFormatter.formatTime(date));
				weekText2.setText(DateFormatter.formatWeekday(date)+", "+DateFormatter.formatMonthDay(date));
				break;
			}
		}
	};

    private void bindTimeAndMode(View layoutRoot){
        this.timeText = (TextView) layoutRoot.findViewById(R.id.tv_lock_time);
        weekText1=(TextView)layoutRoot.findViewById(R.id.tv_lock_week);
        this.timeText2 = (TextView) layoutRoot.findViewById(R.id.tv_lock_time2);
        weekText2=(TextView)layoutRoot.findViewById(R.id.tv_lock_week2);
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, leaving
            // callerPackageInfo null; null is what makes the promotion card appear.
            this.callerPackageInfo = getActivity().getPackageManager().getPackageInfo("com.callerapp.block", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // nextInt(10) gives 0 to 9: values 5 to 9 select mode one and 0 to 4 mode two, an even
        // split.
        this.randomMode=new Random().nextInt(10);
        this.modeOneLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_mode_one);
        this.modeTwoLayout = (LinearLayout) layoutRoot.findViewById(R.id.ll_mode_two);
        if(this.randomMode>=5){
            setupModeOne(layoutRoot);
        }
        else{
            setupModeTwo(layoutRoot);
        }
    }
    private void bindHeaderViews(View layoutRoot){
        this.settingsButton = (LImageButton)layoutRoot.findViewById(R.id.iv_lock_settings);
        this.chargeLayout = (RelativeLayout) layoutRoot.findViewById(R.id.rl_charge);
        this.waveView = (WaveView) layoutRoot.findViewById(R.id.wv_charge);
    }
    /**
     * Shows mode one's layout and hides mode two's. When the package is installed, only the inner
     * card is hidden and the outer layout stays visible.
     */
    private void setupModeOne(View layoutRoot){
        this.modeOneLayout.setVisibility(View.VISIBLE);
        this.modeTwoLayout.setVisibility(View.GONE);
        this.childModeOneLayout = (LinearLayout) layoutRoot.findViewById(R.id.child_mode1);
        this.bigImage1 = (ImageView) layoutRoot.findViewById(R.id.big_image);
        this.icon1 = (ImageView) layoutRoot.findViewById(R.id.icon);
        this.name1 = (TextView) layoutRoot.findViewById(R.id.name);
        this.desc1 = (TextView) layoutRoot.findViewById(R.id.yv_des);
        this.gotButton1 = (LButton) layoutRoot.findViewById(R.id.accessibilitygot);
        if(this.callerPackageInfo==null){
            bigImage1.setImageResource(R.drawable.recommend_caller_336);
            icon1.setImageResource(R.drawable.aio_caller);
            name1.setText("Caller");
            desc1.setText("The best app for identifying and blocking calls.");
            gotButton1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCallerAction();
                }
            });
        }
        else{
            this.childModeOneLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Mirror of setupModeOne with the second set of views; either card's button leads to
     * handleCallerAction.
     */
    private void setupModeTwo(View layoutRoot){
        this.modeOneLayout.setVisibility(View.GONE);
        this.modeTwoLayout.setVisibility(View.VISIBLE);
        this.childModeTwoLayout = (RelativeLayout) layoutRoot.findViewById(R.id.child_mode2);
        this.bigImage2 = (ImageView) layoutRoot.findViewById(R.id.big_image2);
        this.icon2 = (ImageView) layoutRoot.findViewById(R.id.icon2);
        this.name2 = (TextView) layoutRoot.findViewById(R.id.name2);
        this.desc2 = (TextView) layoutRoot.findViewById(R.id.yv_des2);
        this.gotButton2 = (LButton) layoutRoot.findViewById(R.id.accessibilitygot2);
        if(this.callerPackageInfo==null){
            bigImage2.setImageResource(R.drawable.recommend_caller_448);
            icon2.setImageResource(R.drawable.aio_caller);
            name2.setText("Caller");
            desc2.setText("The best app for identifying and blocking calls.");
            gotButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCallerAction();
                }
            });
        }
        else{
            this.childModeTwoLayout.setVisibility(View.GONE);
        }
    }
	private PackageInfo callerPackageInfo=null;
	private TextView desc1;
	/**
	 * When AppChecker passes, opens the store page for the package; otherwise opens a fixed
	 * download address in a viewer. Either way the hosting activity is then finished, and any
	 * exception from finishing is ignored.
	 */
	private void handleCallerAction(){
		if (AppChecker.isAppCheckPassed(getActivity())) {
			openInPlayStore(getActivity(), "com.callerapp.block");
		} else {
			Uri uri = Uri.parse("https://apktop.downloadatoz.com/upload_apk/201511/com.allinone.callerid.apk");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(intent);
		}
		try {
			getActivity().finish();
		} catch (Exception e) {

		}

	}
	/**
	 * Points the store app's URL-handler activity at a market details URI. If that activity cannot
	 * be found, it falls back to the web details page for the same package.
	 */
	private void openInPlayStore(Activity context, String packageName) {
		try {
			Intent i = context.getPackageManager()
					.getLaunchIntentForPackage("com.android.vending");
			i.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			i.setData(Uri.parse("market://details?id=" + packageName));
			context.startActivity(i);
		} catch (ActivityNotFoundException activityNotFoundException) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(("https://play.google.com/store/apps/details?id=" + packageName))));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_lc_cancel:
			// Stores now plus 12 hours (43,200,000 ms) as the clock-screen-show time, then closes
			// the lock screen.
			AppPrefs.setClockScreenShow(getActivity().getApplicationContext(), System.currentTimeMillis()+12 * 1000 * 60 * 60);
			getActivity().finish();
			break;
		case R.id.rl_lc_setting:
			// Opens settings in a new task and then closes the lock screen.
			intent = new Intent(getActivity().getApplicationContext(), SettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}

	/**
	 * Sends message 10 every 50 ms until the thread is interrupted, which happens when the view is
	 * destroyed.
	 */
	private TimeTicker timeTicker;
	private class TimeTicker extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					// The first refresh comes about 50 ms after the thread starts, since it sleeps
					// before sending.
					sleep(50);
					Message msg = new Message();
					msg.what = 10;
					timeHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onEvent(getActivity(), "screenlocker_show");
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ChangeLockActivity");
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ChangeLockActivity");
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroyView() {
		// The interrupt ends the ticker's sleep, so run returns. Removing code 10 drops ticks
		// already queued, so the handler no longer writes to the destroyed views.
		if (timeTicker != null) {
			timeTicker.interrupt();
			timeTicker = null;
		}
		timeHandler.removeMessages(10);
		super.onDestroyView();
	}
	FragmentManager fragmentManager;
	private LinearLayout childModeOneLayout;
	private RelativeLayout childModeTwoLayout;
	private TextView desc2;
	private TextView name1;
	private ImageView icon1;
	private ImageView bigImage1;
	private LinearLayout modeOneLayout;
	private LinearLayout modeTwoLayout;
	private TextView name2;
	private ImageView icon2;
	private ImageView bigImage2;
	private TextView timeText2;
	private TextView weekText2;
	private TextView weekText1;
	private int randomMode;
	private TextView timeText;

	/**
	 * Used when the framework recreates the fragment; fragmentManager stays null then.
	 */
	public LockRightFragment() {
	}

	/**
	 * Keeps the manager that the activity passes in.
	 */
	public LockRightFragment(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}



}
