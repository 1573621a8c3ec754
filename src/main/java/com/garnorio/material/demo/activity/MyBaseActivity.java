package com.garnorio.material.demo.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.app.utils.AppPrefs;

import java.util.Locale;

/**
 * The base of the app's screens: a translucent status bar, under which each screen sizes its own
 * spacer, and the language the user chose in SwitchLanguageActivity.
 */
public class MyBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyLanguage(AppPrefs.getSwitchLanguage(getApplicationContext()));
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Stores the language, for example "es", and applies it to the app's resources.
	 */
	public void switchLanguage(String language) {
		AppPrefs.setSwitchLanguage(getApplicationContext(), language);
		applyLanguage(language);
	}

	private void applyLanguage(String language) {
		Resources resources = getApplicationContext().getResources();
		Configuration config = resources.getConfiguration();
		config.locale = new Locale(language);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
