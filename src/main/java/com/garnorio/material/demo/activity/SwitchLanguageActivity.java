/*
 * Lists the supported languages and marks the stored one with a flag icon. Tapping a language row
 * passes its code to switchLanguage, starts a new SettingsActivity and finishes this screen. The
 * header back button and the back key start SettingsActivity without changing the language. A new
 * SettingsActivity is always started because SettingsActivity finishes itself when it opens this
 * screen.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

public class SwitchLanguageActivity extends MyBaseActivity implements OnClickListener {
	private LImageButton backButton;
	private TextView titleText;
	
	//语言
	private LFrameLayout englishLayout;
	private LFrameLayout indonesianLayout;
	private LFrameLayout russianLayout;
	private LFrameLayout turkishLayout;
	private LFrameLayout hindiLayout;
	private LFrameLayout bengaliLayout;
	private LFrameLayout persianLayout;
	private LFrameLayout spanishLayout; 
	private LFrameLayout portugueseLayout;
	private LFrameLayout frenchLayout;
	
	//当前语言flag
	private ImageView englishFlag;
	private ImageView indonesianFlag;
	private ImageView ruFlag;
	private ImageView turkishFlag;
	private ImageView hindiFlag;
	private ImageView bengaliFlag;
	private ImageView persianFlag;  //波斯
	private ImageView spanishFlag; //西班牙
	private ImageView portugueseFlag; //葡萄牙
	private ImageView frenchFlag; //法语
	
	/**
	 * Registers this activity as the click listener for the back button and all ten language rows,
	 * so onClick dispatches on the view id. The flags are looked up first so that
	 * showCurrentLanguageFlag can use them.
	 */
	private void initViews() {
		backButton = (LImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.language_titlename);
		titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		
		englishFlag = (ImageView) findViewById(R.id.iv_english);
		indonesianFlag = (ImageView) findViewById(R.id.iv_yinni);
		ruFlag = (ImageView) findViewById(R.id.iv_eluosi);
		turkishFlag = (ImageView) findViewById(R.id.iv_tuerqi);
		hindiFlag = (ImageView) findViewById(R.id.iv_yindu);
		bengaliFlag = (ImageView) findViewById(R.id.iv_mengjiala);
		persianFlag = (ImageView) findViewById(R.id.iv_bosi);
		spanishFlag = (ImageView) findViewById(R.id.iv_xibanya);
		portugueseFlag = (ImageView) findViewById(R.id.iv_putaoya);
		frenchFlag = (ImageView) findViewById(R.id.iv_fayu);
		
		englishLayout = (LFrameLayout) findViewById(R.id.lf_english);
		englishLayout.setOnClickListener(this);
		spanishLayout = (LFrameLayout) findViewById(R.id.lf_xibanyu);
		spanishLayout.setOnClickListener(this);
		portugueseLayout = (LFrameLayout) findViewById(R.id.lf_putaoya);
		portugueseLayout.setOnClickListener(this);
		indonesianLayout = (LFrameLayout) findViewById(R.id.lf_yinni);
		indonesianLayout.setOnClickListener(this);
		russianLayout = (LFrameLayout) findViewById(R.id.lf_eluosi);
		russianLayout.setOnClickListener(this);
		turkishLayout = (LFrameLayout) findViewById(R.id.lf_tuerqi);
		turkishLayout.setOnClickListener(this);
		hindiLayout = (LFrameLayout) findViewById(R.id.lf_yindu);
		hindiLayout.setOnClickListener(this);
		bengaliLayout = (LFrameLayout) findViewById(R.id.lf_mengjiala);
		bengaliLayout.setOnClickListener(this);
		persianLayout = (LFrameLayout) findViewById(R.id.lf_bosi);
		persianLayout.setOnClickListener(this);
		frenchLayout = (LFrameLayout) findViewById(R.id.lf_fayu);
		frenchLayout.setOnClickListener(this);
		
	}

	/**
	 * Makes at most one flag visible for the stored code; a code outside the list shows none. It
	 * relies on initViews having assigned the flags, which onCreate ensures by calling initViews
	 * first.
	 */
	private void showCurrentLanguageFlag() {
		String language = AppPrefs.getSwitchLanguage(getApplicationContext());
		// These codes must match the ones onClick passes to switchLanguage and the labels in
		// SettingsActivity.initViews, or the chosen row will show no flag.
		if(language.equals("en")){
			englishFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("hi")){  //印地语
			hindiFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("bn")){  //孟加拉
			bengaliFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("fa")){  //波斯语
			persianFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("ru")){  //俄罗斯语
			ruFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("tr")){  //土耳其语
			turkishFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("in")){  //印尼语
			// The Indonesian row stores "in", so the same code is matched here and in
			// SettingsActivity.
			indonesianFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("es")){  //西班牙语
			spanishFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("pt")){  //葡语
			portugueseFlag.setVisibility(View.VISIBLE);
		}else if(language.equals("fr")){ //法语
			frenchFlag.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each language case calls switchLanguage before starting SettingsActivity, so its effect
		// is in place when the new settings screen builds its views. Tapping the language that is
		// already selected still runs the full switch and restart.
		switch (v.getId()) {
		// Same as the back key: returns to a new SettingsActivity with the language unchanged.
		case R.id.back:
			Intent it = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.lf_english://英语
			switchLanguage("en");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_xibanyu://西班牙
			switchLanguage("es");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_fayu://法语
			switchLanguage("fr");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_yinni://印尼
			switchLanguage("in");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_putaoya://葡萄牙
			switchLanguage("pt");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_eluosi://俄罗斯
			switchLanguage("ru");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_tuerqi://土耳其
			switchLanguage("tr");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_yindu://印度
			switchLanguage("hi");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_mengjiala://孟加拉
			switchLanguage("bn");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;
		case R.id.lf_bosi://波斯
			switchLanguage("fa");
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switchlanguage);
		initViews();
		// Runs after initViews, because it uses the flag views that initViews assigns.
		showCurrentLanguageFlag();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent it = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(it);
			finish();
			// Returning true stops default back handling, so the new SettingsActivity is the only
			// screen the user lands on.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
