/*
 * Full-screen lock the user must pass, either by typing a numeric code on an on-screen keypad or
 * by drawing a pattern, with the mode chosen by AppPrefs.isLockFinger. A match broadcasts the
 * locked package name to receivers inside this app and dismisses. A mismatch starts a worker
 * thread that flashes the input and hint through passwordHandler, then clears them. Home, Recents
 * and Back send the user to the launcher and dismiss. While shown, ClockThread ticks clockHandler
 * every 50 ms to refresh two time and date label pairs, and onStart and onStop pair the receiver
 * and thread setup with their teardown.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.lockview.Lock9View;
import com.melvavio.chargelockscreen.DateFormatter;
import com.app.utils.AppPrefs;

import java.util.Date;

public class LockScreenDialog extends Dialog implements View.OnClickListener {
	/**
	 * Numeric code read once in onCreate; the pattern path reads the preference afresh on each
	 * attempt instead.
	 */
	private String password;
	private EditText editText;
	private Typeface typeface;
	private TextView num1Button, num2Button, num3Button, num4Button, num5Button,
			num6Button, num7Button, num8Button, num9Button, num0Button,deleteButton;
	private Context context;
	private TextView clockTime, dateLabel;
	private HomeKeyReceiver homeKeyReceiver;
	private ClockThread clockThread;
	private TextView clockTimeTop, dateTop, hintView;
	/**
	 * Set by the caller before showing and sent back as the packName extra on success; stays null
	 * if never set.
	 */
	public String lockedPackage;
	private Lock9View lock9View;
	private RelativeLayout numLockLayout, fingerLockLayout;

	public LockScreenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Built on the thread that constructs the dialog, so handleMessage runs on that thread's
	 * looper and may touch views; ClockThread posts what 111 to it.
	 */
	private Handler clockHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 111:
				// One Date feeds all four labels, so the top and main pairs show the same instant.
				Date date = new Date();

				clockTime.setText(DateFormatter.formatTime(date));
				dateLabel.setText(DateFormatter.formatWeekday(date) + ", "
						+ DateFormatter.formatDate(date));
				clockTimeTop.setText(DateFormatter.formatTime(date));
				dateTop.setText(DateFormatter.formatWeekday(date) + ", "
						+ DateFormatter.formatDate(date));
				break;
			}
		}
	};

	/**
	 * Handles messages posted from worker threads: 100 sets both texts to #ff3842, 200 to
	 * #00000000 (alpha zero, so they vanish), and 300 clears the input and hint and restores
	 * white.
	 */
	private Handler passwordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				editText.setTextColor(Color.parseColor("#ff3842"));
				hintView.setTextColor(Color.parseColor("#ff3842"));
			}
			if (msg.what == 200) {
				editText.setTextColor(Color.parseColor("#00000000"));
				hintView.setTextColor(Color.parseColor("#00000000"));
			}
			if (msg.what == 300) {
				editText.setText("");
				editText.setTextColor(Color.parseColor("#FFFFFF"));
				hintView.setText("");
				hintView.setTextColor(Color.parseColor("#ffffff"));
			}

		}
	};

	/**
	 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS only between onStart and onStop.
	 */
	class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// Only the reasons homekey and recentapps act; any other or missing reason is
				// ignored.
				String reason = intent.getStringExtra("reason");

				if (reason != null) {
					if (reason.equals("homekey")) {
						// NEW_TASK is needed because the stored context may not be an Activity.
						Intent intent1 = new Intent(Intent.ACTION_MAIN);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.addCategory(Intent.CATEGORY_HOME);
						LockScreenDialog.this.context.startActivity(intent1);
						dismiss();
					} else if (reason.equals("recentapps")) {
						Intent intent1 = new Intent(Intent.ACTION_MAIN);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.addCategory(Intent.CATEGORY_HOME);
						LockScreenDialog.this.context.startActivity(intent1);
						dismiss();
					}
				}
			}
		}
	}

	/**
	 * Sends a synthetic key-down into the password field, so keypad digits and deletions take the
	 * EditText's normal input path and fire the TextWatcher.
	 */
	private void sendKeyCode(int keyCode) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		this.editText.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also goes home and dismisses, and the event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent1 = new Intent(Intent.ACTION_MAIN);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.addCategory(Intent.CATEGORY_HOME);
			this.context.startActivity(intent1);
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Must run after setContentView, since every view is looked up here.
	 */
	private void initViews() {
		homeKeyReceiver = new HomeKeyReceiver();

		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		editText = (EditText) findViewById(R.id.lockscreen_password);
		num1Button = (TextView) findViewById(R.id.lockscreen_num_1);
		num1Button.setOnClickListener(this);
		num1Button.setTypeface(typeface);
		num2Button = (TextView) findViewById(R.id.lockscreen_num_2);
		num2Button.setOnClickListener(this);
		num2Button.setTypeface(typeface);
		num3Button = (TextView) findViewById(R.id.lockscreen_num_3);
		num3Button.setOnClickListener(this);
		num3Button.setTypeface(typeface);
		num4Button = (TextView) findViewById(R.id.lockscreen_num_4);
		num4Button.setOnClickListener(this);
		num4Button.setTypeface(typeface);
		num5Button = (TextView) findViewById(R.id.lockscreen_num_5);
		num5Button.setOnClickListener(this);
		num5Button.setTypeface(typeface);
		num6Button = (TextView) findViewById(R.id.lockscreen_num_6);
		num6Button.setOnClickListener(this);
		num6Button.setTypeface(typeface);
		num7Button = (TextView) findViewById(R.id.lockscreen_num_7);
		num7Button.setOnClickListener(this);
		num7Button.setTypeface(typeface);
		num8Button = (TextView) findViewById(R.id.lockscreen_num_8);
		num8Button.setOnClickListener(this);
		num8Button.setTypeface(typeface);
		num9Button = (TextView) findViewById(R.id.lockscreen_num_9);
		num9Button.setOnClickListener(this);
		num9Button.setTypeface(typeface);
		num0Button = (TextView) findViewById(R.id.lockscreen_num_0);
		num0Button.setOnClickListener(this);
		num0Button.setTypeface(typeface);
		// This view is the delete key; onClick maps it to KEYCODE_DEL.
		deleteButton = (TextView)findViewById(R.id.num_lockscreen);
		deleteButton.setOnClickListener(this);
		deleteButton.setTypeface(typeface);
		
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Nothing is checked while the input is shorter than the password or when no
				// password is stored, and longer input is skipped too, since only equal lengths
				// are compared. With password 1234, typing 1, 2, 3 does nothing and the fourth
				// digit triggers the compare.
				if (s != null && password != null
						&& s.length() >= password.length()) {
					if (s.length() == password.length()) {
						String tp = s.toString();
						if (password.equals(tp)) {									
							Intent intent = new Intent();
							// setPackage limits delivery to receivers in this app.
							intent.setAction("com.example.applock");
							intent.setPackage(context.getPackageName());
							intent.putExtra("packName", lockedPackage);
							context.sendBroadcast(intent);
							dismiss();
						} else {
							// Three cycles of 250 ms flashed and 250 ms hidden, about 1.5 s in
							// all, then message 300 resets. During the flash the wrong input stays
							// in the field, so more digits make it longer than the password and
							// are not compared until the reset clears it.
							new Thread() {
								public void run() {
									super.run();
									for (int i = 0; i < 3; i++) {
										passwordHandler
												.sendEmptyMessage(100);
										try {
											sleep(250);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										passwordHandler
												.sendEmptyMessage(200);
										try {
											sleep(250);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									passwordHandler.sendEmptyMessage(300);
								}
							}.start();

						}

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void dismiss() {
		// Clears the typed code so the next showing starts empty; editText exists only after
		// onCreate.
		editText.setText("");
		super.dismiss();
	}

	/**
	 * In pattern mode the finished pattern arrives as a string in onPatternComplete and is
	 * compared with the stored lock password.
	 */
	private void initLockViews() {
		// finger lockscreen
		numLockLayout = (RelativeLayout) findViewById(R.id.rl_num_lock);
		fingerLockLayout = (RelativeLayout) findViewById(R.id.rl_finger_lock);
		lock9View = (Lock9View) findViewById(R.id.lock_9_view);

		lock9View.setCallBack(new Lock9View.PatternListener() {
			@Override
			public void onPatternComplete(String password) {
				// Reads the preference again here rather than using the password field.
				if (password.equals(AppPrefs.getAppLockPassword(context))) {
					Intent intent = new Intent();
					intent.setAction("com.example.applock");
					intent.setPackage(context.getPackageName());
					intent.putExtra("packName", lockedPackage);
					context.sendBroadcast(intent);
					dismiss();
				} else {
					// hintView is assigned later in onCreate, but that happens before any pattern
					// can be drawn.
					hintView.setText("Wrong password");
					new Thread() {
						public void run() {
							super.run();
							for (int i = 0; i < 3; i++) {
								passwordHandler.sendEmptyMessage(100);
								try {
									sleep(250);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								passwordHandler.sendEmptyMessage(200);
								try {
									sleep(250);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							passwordHandler.sendEmptyMessage(300);
						}
					}.start();

				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		// Each keypad id maps to one key code; ids not listed are ignored.
		switch (view.getId()) {
		case R.id.lockscreen_num_1:
			sendKeyCode(KeyEvent.KEYCODE_1);
			break;
		case R.id.lockscreen_num_2:
			sendKeyCode(KeyEvent.KEYCODE_2);
			break;
		case R.id.lockscreen_num_3:
			sendKeyCode(KeyEvent.KEYCODE_3);
			break;
		case R.id.lockscreen_num_4:
			sendKeyCode(KeyEvent.KEYCODE_4);
			break;
		case R.id.lockscreen_num_5:
			sendKeyCode(KeyEvent.KEYCODE_5);
			break;
		case R.id.lockscreen_num_6:
			sendKeyCode(KeyEvent.KEYCODE_6);
			break;
		case R.id.lockscreen_num_7:
			sendKeyCode(KeyEvent.KEYCODE_7);
			break;
		case R.id.lockscreen_num_8:
			sendKeyCode(KeyEvent.KEYCODE_8);
			break;
		case R.id.lockscreen_num_9:
			sendKeyCode(KeyEvent.KEYCODE_9);
			break;
		case R.id.lockscreen_num_0:
			sendKeyCode(KeyEvent.KEYCODE_0);
			break;
		case R.id.num_lockscreen:
			sendKeyCode(KeyEvent.KEYCODE_DEL);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lock_screen);
		// The password must be loaded before initViews attaches the TextWatcher that compares
		// against it.
		password = AppPrefs.getAppLockPassword(context);
		initViews();
		initLockViews();

		// Exactly one of the two input layouts is left visible.
		if (AppPrefs.isLockFinger(context)) {
			numLockLayout.setVisibility(View.GONE);
			fingerLockLayout.setVisibility(View.VISIBLE);
		} else {
			numLockLayout.setVisibility(View.VISIBLE);
			fingerLockLayout.setVisibility(View.GONE);
		}

		clockTime = (TextView) findViewById(R.id.clocl_time);
		dateLabel = (TextView) findViewById(R.id.clocl_date);
		clockTimeTop = (TextView) findViewById(R.id.clocl_time_top);
		dateTop = (TextView) findViewById(R.id.clocl_date_top);
		// Found after initLockViews and used only by callbacks that fire once the dialog is
		// interactive.
		hintView = (TextView) findViewById(R.id.nineview_des);
	}

	/**
	 * Home and Recents are watched, and the clock runs, only while the dialog is shown.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		this.context.registerReceiver(homeKeyReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// A new thread is made on each start because a Java thread that has finished cannot be
		// started again.
		clockThread = new ClockThread();
		clockThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Balances the registration in onStart; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		this.context.unregisterReceiver(homeKeyReceiver);
		clockThread.interrupt();
	}

	// Refreshes the clock labels every 50 ms
	private class ClockThread extends Thread {
		@Override
		public void run() {
			// The loop ends when onStop interrupts the thread.
			while (true) {
				try {
					Thread.sleep(50);
					// A fresh Message on each tick; what 111 is the only code clockHandler
					// handles.
					Message msg = new Message();
					msg.what = 111;
					clockHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
