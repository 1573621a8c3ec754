package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cyvelix.phonecleaner.R;

/**
 * Shown after the charge lock screen closes, at most once in three days: introduces the app
 * freezer. "Freeze now" opens it, "Cancel" closes the guide.
 */
public class IceBoxGuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_icebox_guide);
		findViewById(R.id.freezenow).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.freezenow) {
			startActivity(new Intent(getApplicationContext(), AppFrozenActivity.class));
		}
		finish();
	}
}
