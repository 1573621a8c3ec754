/*
 * Shows a guide screen whose round progress bar and text show the current memory usage percentage
 * from FloatWindowManager. The dismiss button or Back closes it without a transition animation.
 */
package com.demo.floatwindowdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.view.RoundProgressBar;

/**
 * 悬浮窗引导界面，显示内存占用百分比
 * 
 */
public class FloatGuideFirstActivity extends Activity {
	private Button dismissButton;
	private RoundProgressBar progressBar;
	private TextView percentText;
	
	/**
	 * Queries the usage twice, once for the bar and once for the label; the text is the bare
	 * number with no percent sign.
	 */
	private void initProgress() {
		progressBar = (RoundProgressBar)findViewById(R.id.pb_progress_f);
		percentText = (TextView)findViewById(R.id.tv_percent_f);
		progressBar.setProgress(FloatWindowManager.getMemoryUsagePercent(getApplicationContext()));
		percentText.setText(FloatWindowManager.getMemoryUsagePercent(getApplicationContext()) + "");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_floatguidefirst);
		// 进度条
		initProgress();
		// 取消按钮
		dismissButton = (Button)this.findViewById(R.id.bt_dismiss);
		// 取消按钮监听器
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes at once; overridePendingTransition(0, 0) drops the exit animation.
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the dismiss button and consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		// Paired with onResume to report this screen's session to the Umeng analytics agent.
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
