/*
 * Builds the settings screen, where each switch is tied to a stored preference and each row opens
 * another screen or a dialog. onCreate wires every control. For each switch it attaches the change
 * listener before restoring the saved state, so that listener is the one place that writes the
 * preference; two of them also start a service or send a broadcast. The language row hands off to
 * SwitchLanguageActivity and finishes this one, and that screen later starts a fresh
 * SettingsActivity whose initViews reads the language code again. onResume picks between the
 * overlay-permission row and the floating-window switch, so the choice is made again each time the
 * user returns from the system permission screen.
 */
package com.garnorio.material.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LSwitch;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.zennolix.dialog.ShowOtherAppTopDialog;
import com.zennolix.dialog.TimingDialog;

public class SettingsActivity extends MyBaseActivity implements OnClickListener {

    private LFrameLayout tuansLayout;
    private LImageButton backButton;

    private SharedPreferences showBarPrefs;

    private LFrameLayout languageLayout;
    //语种id
    private TextView switchLanguageText;
    private LSwitch floatWindowSwitch;
    private LSwitch autoCleanSwitch;
    private LSwitch chargeLockSwitch;
    private RelativeLayout autoCleanRow;
    private RelativeLayout floatWindowRow;
    private RelativeLayout notifySettingRow;

    // func frame title view
    private TextView languageText;
    private TextView showToggleText;
    private TextView notifyText;
    private TextView floatWindowText;
    private TextView acText;
    private TextView hutText;
    private TextView chargeLockText;
    private TextView autoCleanLabel;

    /**
     * Created in onCreate before any row can be clicked. onClick and the dialog's own button
     * handler both rely on it being non-null.
     */
    private TimingDialog autoCleanDialog = null;
    private ShowOtherAppTopDialog overlayPermissionDialog;
    /**
     * Handles the confirm and cancel buttons of the timing dialog. Every branch ends by dismissing
     * the dialog.
     */
    private View.OnClickListener clickListener;             //Dialog的点击监听事件
    private TextView titleText;
    private SharedPreferences batteryLowPrefs;
    private LSwitch toggleSwitch;

