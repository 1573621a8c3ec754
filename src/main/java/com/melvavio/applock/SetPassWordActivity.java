/*
 * Lets the user choose an app-lock password in one of two ways: as a pattern drawn on a Lock9View,
 * or as digits typed on an on-screen keypad. Either way the password is asked for twice and is
 * stored through AppPrefs only when both entries match. onCreate reads where_lock, wires the
 * keypad, the pattern callback and the two mode-switch buttons, then sizes the arc backgrounds
 * from the screen width. The two modes track progress separately: mImputFig counts pattern
 * entries, while mFirstPassw and the EditText track the numeric entry. mPassword1 and mPassword2
 * are shared by both modes and cleared on every mode switch. A successful save opens
 * MainLockActivity with whereLock passed on, and back navigation uses the same value to pick the
 * screen to return to.
 */
package com.melvavio.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MainActivity;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.demo.activity.ToolBoxActivity;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.applock.lockview.Lock9View;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.melvavio.view.SemiCircle;

/**
 * 设置app锁密码activity
 *
 */
public class SetPassWordActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * Title-bar back button, handled in onClick with the same whereLock routing as the hardware
	 * back key.
	 */
	private LImageButton mSetWordBack;
	/** 主界面顶部文字描述 */
	private TextView mSetWordTitle, mSetWordDescribe;
	/** 手动输入密码,数字输入框 */
	private EditText mSetPassw;
	/**
	 * Keypad keys for 0–9 plus mNumOK, which is bound to num_del and sends KEYCODE_DEL.
	 */
	private TextView mNumOne, mNumTwo, mNumThree, mNumFour, mNumFive, mNumSix,
			mNumSeven, mNumEight, mNumNine, mNumZero, mNumOK;
			
	/**
	 * True while the first numeric entry is being typed. Only then do keypad presses show or hide
	 * the Next buttons. Next sets it false, and choosing numeric mode again sets it back to true.
	 */
	private boolean mFirstPassw = true;
	/** 两次输入的密码 */
	private String mPassword1 = "", mPassword2 = "";
	/** 手动输入密码界面下一步按钮 */
	private LImageButton mNextBt;
	/** 手动输入密码界面确认按钮 */
	private LImageButton mConfirmBt,mNextBt1,mConfirmBt1;
	/** 从哪个界面来到主界面 */
	private int whereLock;
	
	/**
	 * Light Roboto face, loaded from assets once in initView and applied to every keypad key.
	 */
	private Typeface mLightTypeface;

	/**
	 * Each container receives a SemiCircle and is sized by setBanCircle or setBanCircleNum.
	 */
	private RelativeLayout mBanCircleBg,mBanCircleBgNum;
	/**
	 * Display size captured in setBanCircle. setBanCircleNum reads screenWidth, so it must run
	 * after it.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Mode-switch buttons. Each tap hides the tapped button and shows the other one.
	 */
	private LImageButton mPrintLockKey,mNumKey;
	private Lock9View lock9View;
	/**
	 * Number of accepted pattern entries so far. At 0 the next pattern becomes mPassword1; at 1 it
	 * is compared with mPassword1. It never rises above 1, so after a mismatch only the
	 * confirmation is retried.
	 */
	private int mImputFig = 0;
	/**
	 * mFingerText holds the pattern prompt (new or confirm); mPrintTv shows error text that is
	 * cleared after 1.5 s.
	 */
	private TextView mFingerText, mPrintTv;
	/**
	 * Containers for numeric mode (mPrintRl) and pattern mode (mFingeRl); onClick shows one and
	 * hides the other.
	 */
	private RelativeLayout mFingeRl, mPrintRl;
	

	/**
	 * 模拟系统按键事件
	 * @param KeyCode 按键码
	 */
	private void simulateKey(int KeyCode) {
		// Only an ACTION_DOWN event is built and passed straight to the EditText's onKeyDown. The
		// field handles it as a typed key, inserting the digit or, for KEYCODE_DEL, removing a
		// character, without the soft keyboard.
		KeyEvent KeyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyCode);
		mSetPassw.onKeyDown(KeyCode, KeyEventDown);
	}

	
	/**
	 * 设置顶部半圆背景
	 */
	private void setBanCircle() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		

		// A 30-degree arc whose chord equals the screen width W has radius R = W/(2·sin 15°).
		// MainRadius subtracts the chord's distance from the centre, W/(2·tan 15°) = R·cos 15°,
		// which leaves the arc's height. For W = 1080: R ≈ 2086, centre distance ≈ 2015, so
		// MainRadius ≈ 71.
		int Radius=(int) (screenWidth / (Math.sin(Math.PI / 12.0) * 2.0));
		int MainRadius=(int) ((screenWidth / (Math.sin(Math.PI / 12.0) * 2.0))
				- (screenWidth / (Math.tan(Math.PI / 12.0) * 2.0)));
		
		mBanCircleBg = (RelativeLayout) this
				.findViewById(R.id.ll_main_ban_circle);
		android.widget.RelativeLayout.LayoutParams p = (android.widget.RelativeLayout.LayoutParams) mBanCircleBg
				.getLayoutParams();
		
		p.width = 2*Radius;
		p.height = MainRadius;
		// A left margin of -(R - W/2) centres the 2R-wide box on the screen. With W = 1080 and R =
		// 2086 the margin is -1546, so the box spans x = -1546 to 2626.
		p.setMargins(-(int) (Radius - 0.5 * screenWidth), 0, 0, 0);
		mBanCircleBg.setLayoutParams(p);
		
		// The SemiCircle gets the full 2R by 2R size even though its container is only MainRadius
		// tall.
		SemiCircle semiCircle = new SemiCircle(getApplicationContext(),
				2 * Radius, 2 * Radius);
		mBanCircleBg.addView(semiCircle);
		// Called after screenWidth is set above, because setBanCircleNum depends on it.
		setBanCircleNum();
	}
	/**
	 * Repeats setBanCircle's arc geometry for ll_main_ban_circle_num. If screenWidth were still 0,
	 * both Radius and MainRadius would come out as 0.
	 */
	private void setBanCircleNum() {
		
		int Radius=(int) (screenWidth / (Math.sin(Math.PI / 12.0) * 2.0));
		int MainRadius=(int) ((screenWidth / (Math.sin(Math.PI / 12.0) * 2.0))
				- (screenWidth / (Math.tan(Math.PI / 12.0) * 2.0)));
		
		mBanCircleBgNum = (RelativeLayout) this
				.findViewById(R.id.ll_main_ban_circle_num);
		android.widget.RelativeLayout.LayoutParams p = (android.widget.RelativeLayout.LayoutParams) mBanCircleBgNum
				.getLayoutParams();
		
		p.width = 2*Radius;
		p.height = MainRadius;
		p.setMargins(-(int) (Radius - 0.5 * screenWidth), 0, 0, 0);
		mBanCircleBgNum.setLayoutParams(p);
		SemiCircle semiCircle = new SemiCircle(getApplicationContext(),
				2 * Radius, 2 * Radius);
		mBanCircleBgNum.addView(semiCircle);
	}

	/**
	 * Binds the pattern-mode views and the mode buttons, and installs the Lock9View callback that
	 * drives the two-step pattern entry.
	 */
	private void initFingerView() {
		mFingerText = (TextView) findViewById(R.id.pattern_des_top);
		mPrintTv = (TextView) findViewById(R.id.pattern_des);
		mImputFig = 0;

		mPrintRl = (RelativeLayout) findViewById(R.id.rl_num_key);
		mFingeRl = (RelativeLayout) findViewById(R.id.rl_finger_key);
		mPrintLockKey = (LImageButton) findViewById(R.id.tv_use_finger);
		mNumKey = (LImageButton) findViewById(R.id.tv_use_num);

		mPrintLockKey.setOnClickListener(this);
		mNumKey.setOnClickListener(this);
		
		

		lock9View = (Lock9View) findViewById(R.id.lock_9_view);
		lock9View.setCallBack(new Lock9View.PatternListener() {

			@Override
			public void onPatternComplete(String password) {
				// A pattern string shorter than 4 characters is rejected without changing
				// mImputFig, so a short attempt does not use up either stage.
				if (password.length() < 4) {
					mPrintTv.setText("Connect at least 4 dots. Try again.");
					// The 1.5 s wait runs on a separate thread so the UI thread is not blocked.
					// The text is then cleared through runOnUiThread, because views may only be
					// changed on the main thread.
					new Thread() {
						public void run() {
							try {
								sleep(1500);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										mPrintTv.setText("");
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							super.run();
						}
					}.start();
				} else {
					// First valid pattern: it is stored and the prompt switches to the confirm
					// text.
					if (mImputFig == 0) {
						
						
						mPassword1 = password;
						mImputFig++;
						mFingerText.setText(getResources().getString(R.string.confirmpassw));

					} else {
						mPassword2 = password;
						// On a match the password is saved, MainLockActivity is opened with
						// whereLock as where_mainlock, and the lock-finger flag is set true (the
						// numeric path sets it false). finish removes this screen from the back
						// stack.
						if (mPassword1.equals(mPassword2)) {
							AppPrefs.setAppLockPassword(getApplicationContext(),
									mPassword1);// 保存密码
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(R.string.psucess),
									Toast.LENGTH_SHORT).show();
							Intent mainLockIntent = new Intent(
									getApplicationContext(),
									MainLockActivity.class);
							mainLockIntent.putExtra("where_mainlock", whereLock);
							startActivity(mainLockIntent);
							AppPrefs.setLockFinger(getApplicationContext(), true);
							finish();
						} else {
							// On a mismatch mImputFig stays 1 and mPassword1 is kept, so the next
							// pattern is again compared with the first. Only tapping the
							// pattern-mode button restarts from the first entry.
							mPrintTv.setText(getResources().getString(R.string.pdnm));
							new Thread() {
								public void run() {
									try {
										sleep(1500);
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												mPrintTv.setText("");
											}
										});
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									super.run();
								}
							}.start();
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Binds the title, back button, Next/Confirm buttons, EditText and the eleven keypad keys,
		// giving each key this activity as click listener and the light typeface. For mNextBt1 and
		// mConfirmBt1 only visibility is managed, kept in step with mNextBt and mConfirmBt.
		mSetWordTitle = (TextView) findViewById(R.id.setpass_titlename);
		mSetWordTitle.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		mLightTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		mSetWordBack = (LImageButton) findViewById(R.id.setword_back);
		mSetWordBack.setOnClickListener(this);
		mSetWordDescribe = (TextView) findViewById(R.id.setword_describe);
		mNextBt = (LImageButton) findViewById(R.id.next);
		mNextBt1 = (LImageButton) findViewById(R.id.next1);
		mNextBt.setOnClickListener(this);
		mConfirmBt = (LImageButton) findViewById(R.id.bt_confirm);
		mConfirmBt1 = (LImageButton) findViewById(R.id.bt_confirm1);
		mConfirmBt.setOnClickListener(this);
		mSetPassw = (EditText) findViewById(R.id.setword);
		mNumOne = (TextView) findViewById(R.id.num_one);
		mNumOne.setOnClickListener(this);
		mNumOne.setTypeface(mLightTypeface);
		mNumTwo = (TextView) findViewById(R.id.num_two);
		mNumTwo.setOnClickListener(this);
		mNumTwo.setTypeface(mLightTypeface);
		mNumThree = (TextView) findViewById(R.id.num_three);
		mNumThree.setOnClickListener(this);
		mNumThree.setTypeface(mLightTypeface);
		mNumFour = (TextView) findViewById(R.id.num_four);
		mNumFour.setOnClickListener(this);
		mNumFour.setTypeface(mLightTypeface);
		mNumFive = (TextView) findViewById(R.id.num_five);
		mNumFive.setOnClickListener(this);
		mNumFive.setTypeface(mLightTypeface);
		mNumSix = (TextView) findViewById(R.id.num_six);
		mNumSix.setOnClickListener(this);
		mNumSix.setTypeface(mLightTypeface);
		mNumSeven = (TextView) findViewById(R.id.num_seven);
		mNumSeven.setOnClickListener(this);
		mNumSeven.setTypeface(mLightTypeface);
		mNumEight = (TextView) findViewById(R.id.num_eight);
		mNumEight.setOnClickListener(this);
		mNumEight.setTypeface(mLightTypeface);
		mNumNine = (TextView) findViewById(R.id.num_nine);
		mNumNine.setOnClickListener(this);
		mNumNine.setTypeface(mLightTypeface);
		mNumZero = (TextView) findViewById(R.id.num_zero);
		mNumZero.setOnClickListener(this);
		mNumZero.setTypeface(mLightTypeface);
		mNumOK = (TextView) findViewById(R.id.num_del);
		mNumOK.setOnClickListener(this);
		mNumOK.setTypeface(mLightTypeface);
	}

	@Override
	public void onClick(View v) {
		// One dispatcher, chosen by view id, handles the mode switches, back, the keypad keys,
		// Next and Confirm.
		switch (v.getId()) {
		// Pattern mode resets pattern progress and both stored entries, and restores the
		// new-password prompt. Numeric state such as mFirstPassw and the EditText is left as is
		// and is reset when numeric mode is chosen again.
		case R.id.tv_use_finger:
			mPrintRl.setVisibility(View.GONE);
			mFingeRl.setVisibility(View.VISIBLE);
			mPassword1 = "";
			mPassword2 = "";
			mImputFig = 0;
			mFingerText.setText(getResources().getString(R.string.setanewpassword));
             mPrintLockKey.setVisibility(View.GONE);
             mNumKey.setVisibility(View.VISIBLE);
			break;

		// Numeric mode clears the field, both entries and every Next/Confirm button, and sets
		// mFirstPassw so typing starts the first entry again. mImputFig is not touched here.
		case R.id.tv_use_num:
			mPrintRl.setVisibility(View.VISIBLE);
			mFingeRl.setVisibility(View.GONE);
			mPassword1 = "";
			mPassword2 = "";
			mSetWordDescribe.setText(getResources().getString(R.string.setanewpassword));
			mSetPassw.setText("");
			mNextBt.setVisibility(View.GONE);
			mNextBt1.setVisibility(View.GONE);
			mConfirmBt.setVisibility(View.GONE);
			mConfirmBt1.setVisibility(View.GONE);
			mFirstPassw = true;
            mPrintLockKey.setVisibility(View.VISIBLE);
            mNumKey.setVisibility(View.GONE);
			
			break;
		
		case R.id.setword_back:
			// whereLock 0 and 2 go to MainActivity. 1 goes to ToolBoxActivity with CLEAR_TOP, so
			// activities above an existing ToolBoxActivity in the task are cleared. Any other
			// value makes this button do nothing.
			if (whereLock == 0) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
			} else {
				if (whereLock == 1) {
					Intent app = new Intent(getApplicationContext(),
							ToolBoxActivity.class);
					app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(app);
					finish();
				} else if (whereLock == 2) {
					startActivity(new Intent(getApplicationContext(),
							MainActivity.class));
					finish();
				}
			}
			break;
		// Each digit case feeds the key to the field. Then, only during the first entry, both Next
		// buttons are shown if the trimmed text is non-empty and hidden otherwise. In the confirm
		// stage Next stays hidden and only Confirm is offered.
		case R.id.num_one:
			simulateKey(KeyEvent.KEYCODE_1);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_two:
			simulateKey(KeyEvent.KEYCODE_2);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_three:
			simulateKey(KeyEvent.KEYCODE_3);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_four:
			simulateKey(KeyEvent.KEYCODE_4);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_five:
			simulateKey(KeyEvent.KEYCODE_5);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_six:
			simulateKey(KeyEvent.KEYCODE_6);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_seven:
			simulateKey(KeyEvent.KEYCODE_7);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_eight:
			simulateKey(KeyEvent.KEYCODE_8);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_nine:
			simulateKey(KeyEvent.KEYCODE_9);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.num_zero:
			simulateKey(KeyEvent.KEYCODE_0);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Delete uses the same check, so after typing "7" and deleting it the text is "" and Next
		// is hidden again.
		case R.id.num_del:
			simulateKey(KeyEvent.KEYCODE_DEL);
			if (mFirstPassw) {
				if (mSetPassw.getText().toString().trim().equals("")) {
					mNextBt.setVisibility(View.GONE);
					mNextBt1.setVisibility(View.GONE);
				} else {
					mNextBt.setVisibility(View.VISIBLE);
					mNextBt1.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Captures the trimmed first entry, clears the field and switches to the confirm stage.
		// Setting mFirstPassw false stops the keypad from showing Next again.
		case R.id.next:
			mSetWordDescribe.setText(getResources().getString(R.string.confirmpassw));
			mPassword1 = mSetPassw.getText().toString().trim();
			mSetPassw.setText("");
			mNextBt.setVisibility(View.GONE);
			mNextBt1.setVisibility(View.GONE);
			mConfirmBt.setVisibility(View.VISIBLE);
			mConfirmBt1.setVisibility(View.VISIBLE);
			mFirstPassw = false;
			break;
		// If either entry is empty, the pcbe toast is shown. A mismatch shows pdnm and clears only
		// the second entry, keeping mPassword1, so the user retries the confirmation. A match
		// stores the password, sets the lock-finger flag false and opens MainLockActivity, as the
		// pattern path does.
		case R.id.bt_confirm:
			mPassword2 = mSetPassw.getText().toString().trim();
			if (TextUtils.isEmpty(mPassword1) || TextUtils.isEmpty(mPassword2)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.pcbe),
						Toast.LENGTH_SHORT).show();
			} else if (!mPassword1.equals(mPassword2)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.pdnm),
						Toast.LENGTH_SHORT).show();
				mSetPassw.setText("");
			} else {
				AppPrefs.setAppLockPassword(getApplicationContext(), mPassword1);//保存密码
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.psucess),
						Toast.LENGTH_SHORT).show();
				Intent mainLockIntent = new Intent(getApplicationContext(),
						MainLockActivity.class);
				mainLockIntent.putExtra("where_mainlock", whereLock);
				startActivity(mainLockIntent);
				AppPrefs.setLockFinger(getApplicationContext(), false);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口的标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing, which sends back navigation to MainActivity.
		whereLock = intent.getIntExtra("where_lock", 0);
		initView();
		initFingerView();
		// Runs after setContentView because it looks up the arc containers in the layout.
		setBanCircle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title-bar back button. For whereLock values outside 0–2 the key falls
		// through to super.onKeyDown.
		if (keyCode == (KeyEvent.KEYCODE_BACK)) {
			if (whereLock == 0) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
				return true;
			} else {
				if (whereLock == 1) {
					Intent app = new Intent(getApplicationContext(),
							ToolBoxActivity.class);
					app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(app);
					finish();
					return true;
				} else if (whereLock == 2) {
					startActivity(new Intent(getApplicationContext(),
							MainActivity.class));
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so MobclickAgent receives matching pause and resume events
		// for this activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}

}
