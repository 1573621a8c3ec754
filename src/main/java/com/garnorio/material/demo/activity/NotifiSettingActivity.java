/*
 * Presents a settings screen of on/off switches and four single-choice pickers, and saves each
 * choice the moment it is made. onCreate opens the SharedPreferences files and builds the four
 * PopupWindows. findView then binds the main layout and wires each switch, so that toggling it
 * writes a 0/1 flag and enables or greys its related rows; it also restores each switch from
 * storage. One onClick handles the back button, row taps that open a popup, and radio taps that
 * store a value through AppPrefs, update the row summary and highlight colours, and dismiss the
 * popup. showStoredChoice finally repaints the pickers from the stored values, so the screen
 * matches what onClick last left.
 */
package com.garnorio.material.demo.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LSwitch;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

/**
 * The activity is its own click listener: every clickable row, the back button and each radio
 * button inside the popups send taps to onClick, which tells them apart by view id.
 */
public class NotifiSettingActivity extends MyBaseActivity implements
		OnClickListener {

	private TextView titleText;
	private LImageButton backButton;
	/**
	 * Rows on the main screen; each opens its picker popup while it is clickable, and turning its
	 * switch off makes it unclickable.
	 */
	private RelativeLayout sizeLayout, timeLayout, memLayout,
			batteryLayout1;
	/**
	 * Each popup is built once in onCreate and reused; it is shown on every tap of its row and
	 * dismissed after a pick.
	 */
	private PopupWindow sizePopup, timePopup, memPopup,
			batteryPopup;
	/**
	 * The *xuanzeText views show the current choice in each row. The numbered texts are the option
	 * labels inside the popups, recoloured to mark which option is selected.
	 */
	private TextView batteryText, size50Text, sizeText100,
			sizeText300, sizeText500, memText60, memText70, memText80,
			memText90, everydayText, everydayText3, everydayText7,
			everydayText15, batteryText10, batteryText20,
			batteryText30, batteryText40, frequencyText, sizeText,
			memText, timexuanzeText, sizexuanzeText, memxuanzeText,
			batteryxuanzeText;
	/**
	 * Radio buttons inside the popups; they only feed onClick, and their checked state is not read
	 * anywhere in this class.
	 */
	private RadioButton sizeRadio50, sizeRadio100, sizeRadio300,
			sizeRadio500, memRadio60, memRadio70, memRadio80,
			memRadio90, timeRadio1, timeRadio3, timeRadio7, timeRadio15,
			batteryRadio10, batteryRadio20, batteryRadio30,
			batteryRadio40;
	private LSwitch nsSwitch, nsMemSwitch, autoCheckSwitch,
			batterySwitch, boosterChargeAutoBoost;
	/**
	 * Assigned in onCreate before findView runs; findView both reads and writes sharefs, memPref
	 * and batteryPref.
	 */
	private SharedPreferences memPref, sharedPreferencesNotification,
			batteryPref, sharefs;

	/**
	 * Binds the main layout. For each switch it sets the listener before restoring the stored
	 * state, so a restore that fires the listener also applies the matching enabled or greyed
	 * look. The stored flags are inverted: 0 means on and 1 means off. A missing key reads as 0,
	 * so every switch defaults to on.
	 */
	private void findView() {
		titleText = (TextView) findViewById(R.id.nofi_titlename);
		titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		batteryLayout1 = (RelativeLayout) findViewById(R.id.dianliang);
		batteryLayout1.setOnClickListener(this);
		backButton = (LImageButton) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		sizeLayout = (RelativeLayout) findViewById(R.id.sizeshezhi);
		sizeLayout.setOnClickListener(this);
		timeLayout = (RelativeLayout) findViewById(R.id.timeshezhi);
		timeLayout.setOnClickListener(this);
		memLayout = (RelativeLayout) findViewById(R.id.memshezhi);
		memLayout.setOnClickListener(this);
		frequencyText = (TextView) findViewById(R.id.fre);
		timexuanzeText = (TextView) findViewById(R.id.timexuanze);
		nsSwitch = (LSwitch) findViewById(R.id.ns_battery);
		sizeText = (TextView) findViewById(R.id.size);
		sizexuanzeText = (TextView) findViewById(R.id.sizexuanze);
		memText = (TextView) findViewById(R.id.mem);
		memxuanzeText = (TextView) findViewById(R.id.memxuanze);
		batteryText = (TextView) findViewById(R.id.dianliangbt);
		batteryxuanzeText = (TextView) findViewById(R.id.dianliangxuanze);

		// Turning this switch on re-enables the size and time rows and restores their dark text.
		// Turning it off makes both rows unclickable and paints their texts light grey, so their
		// popups cannot open.
		nsSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				nsSwitch.setChecked(isChecked);
				if (isChecked) {

					sizeLayout.setClickable(true);
					timeLayout.setClickable(true);
					// #de000000 is black with alpha 0xDE, slightly translucent; the summaries use
					// the lighter grey #969696.
					frequencyText.setTextColor(Color.parseColor("#de000000"));
					timexuanzeText.setTextColor(Color.parseColor("#969696"));
					sizeText.setTextColor(Color.parseColor("#de000000"));
					sizexuanzeText.setTextColor(Color.parseColor("#969696"));
				} else {

					sizeLayout.setClickable(false);
					timeLayout.setClickable(false);
					frequencyText.setTextColor(Color.parseColor("#EBEBEB"));
					timexuanzeText.setTextColor(Color.parseColor("#EBEBEB"));
					sizeText.setTextColor(Color.parseColor("#EBEBEB"));
					sizexuanzeText.setTextColor(Color.parseColor("#EBEBEB"));
				}
				// Stores 0 when on and 1 when off, the same convention that is read back just
				// below.
				if (isChecked) {
					// commit writes synchronously, so the flag is saved before the handler
					// returns.
					sharefs.edit().putInt("show_cunchu", 0).commit();

				} else {
					sharefs.edit().putInt("show_cunchu", 1).commit();
				}

			}
		});
		// With no saved value the default 0 selects the checked state.
		if (sharefs.getInt("show_cunchu", 0) == 0) {

			nsSwitch.setChecked(true);
		} else {

			nsSwitch.setChecked(false);
		}

		// ==============mem==================
		nsMemSwitch = (LSwitch) findViewById(R.id.ns_phoneboost);
		// Follows the same pattern as the switch above, but governs only the memory row and stores
		// its flag in memPref under show_neicun.
		nsMemSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {

					memLayout.setClickable(true);
					memText.setTextColor(Color.parseColor("#de000000"));
					memxuanzeText.setTextColor(Color.parseColor("#969696"));
				} else {

					memLayout.setClickable(false);
					memText.setTextColor(Color.parseColor("#EBEBEB"));
					memxuanzeText.setTextColor(Color.parseColor("#EBEBEB"));
				}
				if (isChecked) {
					memPref.edit().putInt("show_neicun", 0).commit();

				} else {
					memPref.edit().putInt("show_neicun", 1).commit();
				}
			}
		});
		if (memPref.getInt("show_neicun", 0) == 0) {

			nsMemSwitch.setChecked(true);
		} else {

			nsMemSwitch.setChecked(false);
		}
		autoCheckSwitch = (LSwitch) findViewById(R.id.auto_check);
		// Both branches pass isChecked, so the switch state is stored as it is; the restore below
		// reads the same flag back.
		autoCheckSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (isChecked) {

					AppPrefs.setBool(getApplicationContext(), isChecked);
				} else {

					AppPrefs.setBool(getApplicationContext(), isChecked);
				}
			}
		});

		if (AppPrefs.isBool(getApplicationContext()) == true) {

			autoCheckSwitch.setChecked(true);
		} else {

			autoCheckSwitch.setChecked(false);
		}

		batterySwitch = (LSwitch) findViewById(R.id.power_check);
		// Combines the greying and the flag write in one branch; off stores 1 under show_battery
		// and makes the battery row unclickable.
		batterySwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					batteryLayout1.setClickable(true);
					// Unlike the other rows, the enabled title here uses opaque #000000 rather
					// than #de000000.
					batteryText.setTextColor(Color.parseColor("#000000"));
					batteryxuanzeText.setTextColor(Color.parseColor("#969696"));
					batteryPref.edit().putInt("show_battery", 0).commit();
				} else {
					batteryLayout1.setClickable(false);
					batteryText.setTextColor(Color.parseColor("#EBEBEB"));
					batteryxuanzeText.setTextColor(Color.parseColor("#EBEBEB"));
					batteryPref.edit().putInt("show_battery", 1).commit();
				}
			}
		});
		if (batteryPref.getInt("show_battery", 0) == 0) {

			batterySwitch.setChecked(true);
		} else {

			batterySwitch.setChecked(false);
		}

		// =============boostercharge=========================
		boosterChargeAutoBoost = (LSwitch) findViewById(R.id.boostcharge_check);
		// Controls no row; it only stores 0 when checked and 1 when not through
		// AppPrefs.setChargeZt, which is read back just below.
		boosterChargeAutoBoost
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
						AppPrefs.setChargeZt(getApplicationContext(),0);
						} else {
							AppPrefs.setChargeZt(getApplicationContext(),1);
						}
					}
				});
		if (AppPrefs.getChargeZt(getApplicationContext())  == 0) {
			boosterChargeAutoBoost.setChecked(true);
		} else {
			boosterChargeAutoBoost.setChecked(false);
		}
	}

	/**
	 * Builds the interval picker. It inflates item_time without a parent, routes its four radio
	 * buttons to onClick, and keeps the four labels so that onClick and showStoredChoice can
	 * recolour them.
	 */
	private void initTimePopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_time, null);
		timeRadio1 = (RadioButton) view.findViewById(R.id.radioButton1);
		timeRadio3 = (RadioButton) view.findViewById(R.id.radioButton3);
		timeRadio7 = (RadioButton) view.findViewById(R.id.radioButton7);
		timeRadio15 = (RadioButton) view.findViewById(R.id.radioButton15);
		timeRadio1.setOnClickListener(this);
		timeRadio3.setOnClickListener(this);
		timeRadio7.setOnClickListener(this);
		timeRadio15.setOnClickListener(this);
		everydayText = (TextView) view.findViewById(R.id.everyday);
		everydayText3 = (TextView) view.findViewById(R.id.everyday3);
		everydayText7 = (TextView) view.findViewById(R.id.everyday7);
		everydayText15 = (TextView) view.findViewById(R.id.everyday15);
		// Unlike the other three popups, this one wraps its content height, so it shows as a strip
		// centred on screen rather than filling it.
		timePopup = new PopupWindow(view);
		timePopup.setWidth(LayoutParams.MATCH_PARENT);
		timePopup.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable gives the popup key focus, so while it is shown the back key goes to it rather
		// than to the activity.
		timePopup.setFocusable(true);

		// ARGB colour: alpha 0x7D (125 of 255) over a light grey, so whatever lies behind the
		// popup stays partly visible.
		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		timePopup.setBackgroundDrawable(dw);
	}

	/**
	 * Builds the size picker the same way as the time picker, but full height. The second button's
	 * id is radioButto100, and onClick matches that exact id.
	 */
	private void initSizePopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_size, null);
		sizeRadio50 = (RadioButton) view.findViewById(R.id.radioButton50);
		sizeRadio100 = (RadioButton) view.findViewById(R.id.radioButto100);
		sizeRadio300 = (RadioButton) view.findViewById(R.id.radioButton300);
		sizeRadio500 = (RadioButton) view.findViewById(R.id.radioButton500);

		sizeRadio50.setOnClickListener(this);
		sizeRadio100.setOnClickListener(this);
		sizeRadio300.setOnClickListener(this);
		sizeRadio500.setOnClickListener(this);

		size50Text = (TextView) view.findViewById(R.id.size50);
		sizeText100 = (TextView) view.findViewById(R.id.size100);
		sizeText300 = (TextView) view.findViewById(R.id.size300);
		sizeText500 = (TextView) view.findViewById(R.id.size500);

		sizePopup = new PopupWindow(view);
		sizePopup.setWidth(LayoutParams.MATCH_PARENT);
		sizePopup.setHeight(LayoutParams.MATCH_PARENT);
		sizePopup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		sizePopup.setBackgroundDrawable(dw);
	}

	/**
	 * Builds the memory picker from item_sizetwo. Its button ids start with mem_rb, which keeps
	 * them distinct in onClick from the size picker's ids.
	 */
	private void initMemPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_sizetwo, null);
		memRadio60 = (RadioButton) view.findViewById(R.id.mem_rb60);
		memRadio70 = (RadioButton) view.findViewById(R.id.mem_rb70);
		memRadio80 = (RadioButton) view.findViewById(R.id.mem_rb80);
		memRadio90 = (RadioButton) view.findViewById(R.id.mem_rb90);

		memRadio60.setOnClickListener(this);
		memRadio70.setOnClickListener(this);
		memRadio80.setOnClickListener(this);
		memRadio90.setOnClickListener(this);

		memText60 = (TextView) view.findViewById(R.id.mem60);
		memText70 = (TextView) view.findViewById(R.id.mem70);
		memText80 = (TextView) view.findViewById(R.id.mem80);
		memText90 = (TextView) view.findViewById(R.id.mem90);
		memPopup = new PopupWindow(view);
		memPopup.setWidth(LayoutParams.MATCH_PARENT);
		memPopup.setHeight(LayoutParams.MATCH_PARENT);
		memPopup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		memPopup.setBackgroundDrawable(dw);
	}

	/**
	 * Builds the battery picker from item_yudian; its labels r10 to r40 pair with the values 10 to
	 * 40 that onClick stores.
	 */
	private void initBatteryPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_yudian, null);
		batteryRadio10 = (RadioButton) view.findViewById(R.id.radioButton10);
		batteryRadio20 = (RadioButton) view.findViewById(R.id.radioButton20);
		batteryRadio30 = (RadioButton) view.findViewById(R.id.radioButton30);
		batteryRadio40 = (RadioButton) view.findViewById(R.id.radioButton40);
		batteryRadio10.setOnClickListener(this);
		batteryRadio20.setOnClickListener(this);
		batteryRadio30.setOnClickListener(this);
		batteryRadio40.setOnClickListener(this);

		batteryText10 = (TextView) view.findViewById(R.id.r10);
		batteryText20 = (TextView) view.findViewById(R.id.r20);
		batteryText30 = (TextView) view.findViewById(R.id.r30);
		batteryText40 = (TextView) view.findViewById(R.id.r40);

		batteryPopup = new PopupWindow(view);
		batteryPopup.setWidth(LayoutParams.MATCH_PARENT);
		batteryPopup.setHeight(LayoutParams.MATCH_PARENT);
		batteryPopup.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		batteryPopup.setBackgroundDrawable(dw);
	}

	/**
	 * Dispatches on view id. Each radio case does four things in order: it stores the value
	 * through AppPrefs, sets the row summary, colours the picked label #2A66FF and the other three
	 * #7B7B7B, then dismisses the popup. Ids not listed fall through to default and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Closes this screen; every choice was already written when it was made, so nothing is
		// saved here.
		case R.id.header_back:
			finish();
			break;
		case R.id.timeshezhi:
			// The view argument only locates the window to show in; Gravity.CENTER with offsets 0,
			// 0 centres the popup in it.
			timePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.sizeshezhi:
			sizePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.memshezhi:
			memPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.dianliang:
			batteryPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		// Id names and stored values differ: radioButton50 stores 60, and the next three store 70,
		// 80 and 90. The summary text repeats the stored number.
		case R.id.radioButton50:
			AppPrefs.setChicund(getApplicationContext(),60);
			sizexuanzeText.setText("Over 60%");
			size50Text.setTextColor(Color.parseColor("#2A66FF"));
			sizeText100.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText300.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText500.setTextColor(Color.parseColor("#7B7B7B"));

			sizePopup.dismiss();
			break;
		case R.id.radioButto100:
			AppPrefs.setChicund(getApplicationContext(),70);
			sizexuanzeText.setText("Over 70%");
			size50Text.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText100.setTextColor(Color.parseColor("#2A66FF"));
			sizeText300.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText500.setTextColor(Color.parseColor("#7B7B7B"));

			sizePopup.dismiss();
			break;
		case R.id.radioButton300:
			AppPrefs.setChicund(getApplicationContext(),80);
			sizexuanzeText.setText("Over 80%");
			size50Text.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText100.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText300.setTextColor(Color.parseColor("#2A66FF"));
			sizeText500.setTextColor(Color.parseColor("#7B7B7B"));

			sizePopup.dismiss();
			break;
		case R.id.radioButton500:
			AppPrefs.setChicund(getApplicationContext(),90);
			sizexuanzeText.setText("Over 90%");
			size50Text.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText100.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText300.setTextColor(Color.parseColor("#7B7B7B"));
			sizeText500.setTextColor(Color.parseColor("#2A66FF"));

			sizePopup.dismiss();
			break;
		// Memory threshold choices store 60, 70, 80 or 90 through setNeicunDaXiao, the same set of
		// values the size picker stores with setChicund.
		case R.id.mem_rb60:
			AppPrefs.setNeicunDaXiao(getApplicationContext(),60);
			memxuanzeText.setText("Over 60%");
			memText60.setTextColor(Color.parseColor("#2A66FF"));
			memText70.setTextColor(Color.parseColor("#7B7B7B"));
			memText80.setTextColor(Color.parseColor("#7B7B7B"));
			memText90.setTextColor(Color.parseColor("#7B7B7B"));

			memPopup.dismiss();
			break;
		case R.id.mem_rb70:
			AppPrefs.setNeicunDaXiao(getApplicationContext(),70);
			memxuanzeText.setText("Over 70%");
			memText60.setTextColor(Color.parseColor("#7B7B7B"));
			memText70.setTextColor(Color.parseColor("#2A66FF"));
			memText80.setTextColor(Color.parseColor("#7B7B7B"));
			memText90.setTextColor(Color.parseColor("#7B7B7B"));

			memPopup.dismiss();
			break;
		case R.id.mem_rb80:
			AppPrefs.setNeicunDaXiao(getApplicationContext(),80);
			memxuanzeText.setText("Over 80%");
			memText60.setTextColor(Color.parseColor("#7B7B7B"));
			memText70.setTextColor(Color.parseColor("#7B7B7B"));
			memText80.setTextColor(Color.parseColor("#2A66FF"));
			memText90.setTextColor(Color.parseColor("#7B7B7B"));

			memPopup.dismiss();
			break;
		case R.id.mem_rb90:
			AppPrefs.setNeicunDaXiao(getApplicationContext(),90);
			memxuanzeText.setText("Over 90%");
			memText60.setTextColor(Color.parseColor("#7B7B7B"));
			memText70.setTextColor(Color.parseColor("#7B7B7B"));
			memText80.setTextColor(Color.parseColor("#7B7B7B"));
			memText90.setTextColor(Color.parseColor("#2A66FF"));

			memPopup.dismiss();
			break;
		// Each interval choice also records the current wall-clock time in milliseconds with
		// setDqTime, alongside the day count.
		case R.id.radioButton1:
			AppPrefs.setTianshu(getApplicationContext(),1);
			AppPrefs.setDqTime(getApplicationContext(),System.currentTimeMillis());
			timexuanzeText.setText("Every day");
			everydayText.setTextColor(Color.parseColor("#2A66FF"));
			everydayText3.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText7.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText15.setTextColor(Color.parseColor("#7B7B7B"));
			timePopup.dismiss();
			break;
		case R.id.radioButton3:
			AppPrefs.setTianshu(getApplicationContext(),3);
			AppPrefs.setDqTime(getApplicationContext(),System.currentTimeMillis());
			timexuanzeText.setText("Every 3 days");
			everydayText.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText3.setTextColor(Color.parseColor("#2A66FF"));
			everydayText7.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText15.setTextColor(Color.parseColor("#7B7B7B"));
			timePopup.dismiss();
			break;
		// radioButton7 stores 5 days and radioButton15 stores 7. These match the texts "Every 5
		// days" and "Every 7 days" and the values that showStoredChoice compares against.
		case R.id.radioButton7:
			AppPrefs.setTianshu(getApplicationContext(),5);
			AppPrefs.setDqTime(getApplicationContext(),System.currentTimeMillis());
			timexuanzeText.setText("Every 5 days");
			everydayText.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText3.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText7.setTextColor(Color.parseColor("#2A66FF"));
			everydayText15.setTextColor(Color.parseColor("#7B7B7B"));
			timePopup.dismiss();
			break;
		case R.id.radioButton15:
			AppPrefs.setTianshu(getApplicationContext(),7);
			AppPrefs.setDqTime(getApplicationContext(),System.currentTimeMillis());
			timexuanzeText.setText("Every 7 days");
			everydayText.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText3.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText7.setTextColor(Color.parseColor("#7B7B7B"));
			everydayText15.setTextColor(Color.parseColor("#2A66FF"));

			timePopup.dismiss();
			break;
		// Battery cases store the percentage through setRema and set the summary to "Remaining
		// N%".
		case R.id.radioButton10:

			AppPrefs.setRema(getApplicationContext(),10);
			batteryText10.setTextColor(Color.parseColor("#2A66FF"));
			batteryText20.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText30.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText40.setTextColor(Color.parseColor("#7B7B7B"));
			batteryxuanzeText.setText("Remaining 10%");
			batteryPopup.dismiss();
			break;
		case R.id.radioButton20:

			AppPrefs.setRema(getApplicationContext(),20);
			batteryText10.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText20.setTextColor(Color.parseColor("#2A66FF"));
			batteryText30.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText40.setTextColor(Color.parseColor("#7B7B7B"));
			batteryxuanzeText.setText("Remaining 20%");

			batteryPopup.dismiss();
			break;
		case R.id.radioButton30:

			AppPrefs.setRema(getApplicationContext(),30);
			batteryText10.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText20.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText30.setTextColor(Color.parseColor("#2A66FF"));
			batteryText40.setTextColor(Color.parseColor("#7B7B7B"));
			batteryxuanzeText.setText("Remaining 30%");

			batteryPopup.dismiss();
			break;
		case R.id.radioButton40:

			AppPrefs.setRema(getApplicationContext(),40);
			batteryText10.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText20.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText30.setTextColor(Color.parseColor("#7B7B7B"));
			batteryText40.setTextColor(Color.parseColor("#2A66FF"));
			batteryxuanzeText.setText("Remaining 40%");

			batteryPopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nofiseeting);
		// Translucent status bars exist from KitKat (API 19) on, so older versions skip the flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Mode 0 is Context.MODE_PRIVATE; the same mode is used for every preference file opened
		// here.
		sharedPreferencesNotification = getSharedPreferences(
				"showbar_liuliang", 0);
		batteryPref = getSharedPreferences("showbar_battery", 0);
		// Popups are built before showStoredChoice runs, because it recolours labels that live in
		// the popup layouts.
		initTimePopup();
		initSizePopup();
		initMemPopup();
		initBatteryPopup();
		sharefs = getSharedPreferences("showbar_cunchu",
				0);
		memPref = getSharedPreferences("showbar_neicun", 0);

		// Must come after the prefs: findView reads and writes sharefs, memPref and batteryPref,
		// which are assigned just above.
		findView();
		// Restores each picker from AppPrefs, using the same values onClick writes, listed in
		// label order. For example, a stored day count of 5 matches index 2, so everydayText7
		// turns blue and timexuanzeText takes its text.
		showStoredChoice(AppPrefs.getChicund(getApplicationContext()), new int[] {60, 70, 80, 90},
				sizexuanzeText, size50Text, sizeText100, sizeText300, sizeText500);
		showStoredChoice(AppPrefs.getNeicunDaXiao(getApplicationContext()), new int[] {60, 70, 80, 90},
				memxuanzeText, memText60, memText70, memText80, memText90);
		showStoredChoice(AppPrefs.getTianshu(getApplicationContext()), new int[] {1, 3, 5, 7},
				timexuanzeText, everydayText, everydayText3, everydayText7, everydayText15);
		showStoredChoice(AppPrefs.getRema(getApplicationContext()), new int[] {10, 20, 30, 40},
				batteryxuanzeText, batteryText10, batteryText20, batteryText30, batteryText40);
	}

	/**
	 * Shows a stored choice as onClick leaves it: the row summary takes the chosen label's text,
	 * and that label is #2A66FF while the others are #7B7B7B.
	 */
	private void showStoredChoice(int stored, int[] values, TextView summary, TextView... labels) {
		// Labels and values pair by index, so values needs at least as many entries as labels. A
		// stored value that matches none leaves the summary's layout text in place and greys every
		// label. A value listed twice leaves the later label's text in the summary, with both
		// labels blue.
		for (int i = 0; i < labels.length; i++) {
			if (values[i] == stored) {
				summary.setText(labels[i].getText());
				labels[i].setTextColor(Color.parseColor("#2A66FF"));
			} else {
				labels[i].setTextColor(Color.parseColor("#7B7B7B"));
			}
		}
	}

}
