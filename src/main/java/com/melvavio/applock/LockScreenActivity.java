/*
 * Stands in front of a locked app and lets it through once the stored password is entered as a PIN
 * or a nine-dot pattern. On success it broadcasts an intent with action "com.example.applock" and
 * the launching intent's "packName" extra, shows a toast and finishes. Wrong entries flash both
 * the input and the pattern message through colorHandler, and message 300 then resets them. A
 * ClockThread posts to clockHandler every 50 ms to refresh two time-and-date pairs until onDestroy
 * interrupts it. Back goes to the home screen and onPause always finishes, so the screen must be
 * launched again to unlock.
 */
package com.melvavio.applock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.app.utils.AppPrefs;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.applock.lockview.Lock9View;
import com.melvavio.chargelockscreen.DateFormatter;
import com.melvavio.view.toast.CustomToast;

import java.util.Date;

public class LockScreenActivity extends MyBaseActivity implements View.OnClickListener {
    // 密码控件
    private TextView lockNum0View, lockNum1View, lockNum2View, lockNum3View, lockNum4View, lockNum5View, lockNum6View, lockNum7View,
            lockNum8View, lockNum9View, numDeleteView;

    // 密码输入框
    private EditText passwordInput;

    private Typeface typeface;

    // 初始化Toast
    private CustomToast successToast;

    /**
     * Read from the launching intent at the moment of each successful unlock and put into the
     * broadcast, telling the receiver which package to let through.
     */
    private String packName;

    // 解锁的密码
    private String password;

    // 获取密码界面
    private RelativeLayout numLockLayout, fingerLockLayout;

    // 9宫格
    private Lock9View lockView;

    /**
     * patternDesView is assigned only at the end of onCreate, after the listeners are set; they
     * use it only once the user enters something, by which point it is set.
     */
    private TextView patternDesView, clockTimeView, clockDateView, clockTimeTopView, clockDateTopView;

    /**
     * 模拟用户点击按键
     *
     * @param keyCode
     */
    private void simulateKey(int keyCode) {
        // Only an ACTION_DOWN event goes straight to the EditText's onKeyDown, which edits the
        // text like a hardware key and so fires the watcher.
        KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        passwordInput.onKeyDown(keyCode, keyEvent1);
    }

