/*
 * Settings screen for the app lock, where the user picks the lock mode, changes the passcode or
 * sets a security question. initViews wires each row to this activity's click handler and builds a
 * mode dialog whose choice opens ChangeWordActivity with a "set_mode" extra. onResume reads
 * AppPrefs each time the screen comes back, so the row labels match the stored mode and question
 * state.
 */
package com.melvavio.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.demo.activity.SecturityQuestionActivity;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.zennolix.dialog.PasswordModeDialog;

/**
 * Lock Settings
 */
public class LockSettingsActivity extends MyBaseActivity implements
		View.OnClickListener {

	private LImageButton backButton;
	private TextView titleView;
	private PasswordModeDialog modeDialog;
	private LFrameLayout passwordModeLayout, changePasswordLayout,
			securityQuestionLayout;
	private TextView modeDescView, changeDescView, questionDescView;

	/**
	 * Must run after setContentView, because every lookup here searches the inflated
	 * activity_locksetting layout and the listeners are attached to the found views.
	 */
	private void initViews() {
		backButton = (LImageButton) findViewById(R.id.icon_back);
		titleView = (TextView) findViewById(R.id.titlename);
		titleView.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		backButton.setOnClickListener(this);

		passwordModeLayout = (LFrameLayout) findViewById(R.id.password_mode);
		changePasswordLayout = (LFrameLayout) findViewById(R.id.change_password);
		securityQuestionLayout = (LFrameLayout) findViewById(R.id.security_question);

		passwordModeLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		securityQuestionLayout.setOnClickListener(this);

		modeDescView = (TextView) findViewById(R.id.mode_des);
		changeDescView = (TextView) findViewById(R.id.change_des);
		questionDescView = (TextView) findViewById(R.id.question_des);

		// The dialog is built once and reused on every tap of the mode row. Its listener maps the
		// pattern button to set_mode 1 and the numbers button to set_mode 2, and dismisses the
		// dialog after starting ChangeWordActivity.
		modeDialog = new PasswordModeDialog(this, R.style.CustomDialog4,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						switch (v.getId()) {
						case R.id.rb_pattern:
							Intent modeIntent = new Intent(
									getApplicationContext(),
									ChangeWordActivity.class);
							modeIntent.putExtra("set_mode", 1);
							startActivity(modeIntent);
							modeDialog.dismiss();
							// Choosing pattern also closes this screen, so back from
							// ChangeWordActivity skips it.
							finish();
							break;
						// Unlike the pattern case, this branch keeps this screen open, so back
						// from ChangeWordActivity returns here.
						case R.id.rb_numbers:
							Intent modeIntent2 = new Intent(
									getApplicationContext(),
									ChangeWordActivity.class);
							modeIntent2.putExtra("set_mode", 2);
							startActivity(modeIntent2);
							modeDialog.dismiss();
							break;
						default:
							break;
						}

					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.icon_back:
			finish();
			break;
		case R.id.password_mode:// changemode
			// Show the dialog before preselecting, so the stored mode is marked: isLockFinger true
			// marks pattern, otherwise numbers.
			modeDialog.show();
			if (AppPrefs.isLockFinger(getApplicationContext())) {
				modeDialog.selectPattern();
			} else {
				modeDialog.selectNumbers();
			}
			break;
		case R.id.change_password:
			// Started without a set_mode extra, unlike the dialog's two choices.
			startActivity(new Intent(getApplicationContext(),
					ChangeWordActivity.class));
			break;
		case R.id.security_question:
			startActivity(new Intent(getApplicationContext(),
					SecturityQuestionActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locksetting);
		initViews();
	}

	@Override
	protected void onResume() {
		// Runs on first display and again after returning from ChangeWordActivity, so the labels
		// reflect any mode just saved.
		super.onResume();

		if (AppPrefs.isLockFinger(getApplicationContext())) {
			modeDescView.setText("Pattern");
			changeDescView.setText("Pattern");
		} else {
			modeDescView.setText("Numbers");
			changeDescView.setText("Numbers");
		}

		// A stored question value of 0 is treated as no security question set.
		if (AppPrefs.getQues(getApplicationContext()) == 0) {
			questionDescView.setText("Not set-Could not reset passcode once lost");
		} else {
			questionDescView.setText("Set-Passcode reset possible");
		}

	}

}
