package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.umeng.analytics.MobclickAgent;

/**
 * Shown after a junk clean made without usage access: tells that the junk of the apps used lately
 * is left behind. The button opens the usage access settings, skip goes on; both lead to the clean
 * result screen with the extras JunkActivity gave ("juti", "junkb").
 */
public class RemanderJunkActivity extends MyBaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remaining_junk);
		((LButton) findViewById(R.id.remainder_junk_lb)).setOnClickListener(this);
		findViewById(R.id.remainder_junk_skip).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent(getApplicationContext(), ShowCleanActivity_Rub.class);
		result.putExtras(getIntent());
		startActivity(result);
		if (v.getId() == R.id.remainder_junk_lb) {
			startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
		}
		finish();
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
