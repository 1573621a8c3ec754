/*
 * Home screen of the app lock: a tabbed pager of app lists, a header button into lock settings,
 * and a one-time prompt to set a security question. The "where_mainlock" extra records the caller,
 * and both the header back button and the hardware back key use it to open MainActivity or
 * ToolBoxActivity before finishing. onStart saves in AppPrefs whether the watchdog service is
 * running.
 */
package com.melvavio.applock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MainActivity;
import com.garnorio.material.demo.activity.SecturityQuestionActivity;
import com.garnorio.material.demo.activity.ToolBoxActivity;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LTabIndicator;
import com.melvavio.adapter.base.AppTabPagerAdapter;
import com.melvavio.applock.utils.RunningAppScanner;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.zennolix.dialog.SetSecurityDialog;

/**
 * main interface of all locks
 */
@SuppressWarnings("deprecation")
public class MainLockActivity extends FragmentActivity implements
		View.OnClickListener {

	private LImageButton backButton, headRightButton;
	private LTabIndicator tabIndicator;
	/**
	 * Caller code from the "where_mainlock" extra, defaulting to 0. Values 0 and 2 lead back to
	 * MainActivity, 1 to ToolBoxActivity; other values match no branch.
	 */
	private int whereFrom;

	private ViewPager viewPager;
	private TextView titleView;
	private SetSecurityDialog promptDialog;

	private void initHeadRight() {
		headRightButton = (LImageButton) findViewById(R.id.lock_headright);
		headRightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.lock_headright:
			startActivity(new Intent(getApplicationContext(),
					LockSettingsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockmain);

		whereFrom = getIntent().getIntExtra("where_mainlock", 0);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		titleView = (TextView) findViewById(R.id.applockmain_titlename);
		titleView.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		backButton = (LImageButton) findViewById(R.id.icon_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a whereFrom value other than 0, 1 or 2, no branch matches and the button
				// does nothing.
				if (whereFrom == 0) {
					startActivity(new Intent(getApplicationContext(),
							MainActivity.class));
					finish();
				} else if (whereFrom == 1) {
					Intent toolIntent = new Intent(getApplicationContext(),
							ToolBoxActivity.class);

					// CLEAR_TOP reuses an existing ToolBoxActivity in the task and removes
					// activities above it, so returning does not stack a second copy.
					toolIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(toolIntent);
					finish();
				} else if (whereFrom == 2) {
					startActivity(new Intent(getApplicationContext(),
							MainActivity.class));
					finish();
				}
			}
		});

		viewPager = (ViewPager) findViewById(R.id.vp_aoto);
		tabIndicator = (LTabIndicator) findViewById(R.id.tab_indicator);
		viewPager.setAdapter(new AppTabPagerAdapter(getApplicationContext(),
				this.getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);

		initHeadRight();
		// "No thanks" clears the isBoolNo flag so the prompt is not offered again; "later" only
		// dismisses, so it is offered on the next onCreate.
		promptDialog = new SetSecurityDialog(this, R.style.CustomDialog4,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.bt_nothanks:
							AppPrefs.setBoolNo(getApplicationContext(), false);
							promptDialog.dismiss();
							break;
						case R.id.bt_later:
							promptDialog.dismiss();
							break;
						case R.id.bt_set:
							startActivity(new Intent(
									getApplicationContext(),
									SecturityQuestionActivity.class));
							promptDialog.dismiss();
							break;
						default:
							break;
						}
					}
				});

		// Shown only when no security question is stored (value 0) and the user has not declined
		// with "no thanks".
		if (AppPrefs.getQues(getApplicationContext()) == 0
				&& AppPrefs.isBoolNo(getApplicationContext())) {
			promptDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (((keyCode == KeyEvent.KEYCODE_BACK))) {

			// Same routing as the header back button, returning true to consume the key. For any
			// other whereFrom value the key goes to super, which closes the activity by default.
			if (whereFrom == 0) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
				return true;
			} else if (whereFrom == 1) {
				Intent toolIntent = new Intent(getApplicationContext(),
						ToolBoxActivity.class);

				toolIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(toolIntent);
				finish();
				return true;
			} else if (whereFrom == 2) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// The service is matched by its full class name string. The result is written to AppPrefs
		// on every start, before super.onStart, so the stored flag follows the current service
		// state.
		if (RunningAppScanner.isServiceRunning(this,
				"com.melvavio.applock.service.WatchDogService")) {
			AppPrefs.setLockBol(getApplicationContext(), true);
		} else {
			AppPrefs.setLockBol(getApplicationContext(), false);
		}
		super.onStart();
	}

}