    /**
     * 初始化九宫格
     */
    private void initLockView() {
        numLockLayout = (RelativeLayout) findViewById(R.id.rl_num_lock);
        fingerLockLayout = (RelativeLayout) findViewById(R.id.rl_finger_lock);

        lockView = (Lock9View) findViewById(R.id.lock_9_view);
        lockView.setCallBack(new Lock9View.PatternListener() {
            @Override
            public void onPatternComplete(String psw) {
                packName = getIntent().getStringExtra("packName");
                // Compares the drawn pattern with the value in preferences, read fresh each time.
                if (psw.equals(AppPrefs.getAppLockPassword(getApplicationContext()))) {
                    Intent unlockintent = new Intent();
                    // The unlock signal is an implicit broadcast that carries only the package
                    // name.
                    unlockintent.setAction("com.example.applock");
                    unlockintent.putExtra("packName", packName);
                    sendBroadcast(unlockintent);

                    successToast.show();

                    finish();
                } else {
                    patternDesView.setText("Wrong password");
                    // Flashes through six colour messages 250 ms apart, then message 300 resets
                    // both views; that reset also clears any digits typed in the keypad field.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            for (int i = 0; i < 3; i++) {
                                colorHandler.sendEmptyMessage(100);
                                try {
                                    sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                colorHandler.sendEmptyMessage(200);
                                try {
                                    sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            colorHandler.sendEmptyMessage(300);
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * 初始化数字键盘
     */
    private void initNumberKeys() {
        // Built once and reused for every successful unlock.
        successToast = CustomToast.makeCustomText(getApplicationContext(),
                getResources().getString(R.string.successunlock), Toast.LENGTH_SHORT);
        typeface = Typeface
                .createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        passwordInput = (EditText) findViewById(R.id.lockscreen_password);

        lockNum1View = (TextView) findViewById(R.id.lockscreen_num_1);
        lockNum1View.setOnClickListener(this);
        lockNum1View.setTypeface(typeface);

        lockNum2View = (TextView) findViewById(R.id.lockscreen_num_2);
        lockNum2View.setOnClickListener(this);
        lockNum2View.setTypeface(typeface);

        lockNum3View = (TextView) findViewById(R.id.lockscreen_num_3);
        lockNum3View.setOnClickListener(this);
        lockNum3View.setTypeface(typeface);

        lockNum4View = (TextView) findViewById(R.id.lockscreen_num_4);
        lockNum4View.setOnClickListener(this);
        lockNum4View.setTypeface(typeface);

        lockNum5View = (TextView) findViewById(R.id.lockscreen_num_5);
        lockNum5View.setOnClickListener(this);
        lockNum5View.setTypeface(typeface);

        lockNum6View = (TextView) findViewById(R.id.lockscreen_num_6);
        lockNum6View.setOnClickListener(this);
        lockNum6View.setTypeface(typeface);

        lockNum7View = (TextView) findViewById(R.id.lockscreen_num_7);
        lockNum7View.setOnClickListener(this);
        lockNum7View.setTypeface(typeface);

        lockNum8View = (TextView) findViewById(R.id.lockscreen_num_8);
        lockNum8View.setOnClickListener(this);
        lockNum8View.setTypeface(typeface);

        lockNum9View = (TextView) findViewById(R.id.lockscreen_num_9);
        lockNum9View.setOnClickListener(this);
        lockNum9View.setTypeface(typeface);

        lockNum0View = (TextView) findViewById(R.id.lockscreen_num_0);
        lockNum0View.setOnClickListener(this);
        lockNum0View.setTypeface(typeface);

        numDeleteView = (TextView) findViewById(R.id.num_lockscreen);
        numDeleteView.setOnClickListener(this);
        numDeleteView.setTypeface(typeface);

        // Same length gate as the pattern path, against the cached password: shorter input waits,
        // longer input is ignored, and equal length is compared.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 若密码支付输入长度和密码长度相同
                 * 1）输入正确，提示解锁，并放行
                 * 2）输入错误，则密码框字体闪烁并清空输入的密码
                 */
                if (s == null || null == password) {
                    return;
                }
                if (s.length() < password.length()) {
                    return;
                }
                // Longer input is only possible while a wrong entry is still flashing, before
                // message 300 clears it.
                if (s.length() > password.length()) {
                    return;
                }
                if (s.length() == password.length()) {
                    if (password.equals(s.toString())) {
                        packName = getIntent().getStringExtra("packName");
                        Intent unlockintent = new Intent();
                        unlockintent.setAction("com.example.applock");
                        unlockintent.putExtra("packName", packName);
                        sendBroadcast(unlockintent);

                        successToast.show();
                        finish();
                    } else {
                        // Wrong PIN: the same flash-and-reset sequence as a wrong pattern, so
                        // patternDesView flashes too, even when it is empty.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                for (int i = 0; i < 3; i++) {
                                    colorHandler.sendEmptyMessage(100);
                                    try {
                                        sleep(250);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    colorHandler.sendEmptyMessage(200);
                                    try {
                                        sleep(250);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                colorHandler.sendEmptyMessage(300);
                            }
                        }.start();

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen to reveal the locked app; it starts the home screen, and
        // the resulting onPause finishes this activity.
        Intent it = new Intent();
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_HOME);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lockscreen_num_1:
                simulateKey(KeyEvent.KEYCODE_1);
                break;
            case R.id.lockscreen_num_2:
                simulateKey(KeyEvent.KEYCODE_2);
                break;
            case R.id.lockscreen_num_3:
                simulateKey(KeyEvent.KEYCODE_3);
                break;
            case R.id.lockscreen_num_4:
                simulateKey(KeyEvent.KEYCODE_4);
                break;
            case R.id.lockscreen_num_5:
                simulateKey(KeyEvent.KEYCODE_5);
                break;
            case R.id.lockscreen_num_6:
                simulateKey(KeyEvent.KEYCODE_6);
                break;
            case R.id.lockscreen_num_7:
                simulateKey(KeyEvent.KEYCODE_7);
                break;
            case R.id.lockscreen_num_8:
                simulateKey(KeyEvent.KEYCODE_8);
                break;
            case R.id.lockscreen_num_9:
                simulateKey(KeyEvent.KEYCODE_9);
                break;
            case R.id.lockscreen_num_0:
                simulateKey(KeyEvent.KEYCODE_0);
                break;
            case R.id.num_lockscreen:
                simulateKey(KeyEvent.KEYCODE_DEL);
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main thread at field initialisation. 100 and 200 alternate a colour and full
     * transparency on both views, and 300 restores white text and clears both.
     */
    private Handler colorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                passwordInput.setTextColor(Color.parseColor("#ff3842"));
                patternDesView.setTextColor(Color.parseColor("#ff3842"));
            }
            if (msg.what == 200) {
                passwordInput.setTextColor(Color.parseColor("#00000000"));
                patternDesView.setTextColor(Color.parseColor("#00000000"));
            }
            if (msg.what == 300) {
                // Clearing the field runs the watcher again with an empty string, which returns at
                // the length check.
                passwordInput.setText("");
                passwordInput.setTextColor(Color.parseColor("#FFFFFF"));
                patternDesView.setText("");
                patternDesView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which requires window features to be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        // Must be set before initNumberKeys so the watcher has a password to compare against.
        password = AppPrefs.getAppLockPassword(getApplicationContext());

        initNumberKeys();
        initLockView();

        if (AppPrefs.isLockFinger(getApplicationContext())) {
            numLockLayout.setVisibility(View.GONE);
            fingerLockLayout.setVisibility(View.VISIBLE);
        } else {
            numLockLayout.setVisibility(View.VISIBLE);
            fingerLockLayout.setVisibility(View.GONE);
        }

        // These views must be found before the clock thread starts, because clockHandler writes to
        // them on the first tick.
        clockTimeView = (TextView) findViewById(R.id.clocl_time);
        clockDateView = (TextView) findViewById(R.id.clocl_date);
        clockTimeTopView = (TextView) findViewById(R.id.clocl_time_top);
        clockDateTopView = (TextView) findViewById(R.id.clocl_date_top);
        clockThread = new ClockThread();
        clockThread.start();

        patternDesView = (TextView) findViewById(R.id.nineview_des);
    }

    private Handler clockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Formats a single Date for both pairs so the top and main clocks always show the
                // same instant.
                case 111:
                    Date date = new Date();
                    clockTimeView.setText(DateFormatter.formatTime(date));
                    clockDateView.setText(DateFormatter.formatMonthDay(date) + ", "
                            + DateFormatter.formatWeekday(date));
                    clockTimeTopView.setText(DateFormatter.formatTime(date));
                    clockDateTopView.setText(DateFormatter.formatMonthDay(date) + ", "
                            + DateFormatter.formatWeekday(date));
                    break;
                default:
                    break;
            }
        }
    };

    private ClockThread clockThread;

    // Runs until onDestroy interrupts it.
    private class ClockThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    // Ticks about twenty times a second, each tick allocating a new Message.
                    Thread.sleep(50);
                    Message msg = new Message();
                    msg.what = 111;
                    clockHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // An interrupt that lands while sending leaves the flag set, so the next sleep
                    // throws at once and the loop still ends here.
                    return;
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LockScreenActivity");
        MobclickAgent.onPause(this);
        // Finishes on every pause, so the lock screen never stays in the background; onDestroy
        // then stops the clock thread.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause so the
        // analytics visits pair up.
        MobclickAgent.onPageStart("LockScreenActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ClockThread so it no longer posts to clockHandler once the views are gone.
        clockThread.interrupt();
    }

}
