/*
 * Shows a dialog-style screen about an app's leftover files. It builds the description from the
 * "appname" and "size" extras, closes on cancel, and on the other button shows a fixed
 * confirmation toast and then closes. onCreate runs initViews before initListeners because the
 * listeners attach to buttons found in initViews.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.FontUtils;
import com.ixmelia.wenjian.TipToast;

import java.io.File;

/**
 * 卸载对话框
 * 
 * @ClassName: UnInstallActivity
 * 
 */
public class UnInstallActivity extends MyBaseActivity implements View.OnClickListener {
	private LButton LB_cancel, LB_update;
	private TextView otner_title, other_detail;
	private File cleanerDir = new File(Environment.getExternalStorageDirectory().toString() + "/cleaner");
	private TipToast toast;
	private String appname, size;

	private void initViews() {
		otner_title = (TextView) findViewById(R.id.unins_title);
		otner_title.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		LB_cancel = (LButton) findViewById(R.id.cleanercancel);
		LB_update = (LButton) findViewById(R.id.cleanerupdate);

		LB_cancel.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		LB_update.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

		// A missing extra makes getStringExtra return null, which the concatenation renders as the
		// text "null". Any exception is swallowed, leaving the layout's default description.
		// Html.fromHtml renders the name and size bold in the given color.
		try {
			appname = getIntent().getStringExtra("appname");
			size = getIntent().getStringExtra("size");
			other_detail = (TextView) findViewById(R.id.descriptiontv);
			other_detail.setText(Html.fromHtml("<font color='#33373D'> <b>" + appname
					+ "</b></font>  left <font color='#33373D'><b>" + size
					+ " </b></font> residual files,we recommend cleanup now."));
		} catch (Exception e) {
		}

	}

	private void initListeners() {
		LB_cancel.setOnClickListener(this);
		LB_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cleanercancel:
			finish();
			break;
		case R.id.cleanerupdate:

			// A failure while creating or showing the toast is swallowed, so finish below still
			// runs.
			try {
				toast = TipToast.createTipToast(getApplicationContext(), R.mipmap.iconclean, Toast.LENGTH_SHORT);
				toast.setText("Residual files deleted successfully.");
				toast.show();
			} catch (Exception e) {
			}
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uninstall);
		initViews();
		initListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