    /**
     * Must run after setContentView, which onCreate calls first. It also assigns languageLayout,
     * which onCreate uses only after this call.
     */
    private void initViews() {
        languageLayout = (LFrameLayout) findViewById(R.id.lf_language);
        switchLanguageText = (TextView) findViewById(R.id.switch_language);
        String language = AppPrefs.getSwitchLanguage(getApplicationContext());
        // These are the codes SwitchLanguageActivity passes to switchLanguage. A stored code
        // outside these ten leaves the layout's default text in the label, and adding a language
        // needs a branch here as well as in that activity.
        if (language.equals("en")) {
            switchLanguageText.setText("English");
        } else if (language.equals("hi")) {
            switchLanguageText.setText("हिन्दी");
        } else if (language.equals("bn")) {
            switchLanguageText.setText("বাংলা ভাষা");
        } else if (language.equals("fa")) {
            switchLanguageText.setText("فارسی");
        } else if (language.equals("ru")) {
            switchLanguageText.setText("русский");
        } else if (language.equals("tr")) {
            switchLanguageText.setText("Türk");
        } else if (language.equals("in")) {
            switchLanguageText.setText("Indonesia");
        } else if (language.equals("pt")) {
            switchLanguageText.setText("português");
        } else if (language.equals("fr")) {
            switchLanguageText.setText("Français");
        } else if (language.equals("es")) {
            switchLanguageText.setText("Español");
        }
        languageText = (TextView) findViewById(R.id.language);
        showToggleText = (TextView) findViewById(R.id.showtoggle);
        notifyText = (TextView) findViewById(R.id.ns);
        floatWindowText = (TextView) findViewById(R.id.sfw);
        acText = (TextView) findViewById(R.id.ac);
        hutText = (TextView) findViewById(R.id.huttl);
        chargeLockText = (TextView) findViewById(R.id.tv_chargelock);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_aoto://自动清理
                autoCleanDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_activity);
        // The translucent status bar flag exists only from API 19 (KITKAT), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tuansLayout = (LFrameLayout) findViewById(R.id.rl_tran);
        tuansLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens TuansActivity on top of this screen without finishing it.
                Intent it = new Intent(getApplicationContext(), com.ixmelia.wenjian.TuansActivity.class);
                startActivity(it);
            }
        });
        backButton = (LImageButton) findViewById(R.id.header_left_search);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Does the same as the back key in onKeyDown, starting MainActivity with "kongzhi"
                // = 1, but this activity is not finished here.
                Intent it = new Intent(getApplicationContext(),
                        MainActivity.class);
                it.putExtra("kongzhi", 1);
                startActivity(it);
            }
        });

        showBarPrefs = getSharedPreferences("showbar", Context.MODE_PRIVATE);
        floatWindowSwitch = (LSwitch) findViewById(R.id.cb_show_xuanfu);

        autoCleanRow = (RelativeLayout) findViewById(R.id.rl_aoto);
        autoCleanRow.setOnClickListener(this);

        //自动清理时间dialog的点击监听
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnEnterversion2:
                        String inputtime = autoCleanDialog.getInputText();
                        //点击确认按钮 判断输入是否为空
                        if ("".equals(inputtime)) {
                            inputtime = 30 + "";
                        }
                        AppPrefs.setGautotii(getApplicationContext(), Integer.parseInt(inputtime));
                        // The deadline is built from the value read back from AppPrefs, so both
                        // stored values agree. For example, an input of 30 stores 30 and sets the
                        // deadline to the current time plus 30 * 6000 = 180000 ms.
                        AppPrefs.setGautoti(getApplicationContext(), System
                                .currentTimeMillis()
                                + (AppPrefs.getGautotii(getApplicationContext()) * 6000));

                        //关闭dialog
                        autoCleanDialog.dismiss();
                        break;
                    case R.id.btnCancelversion2:
                        //关闭dialog
                        autoCleanDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        autoCleanDialog = new TimingDialog(this,
                R.style.CustomDialog3, clickListener);
        // A touch outside the dialog does not close it; the button handler above closes it.
        autoCleanDialog.setCanceledOnTouchOutside(false);

        autoCleanLabel = (TextView) findViewById(R.id.rl_aototv);
        autoCleanSwitch = (LSwitch) findViewById(R.id.aotuclean);
        //自动清理的按钮
        autoCleanSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // When on, the label turns black and the row becomes clickable so the
                        // timing dialog can open. When off, the label is greyed to #EBEBEB and the
                        // row stops taking clicks.
                        if (isChecked) {
                            autoCleanLabel.setTextColor(Color.parseColor("#000000"));
                            AppPrefs.setAutoClean(getApplicationContext(), true);
                            autoCleanRow.setClickable(true);
                        } else {
                            autoCleanLabel.setTextColor(Color
                                    .parseColor("#EBEBEB"));
                            AppPrefs.setAutoClean(getApplicationContext(), false);
                            autoCleanRow.setClickable(false);
                        }
                    }
                });
        // setClickable is repeated here so the row matches the stored flag even if setChecked does
        // not call the listener, for example when the state does not change.
        if (com.app.utils.AppPrefs.isAutoClean(getApplicationContext())) {
            autoCleanSwitch.setChecked(true);
            autoCleanRow.setClickable(true);
        } else {
            autoCleanSwitch.setChecked(false);
            autoCleanRow.setClickable(false);
        }

        //悬浮窗
        floatWindowRow = (RelativeLayout) findViewById(R.id.rl_xuanfu);
        // onResume makes this row visible only while the overlay permission is missing. Tapping it
        // shows the explanation dialog.
        floatWindowRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayPermissionDialog.show();
            }
        });

        // Assigned after the row's listener is registered. That is fine, because no click can be
        // delivered until onCreate has returned.
        overlayPermissionDialog = new ShowOtherAppTopDialog(this,
                R.style.CustomDialog4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.othertop_ok:
                        // The "package:" URI opens the system overlay-permission page for this
                        // app. When the user comes back, onResume re-checks the permission and
                        // swaps the row for the switch.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        overlayPermissionDialog.dismiss();
                        break;
                    case R.id.othertop_cancel:
                        overlayPermissionDialog.dismiss();
                        break;
                }
            }
        });

        floatWindowSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Xf 0 means on and 1 means off. Turning it on starts FloatWindowService.
                        // Turning it off stops the service and stores in Svca the current time
                        // plus 24*60*60*1000 = 86,400,000 ms, which fits in an int.
                        if (isChecked) {
                            com.app.utils.AppPrefs.setXf(
                                    getApplicationContext(), 0);
                            startService(new Intent(
                                    getApplicationContext(),
                                    com.demo.floatwindowdemo.FloatWindowService.class));
                        } else {
                            com.app.utils.AppPrefs.setXf(
                                    getApplicationContext(), 1);
                            stopService(new Intent(
                                    getApplicationContext(),
                                    com.demo.floatwindowdemo.FloatWindowService.class));
                            com.app.utils.AppPrefs.setSvca(
                                    getApplicationContext(), System
                                            .currentTimeMillis()
                                            + 24 * 60 * 60 * 1000);
                        }
                    }
                });
        // Any stored Xf other than 0 shows the switch as off.
        if (com.app.utils.AppPrefs.getXf(getApplicationContext()) == 0) {
            floatWindowSwitch.setChecked(true);
        } else {
            floatWindowSwitch.setChecked(false);
        }

        // Opens NotifiSettingActivity on top of this screen.
        notifySettingRow = (RelativeLayout) findViewById(R.id.go_seeting);
        notifySettingRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), NotifiSettingActivity.class);
                startActivity(it);
            }
        });


        // Must stay before the languageLayout listener at the end of onCreate, because
        // languageLayout is assigned only inside initViews.
        initViews();

        // In the "battery_low" file, key "b_low" holds 0 for on and 1 for off.
        batteryLowPrefs = getSharedPreferences("battery_low", 0);
        toggleSwitch = (LSwitch) findViewById(R.id.cb_show_toggle);
        toggleSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // commit() writes synchronously, so the new value is stored before the
                // "toggle_on_cleaner" or "toggle_off_cleaner" broadcast is sent.
                if (isChecked) {
                    //打开
                    batteryLowPrefs.edit().putInt("b_low", 0).commit();
                    Intent intent = new Intent("toggle_on_cleaner");
                    sendBroadcast(intent);

                } else {
                    //关闭
                    batteryLowPrefs.edit().putInt("b_low", 1).commit();
                    Intent intent = new Intent("toggle_off_cleaner");
                    sendBroadcast(intent);

                }
            }
        });
        // The default of 1 shows the switch off when the key was never written. A stored value
        // other than 0 or 1 leaves the switch in its layout state.
        int i = getSharedPreferences("battery_low", 0).getInt("b_low", 1);
        if (i == 0) {
            toggleSwitch.setChecked(true);
        } else if (i == 1) {
            toggleSwitch.setChecked(false);
        }

        //充电锁屏
        chargeLockSwitch = (LSwitch) findViewById(R.id.chargelock_cb);
        // Stores the charge-lock switch state directly through setClockOn.
        chargeLockSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            AppPrefs.setClockOn(getApplicationContext(), true);
                        } else {
                            AppPrefs.setClockOn(getApplicationContext(), false);
                        }
                    }
                });
        if (AppPrefs.isClockOn(getApplicationContext())) {
            chargeLockSwitch.setChecked(true);
        } else {
            chargeLockSwitch.setChecked(false);
        }
        titleText = (TextView) findViewById(R.id.setting_titlename);
        // Only the title uses the Roboto Medium typeface loaded through FontUtils.
        titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        languageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This activity finishes here. SwitchLanguageActivity starts a new
                // SettingsActivity when it is done or when back is pressed, so the labels are
                // rebuilt in the chosen language.
                startActivity(new Intent(getApplicationContext(), SwitchLanguageActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts MainActivity with "kongzhi" = 1. Default key
        // handling then still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(getApplicationContext(), MainActivity.class);
            it.putExtra("kongzhi", 1);
            startActivity(it);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the MobclickAgent analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //判断android版本是否大于等于23，因为23以前是不需要动态权限处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission, the row that leads to the permission page is shown and
            // the switch is hidden. With permission, or below API 23, only the switch is shown.
            if (!Settings.canDrawOverlays(this)) {
                floatWindowRow.setVisibility(View.VISIBLE);
                floatWindowSwitch.setVisibility(View.GONE);
            } else {
                floatWindowRow.setVisibility(View.GONE);
                floatWindowSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            floatWindowRow.setVisibility(View.GONE);
            floatWindowSwitch.setVisibility(View.VISIBLE);
        }
    }
}
