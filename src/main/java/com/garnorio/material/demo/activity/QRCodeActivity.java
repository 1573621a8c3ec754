/*
 * Shows a static layout. The only click it handles is the back button, which finishes the screen,
 * and resume and pause report the screen to the analytics agent.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;

/**
 * Shares the app by showing its QR code, for a friend to scan.
 */
public class QRCodeActivity extends MyBaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		((LImageButton) findViewById(R.id.qrcode_back)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The activity itself is the listener, so the id check picks out the back button.
		if (v.getId() == R.id.qrcode_back) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
