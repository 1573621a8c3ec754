/*
 * Gates entry to MainLockActivity behind the stored app-lock password, which can be entered as a
 * digit PIN on on-screen keys or as a nine-dot pattern, depending on AppPrefs.isLockFinger.
 * onCreate wires the keypad, the forgot-password popup and the pattern view, then picks which of
 * the two layouts is visible and builds the semicircle decorations. Digit clicks become key events
 * on the EditText, and its TextWatcher compares the text with the password once the lengths match.
 * A mismatch starts a background thread that flashes the text through colorHandler and then clears
 * it. On success the launching intent's "where_mainlock" extra is passed on to MainLockActivity.
 */
package com.melvavio.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.app.utils.DisplayUtils;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LImageButton;
import com.melvavio.applock.lockview.Lock9View;
import com.melvavio.view.SemiCircle;

/**
 * Acts as the single click listener for the digit keys, delete, back, the forgot button and the
 * popup's item, all sent to onClick by view id.
 */
public class InPutPassWordActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView num1View, num2View, num3View, num4View, num5View, num6View, num7View, num8View, num9View, num0View, deleteView;
    private LImageButton forgotButton, backButton;
    private Typeface typeface;
    private EditText passwordInput;
    private TextView titleView;
    private PopupWindow forgotPopup;
    private Lock9View lockView;
    private RelativeLayout numKeyLayout, fingerKeyLayout;
    private RelativeLayout banCircleLayout;
    private RelativeLayout banCircleNumLayout;
    /**
     * Pixel size of the default display, filled by initBanCircle and read by initBanCircleNum, so
     * that method must run second.
     */
    private int screenHeight, screenWidth;
    private TextView patternDesView;
    /**
     * Cached once in initNumberKeys; a password changed while this screen is open is not seen by
     * the keypad path.
     */
    private String password;

    /**
     * 模拟用户点击按键
     *
     * @param keyCode
     */
    private void simulateKey(int keyCode) {
        // Only an ACTION_DOWN event is sent, straight to the EditText's onKeyDown, which inserts
        // the digit or deletes a character as a hardware key would and so fires the TextWatcher.
        KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        passwordInput.onKeyDown(keyCode, keyEvent1);
    }

    /**
     * 初始化半圆环
     */
    private void initBanCircle() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // Radius of a circle whose chord spanning the screen width subtends 30 degrees, so R = w /
        // (2 sin 15°); for w = 1080 this gives 1080 / 0.5176 ≈ 2086.
        int bigRadius = (int) (screenWidth / (2 * Math.sin(Math.PI / 12)));
        // Arc height above that chord: R minus the centre-to-chord distance w / (2 tan 15°); for w
        // = 1080 this is 2086.4 − 2015.3 ≈ 71 pixels.
        int smallRadius = (int) (screenWidth / (2 * Math.sin(Math.PI / 12)) - (screenWidth / (2 * Math.tan(Math.PI / 12))));

        banCircleLayout = (RelativeLayout) findViewById(R.id.ll_main_ban_circle);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banCircleLayout.getLayoutParams();
        // The layout is as wide as the full circle but only as tall as the arc, so only the top
        // cap of the circle falls inside it.
        lp.width = 2 * bigRadius;
        lp.height = smallRadius;
        // Shifts the oversized layout left so its centre lines up with the screen centre; for w =
        // 1080 the margin is −(2086 − 540) = −1546.
        int leftMargin = -(int) ((bigRadius - 0.5 * screenWidth));
        lp.setMargins(leftMargin, 0, 0, 0);
        banCircleLayout.setLayoutParams(lp);

        // The SemiCircle is given the full diameter for both dimensions, though its parent layout
        // is only the arc height tall.
        SemiCircle banCircle = new SemiCircle(getApplicationContext(), 2
                * bigRadius, 2 * bigRadius);
        banCircleLayout.addView(banCircle);

        // Must follow the screenWidth assignment above, because initBanCircleNum reads that field
        // rather than measuring again.
        initBanCircleNum();
    }

    /**
     * 初始化半圆环上的数字
     */
    private void initBanCircleNum() {
        // Repeats initBanCircle's formulas, so both layouts get the same size and margin and sit
        // over each other; change both places together.
        int bigRadius = (int) (screenWidth / (2 * Math.sin(Math.PI / 12)));
        int smallRadius = (int) (screenWidth / (2 * Math.sin(Math.PI / 12)) - (screenWidth / (2 * Math.tan(Math.PI / 12))));

        banCircleNumLayout = (RelativeLayout) findViewById(R.id.ll_main_ban_circle_num);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banCircleNumLayout.getLayoutParams();
        lp.width = 2 * bigRadius;
        lp.height = smallRadius;
        int leftMargin = -(int) ((bigRadius - 0.5 * screenWidth));
        lp.setMargins(leftMargin, 0, 0, 0);
        banCircleNumLayout.setLayoutParams(lp);

        SemiCircle banCircle = new SemiCircle(getApplicationContext(), 2
                * bigRadius, 2 * bigRadius);
        banCircleNumLayout.addView(banCircle);
    }

    /**
     * 初始化忘记密码弹出框
     */
    private void initForgotPopup() {
        // Inflated without a parent, so the popup gets its size from the explicit width and height
        // set below.
        View popView = LayoutInflater.from(this).inflate(
                R.layout.popwindows_forgotpassword, null);
        popView.findViewById(R.id.pop_forgotword).setOnClickListener(this);
        forgotPopup = new PopupWindow(popView);

        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Half the screen width; the height wraps its content.
        forgotPopup.setWidth(width / 2);
        forgotPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the non-null background below, lets an outside touch or the
        // back key dismiss the popup.
        forgotPopup.setFocusable(true);
        forgotPopup.setAnimationStyle(R.style.mystyle);
        // A fully transparent drawable; the popup needs a background for outside-touch dismissal
        // on older platforms even though nothing visible is drawn.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        forgotPopup.setBackgroundDrawable(dw);
    }

    private void initNumberKeys() {
        // If this returns null, the watcher's null check makes every keypad entry be ignored.
        password = AppPrefs.getAppLockPassword(getApplicationContext());

        titleView = (TextView) findViewById(R.id.inptuword_titlename);
        titleView.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        forgotButton = (LImageButton) findViewById(R.id.forgot_headright);
        forgotButton.setOnClickListener(this);

        typeface = Typeface
                .createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        passwordInput = (EditText) findViewById(R.id.input_word);
        backButton = (LImageButton) findViewById(R.id.inputword_back);
        backButton.setOnClickListener(this);

        num1View = (TextView) findViewById(R.id.num_1);
        num1View.setOnClickListener(this);
        num1View.setTypeface(typeface);
        num2View = (TextView) findViewById(R.id.num_2);
        num2View.setOnClickListener(this);
        num2View.setTypeface(typeface);
        num3View = (TextView) findViewById(R.id.num_3);
        num3View.setOnClickListener(this);
        num3View.setTypeface(typeface);
        num4View = (TextView) findViewById(R.id.num_4);
        num4View.setOnClickListener(this);
        num4View.setTypeface(typeface);
        num5View = (TextView) findViewById(R.id.num_5);
        num5View.setOnClickListener(this);
        num5View.setTypeface(typeface);
        num6View = (TextView) findViewById(R.id.num_6);
        num6View.setOnClickListener(this);
        num6View.setTypeface(typeface);
        num7View = (TextView) findViewById(R.id.num_7);
        num7View.setOnClickListener(this);
        num7View.setTypeface(typeface);
        num8View = (TextView) findViewById(R.id.num_8);
        num8View.setOnClickListener(this);
        num8View.setTypeface(typeface);
        num9View = (TextView) findViewById(R.id.num_9);
        num9View.setOnClickListener(this);
        num9View.setTypeface(typeface);
        num0View = (TextView) findViewById(R.id.num_0);
        num0View.setOnClickListener(this);
        num0View.setTypeface(typeface);
        deleteView = (TextView) findViewById(R.id.num_inputdel);
        deleteView.setOnClickListener(this);
        deleteView.setTypeface(typeface);

        // Checks the input after every change. Example with password "1234": "123" returns, "1234"
        // opens the main screen, and "1235" flashes three times and then clears.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                /**
                 * 若密码支付输入长度和密码长度相同
                 * 1）输入正确，则进入主界面
                 * 2）输入错误，则密码框字体闪烁并清空输入的密码
                 */
                if (s == null || null == password) {
                    return;
                }
                // Shorter input is still being typed, so nothing is checked yet.
                if (s.length() < password.length()) {
                    return;
                }
                // Input can only run past the length while a wrong entry is flashing and not yet
                // cleared; extra digits are ignored until the clear.
                if (s.length() > password.length()) {
                    return;
                }
                if (s.length() == password.length()) {
                    if (password.equals(s.toString())) {
                        Intent it = new Intent(getApplicationContext(),
                                MainLockActivity.class);
                        // Passes the caller's value on unchanged, with 0 when the launching intent
                        // had no such extra.
                        it.putExtra("where_mainlock", getIntent().getIntExtra("where_mainlock", 0));
                        startActivity(it);
                        // Finishing removes this screen from the back stack, so back from the main
                        // screen does not return here.
                        finish();
                    } else {
                        // Sends six colour messages spaced 250 ms apart, about 1.5 s in all, then
                        // clears the field; the sleeps run off the UI thread so the screen keeps
                        // drawing.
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
                                // Views may only be changed on the UI thread. The setText("")
                                // makes the watcher run again with an empty string, which returns
                                // at the length check.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        passwordInput.setText("");
                                        passwordInput.setTextColor(Color
                                                .parseColor("#ffffff"));
                                    }
                                });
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

    private void initLockView() {
        numKeyLayout = (RelativeLayout) findViewById(R.id.rl_num_key);
        fingerKeyLayout = (RelativeLayout) findViewById(R.id.rl_finger_key);

        patternDesView = (TextView) findViewById(R.id.pattern_des);

        lockView = (Lock9View) findViewById(R.id.lock_9_view);
        lockView.setCallBack(new Lock9View.PatternListener() {
            @Override
            public void onPatternComplete(String psw) {
                // Read fresh from preferences on each completed pattern, unlike the keypad path,
                // which uses the cached field; pattern and PIN are compared against the same
                // stored value.
                String patternPassword = AppPrefs
                        .getAppLockPassword(getApplicationContext());
                if (patternPassword.equals(psw)) {
                    Intent it = new Intent(getApplicationContext(),
                            MainLockActivity.class);
                    it.putExtra("where_mainlock", getIntent().getIntExtra("where_mainlock", 0));
                    startActivity(it);
                    finish();
                } else {
                    patternDesView.setText(getResources().getString(R.string.wrongpassword));
                    // Clears the error text after 1.5 s, posting back to the UI thread to do so.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        patternDesView.setText("");
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            super.run();
                        }
                    }.start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_headright:
                // forgotButton only supplies the window token. The popup is anchored to the
                // window's top-right corner and dropped 11 dp plus 40 raw pixels.
                forgotPopup.showAtLocation(
                        forgotButton,
                        Gravity.RIGHT | Gravity.TOP,
                        DisplayUtils.dipToPx(getApplicationContext(), 0),
                        DisplayUtils.dipToPx(getApplicationContext(), 11)
                                + 40);
                break;
            case R.id.inputword_back:
                finish();
                break;
            case R.id.num_1:
                simulateKey(KeyEvent.KEYCODE_1);
                break;
            case R.id.num_2:
                simulateKey(KeyEvent.KEYCODE_2);
                break;
            case R.id.num_3:
                simulateKey(KeyEvent.KEYCODE_3);
                break;
            case R.id.num_4:
                simulateKey(KeyEvent.KEYCODE_4);
                break;
            case R.id.num_5:
                simulateKey(KeyEvent.KEYCODE_5);
                break;
            case R.id.num_6:
                simulateKey(KeyEvent.KEYCODE_6);
                break;
            case R.id.num_7:
                simulateKey(KeyEvent.KEYCODE_7);
                break;
            case R.id.num_8:
                simulateKey(KeyEvent.KEYCODE_8);
                break;
            case R.id.num_9:
                simulateKey(KeyEvent.KEYCODE_9);
                break;
            case R.id.num_0:
                simulateKey(KeyEvent.KEYCODE_0);
                break;
            case R.id.num_inputdel:
                simulateKey(KeyEvent.KEYCODE_DEL);
                break;
            // The popup is dismissed after launch, but this activity stays open underneath the
            // forgot-password screen.
            case R.id.pop_forgotword:// 进入忘记密码界面
                startActivity(new Intent(getApplicationContext(),
                        ForgotPasswordActivity.class));
                forgotPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * UI thread; 100 shows the text in a colour and 200 makes it fully transparent, which gives
     * the flash.
     */
    private Handler colorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                passwordInput.setTextColor(Color.parseColor("#ff3842"));
            }
            if (msg.what == 200) {
                passwordInput.setTextColor(Color.parseColor("#00000000"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpassword);

        initNumberKeys();
        initForgotPopup();
        // Must run before the visibility switch below, because it assigns numKeyLayout and
        // fingerKeyLayout.
        initLockView();

        // When the flag is set, the keypad layout is hidden and the other layout is shown;
        // otherwise the reverse.
        if (AppPrefs.isLockFinger(getApplicationContext())) {
            numKeyLayout.setVisibility(View.GONE);
            fingerKeyLayout.setVisibility(View.VISIBLE);
        } else {
            numKeyLayout.setVisibility(View.VISIBLE);
            fingerKeyLayout.setVisibility(View.GONE);
        }

        initBanCircle();
    }

}
