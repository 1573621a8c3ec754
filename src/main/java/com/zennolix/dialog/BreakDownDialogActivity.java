/*
 * Screen that offers to e-mail a crash report. onCreate wires the two buttons and then builds
 * logText from device details plus the breakdowninfo extra of the launching intent. The ok button
 * sends that text through an e-mail chooser, and both buttons close the screen without a
 * transition animation.
 */
package com.zennolix.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LButton;

public class BreakDownDialogActivity extends MyBaseActivity implements
		View.OnClickListener {
	private LButton noButton;
	private LButton okButton;
	private String logText = null;

	/**
	 * Builds lines of model, SDK level, release, a fixed app version and the intent extra, joined
	 * by newlines. If a step throws, the values not yet set stay null and appear as the text null,
	 * as does a missing extra.
	 */
	@SuppressWarnings("deprecation")
	private void buildLogInfo() {
		String info_key = "breakdowninfo";
		String phone_model = null;
		String sdk_ver = null;
		String system_ver = null;
		String cleaner_ver = null;
		String break_info = null;
		try {
			phone_model = "PHONE_MODEL:" + Build.MODEL;
			sdk_ver = "SDK_VERSION:" + android.os.Build.VERSION.SDK_INT;
			system_ver = "SYSTEM_VERSION:"
					+ android.os.Build.VERSION.RELEASE;
			cleaner_ver = "CLEANER_VERSION:" + "1.7.0";
			break_info = getIntent().getStringExtra(info_key);
		} catch (Exception e) {

		}
		StringBuffer sb = new StringBuffer();
		sb.append(phone_model + "\n").append(sdk_ver + "\n")
				.append(system_ver + "\n").append(cleaner_ver + "\n")
				.append(break_info);
		logText = sb.toString();
	}

	private void initButtons() {
		noButton = (LButton) findViewById(R.id.bt_no);
		okButton = (LButton) findViewById(R.id.bt_ok);
		noButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_no:
			finish();
			// Passing 0 for both animations suppresses the exit transition.
			overridePendingTransition(0, 0);
			break;
		case R.id.bt_ok:
			String[] addr = new String[] { "feedback@mail.example" };
			Intent email = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type asks the chooser for e-mail apps; the recipient is a fixed
			// address.
			email.setType("message/rfc822");
			email.putExtra(Intent.EXTRA_EMAIL, addr);
			email.putExtra(Intent.EXTRA_SUBJECT,
					"Phone Cleaner Log Information");
			email.putExtra(Intent.EXTRA_TEXT, logText);
			startActivity(Intent.createChooser(email, "E-mail"));
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_breakdown_activity);
		initButtons();
		buildLogInfo();
	}

}
