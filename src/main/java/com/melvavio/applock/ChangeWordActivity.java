/*
 * Lets the user set a new app-lock secret as a numeric PIN or as a drawn pattern, each entered
 * twice and saved only when both entries match. onCreate wires both panels, picks the visible one
 * from the stored lock type and the set_mode extra, then sizes two arc headers. In the PIN path,
 * onClick feeds digits to the EditText as key events, Next stores the first entry and Confirm
 * compares. The pattern path runs in the Lock9View callback, using patternStage. Both paths share
 * firstPassword and secondPassword, save through AppPrefs, and restart the watchdog service when
 * any app is locked.
 */
package com.melvavio.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LImageButton;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.lockview.Lock9View;
import com.melvavio.applock.service.WatchDogService;
import com.app.utils.AppPrefs;
import com.melvavio.view.SemiCircle;

public class ChangeWordActivity extends MyBaseActivity implements android.view.View.OnClickListener
{

    private LImageButton backButton;
    private EditText passwordEditText;
    private TextView describeText;
    private ImageView nextButton, confirmButton;
    /**
     * True while the numeric pad collects the first PIN. change_next sets it false so the field
     * then collects the confirmation, and only tv_use_num sets it back to true.
     */
    private boolean enteringFirstPassword = true;
    /**
     * Shared by the PIN and pattern flows. Both panel-switch handlers clear this and
     * secondPassword, so switching panels does not carry an entry into the other flow's
     * comparison.
     */
    private String firstPassword = "";
    private String secondPassword = "";
    /**
     * Built once in onCreate and passed to both stopService and startService. A successful save
     * therefore restarts the watchdog after the new password has already been written.
     */
    private Intent watchDogIntent;
    private LockedAppStore lockedAppStore;
    private TextView numberOneText, numberTwoText, numberThreeText,
            numberFourText, numberFiveText, numberSixText, numberSevenText,
            numberEightText, numberNineText, numberZeroText;
    private TextView deleteText;
    private Typeface typeface;
    private RelativeLayout numKeyLayout, fingerKeyLayout;
    private TextView useFingerText, useNumText;
    private Lock9View lock9View;
    private TextView patternDesText, patternDesTopText;
    private RelativeLayout circleLayout, circleNumLayout;
    private int screenHeight, screenWidth;
    // 第一次 第二次
    private int patternStage = 0;

    private void sendKey(int keyCode)
    {
        // Only ACTION_DOWN is dispatched, straight to the field's onKeyDown, so the EditText
        // handles it as a key press: a digit is inserted, or for KEYCODE_DEL a character is
        // removed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        // 模拟键盘事件 keyCode对应按键的点击
        passwordEditText.onKeyDown(keyCode, event);
    }

    private void initCircles()
    {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // radius is the radius of a circle whose 30-degree chord equals the screen width, chord /
        // (2·sin 15°); for a 1080 px wide screen, 1080 / 0.5176 ≈ 2086.
        int radius = (int) (screenWidth / (2 * Math.sin(Math.PI * 15 / 180)));
        // semicircleHeight is the arc's height above the chord: radius minus the centre-to-chord
        // distance, chord / (2·tan 15°). For 1080 px that is about 2086.6 − 2015.4, truncated to
        // 71.
        int semicircleHeight = (int) ((screenWidth / (2 * Math
                .sin(Math.PI * 15 / 180))) - screenWidth
                / (2 * Math.tan(Math.PI * 15 / 180)));
        circleLayout = (RelativeLayout) findViewById(R.id.ll_main_ban_circle);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleLayout.getLayoutParams();
        lp.width = radius * 2;
        lp.height = semicircleHeight;
        // A negative left margin of radius − width/2 shifts the layout, which is two radii wide,
        // so the circle's centre sits at the screen's horizontal middle. With radius 2086 on a
        // 1080 px screen the margin is −1546.
        lp.setMargins(-(int) (radius - 0.5 * screenWidth), 0, 0, 0);
        circleLayout.setLayoutParams(lp);

        // The SemiCircle is sized to the full circle, 2·radius square, while its parent layout is
        // only semicircleHeight tall.
        SemiCircle topFixView = new SemiCircle(getApplicationContext(),
                radius * 2, radius * 2);

        circleLayout.addView(topFixView);
        // initNumCircle reads screenWidth, so it depends on the assignment made earlier in this
        // method and must stay after it.
        initNumCircle();
    }

    /**
     * Applies the same geometry as initCircles to the second header layout. It recomputes radius
     * and height from screenWidth instead of sharing them, so a change to one formula has to be
     * made in both places.
     */
    private void initNumCircle()
    {
        int radius = (int) (screenWidth / (2 * Math.sin(Math.PI * 15 / 180)));
        int semicircleHeight = (int) ((screenWidth / (2 * Math
                .sin(Math.PI * 15 / 180))) - screenWidth
                / (2 * Math.tan(Math.PI * 15 / 180)));
        circleNumLayout = (RelativeLayout) findViewById(R.id.ll_main_ban_circle_num);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleNumLayout.getLayoutParams();
        lp.width = radius * 2;
        lp.height = semicircleHeight;
        lp.setMargins(-(int) (radius - 0.5 * screenWidth), 0, 0, 0);
        circleNumLayout.setLayoutParams(lp);

        SemiCircle topFixView = new SemiCircle(getApplicationContext(),
                radius * 2, radius * 2);
        circleNumLayout.addView(topFixView);
    }

    private void initPatternViews()
    {
        patternDesTopText = (TextView) findViewById(R.id.pattern_des_top);
        patternDesText = (TextView) findViewById(R.id.pattern_des);
        numKeyLayout = (RelativeLayout) findViewById(R.id.rl_num_key);
        fingerKeyLayout = (RelativeLayout) findViewById(R.id.rl_finger_key);
        useFingerText = (TextView) findViewById(R.id.tv_use_finger);
        useNumText = (TextView) findViewById(R.id.tv_use_num);
        useFingerText.setOnClickListener(this);
        useNumText.setOnClickListener(this);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);

        // Handles every finished drag, choosing among three cases: too short, first entry, or
        // confirmation, decided by the password length and then by patternStage.
        lock9View.setCallBack(new Lock9View.PatternListener()
        {
            // 监听滑动完毕
            @Override
            public void onPatternComplete(String password)
            {
                // A pattern shorter than four characters is rejected before patternStage is
                // checked, so it never counts as either the first or the second entry.
                if (password.length() < 4)
                {
                    patternDesText.setText("Connect at least 4 dots. Try again.");
                    // 1.5秒后清除提示
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // The 1.5 s wait runs on a background thread so the UI thread is
                                // not blocked. The text reset is posted back through runOnUiThread
                                // because views may only be changed on the UI thread.
                                Thread.sleep(1500);
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        patternDesText.setText("");
                                    }
                                });
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            super.run();
                        }
                    }.start();
                } else
                {

                    if (patternStage == 0)
                    {
                        // The first acceptable pattern is held only in memory; nothing is saved
                        // until a second pattern matches it.
                        firstPassword = password;
                        patternStage = patternStage + 1;
                        patternDesTopText.setText(getResources().getString(
                                R.string.confirmpassw));
                    } else
                    // 两次输入的密钥相同 保存该密码
                    {
                        secondPassword = password;
                        if (firstPassword.equals(secondPassword))
                        {
                            // On a match the pattern is stored as the lock password, and the lock
                            // type is flagged as pattern through setLockFinger(true).
                            AppPrefs.setAppLockPassword(
                                    getApplicationContext(), firstPassword);
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.passwordchangedsu),
                                    Toast.LENGTH_SHORT).show();
                            AppPrefs.setLockFinger(getApplicationContext(),
                                    true);
                            // The watchdog is restarted and the lock enabled only when at least
                            // one locked app is recorded. With an empty list the password is saved
                            // but the service state is left unchanged.
                            if (lockedAppStore.findAll().size() > 0)
                            {
                                stopService(watchDogIntent);
                                startService(watchDogIntent);
                                AppPrefs.setLockBol(getApplicationContext(),
                                        true);
                            }
                            finish();
                        } else
                        {
                            // On a mismatch firstPassword and patternStage are kept, so the next
                            // acceptable pattern is compared with the same first pattern instead
                            // of becoming a new first entry.
                            patternDesText.setText(getResources().getString(
                                    R.string.pdnm));
                            new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        Thread.sleep(1500);
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                patternDesText.setText("");
                                            }
                                        });
                                    } catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    super.run();
                                }
                            }.start();
                        }
                    }
                }
            }
        });
    }

    private void initNumberViews()
    {
        // The typeface is loaded from assets once and applied to all ten digit keys and the delete
        // key.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        backButton = (LImageButton) findViewById(R.id.changeword_back);
        backButton.setOnClickListener(this);
        describeText = (TextView) findViewById(R.id.changeword_describe);
        passwordEditText = (EditText) findViewById(R.id.changeword);
        nextButton = (ImageView) findViewById(R.id.change_next);
        nextButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.change_confirm);
        confirmButton.setOnClickListener(this);
        numberOneText = (TextView) findViewById(R.id.changenum_one);
        numberOneText.setOnClickListener(this);
        numberOneText.setTypeface(typeface);
        numberTwoText = (TextView) findViewById(R.id.changenum_two);
        numberTwoText.setOnClickListener(this);
        numberTwoText.setTypeface(typeface);
        numberThreeText = (TextView) findViewById(R.id.changenum_three);
        numberThreeText.setOnClickListener(this);
        numberThreeText.setTypeface(typeface);
        numberFourText = (TextView) findViewById(R.id.changenum_four);
        numberFourText.setOnClickListener(this);
        numberFourText.setTypeface(typeface);
        numberFiveText = (TextView) findViewById(R.id.changenum_five);
        numberFiveText.setOnClickListener(this);
        numberFiveText.setTypeface(typeface);
        numberSixText = (TextView) findViewById(R.id.changenum_six);
        numberSixText.setOnClickListener(this);
        numberSixText.setTypeface(typeface);
        numberSevenText = (TextView) findViewById(R.id.changenum_seven);
        numberSevenText.setOnClickListener(this);
        numberSevenText.setTypeface(typeface);
        numberEightText = (TextView) findViewById(R.id.changenum_eight);
        numberEightText.setOnClickListener(this);
        numberEightText.setTypeface(typeface);
        numberNineText = (TextView) findViewById(R.id.changenum_nine);
        numberNineText.setOnClickListener(this);
        numberNineText.setTypeface(typeface);
        numberZeroText = (TextView) findViewById(R.id.changenum_zero);
        numberZeroText.setOnClickListener(this);
        numberZeroText.setTypeface(typeface);
        deleteText = (TextView) findViewById(R.id.changenum_del);
        deleteText.setOnClickListener(this);
        deleteText.setTypeface(typeface);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.changeword_back:
                finish();
                break;
            // Every digit case and the delete case follow one pattern: send the key, then, only
            // during first entry, show Next when the trimmed field is non-empty and hide it
            // otherwise.
            case R.id.changenum_one:
                sendKey(KeyEvent.KEYCODE_1);
                if (enteringFirstPassword)
                {
                    // The check runs after sendKey, so it sees the field's updated content; for
                    // example, after one press of 1 the field holds "1" and Next appears.
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.changenum_two:
                sendKey(KeyEvent.KEYCODE_2);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_three:
                sendKey(KeyEvent.KEYCODE_3);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_four:
                sendKey(KeyEvent.KEYCODE_4);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_five:
                sendKey(KeyEvent.KEYCODE_5);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_six:
                sendKey(KeyEvent.KEYCODE_6);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_seven:
                sendKey(KeyEvent.KEYCODE_7);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_eight:
                sendKey(KeyEvent.KEYCODE_8);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_nine:
                sendKey(KeyEvent.KEYCODE_9);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_zero:
                sendKey(KeyEvent.KEYCODE_0);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.changenum_del:
                // Delete uses the same check, so removing the last digit hides Next again. During
                // the confirmation stage Next stays hidden whatever is typed.
                sendKey(KeyEvent.KEYCODE_DEL);
                if (enteringFirstPassword)
                {
                    if (!passwordEditText.getText().toString().trim()
                            .equals(""))
                    {
                        nextButton.setVisibility(View.VISIBLE);
                    } else
                    {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.change_next:
                describeText.setText(getResources().getString(
                        R.string.enterthepass));
                // Takes the trimmed text as the first PIN, empties the field for re-entry and
                // swaps Next for Confirm. Next is only shown when the trimmed field was non-empty,
                // so firstPassword is non-empty when it is set here.
                firstPassword = passwordEditText.getText().toString().trim();
                passwordEditText.setText("");
                nextButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                enteringFirstPassword = false;
                break;
            case R.id.change_confirm:

                secondPassword = passwordEditText.getText().toString().trim();
                // Both entries must be non-empty. Otherwise the pcbe string resource is shown as a
                // toast and no state changes.
                if (!TextUtils.isEmpty(firstPassword)
                        && !TextUtils.isEmpty(secondPassword))
                {
                    if (firstPassword.equals(secondPassword))
                    {
                        AppPrefs.setAppLockPassword(getApplicationContext(),
                                firstPassword);
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.passwordchangedsu),
                                Toast.LENGTH_SHORT).show();
                        // Saving a PIN flags the lock type as numeric with setLockFinger(false),
                        // the counterpart of the pattern flow's true.
                        AppPrefs.setLockFinger(getApplicationContext(), false);
                        if (lockedAppStore.findAll().size() > 0)
                        {
                            stopService(watchDogIntent);
                            startService(watchDogIntent);
                            AppPrefs.setLockBol(getApplicationContext(), true);
                        }
                        finish();
                    } else
                    {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.pdnm),
                                Toast.LENGTH_SHORT).show();
                        // After a mismatch only the field is cleared. enteringFirstPassword stays
                        // false and firstPassword is kept, so the user re-enters the confirmation
                        // against the same first PIN.
                        passwordEditText.setText("");
                    }
                } else
                {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.pcbe),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_use_finger:
                // Showing the pattern panel discards both held entries and returns patternStage to
                // 0. The PIN field and enteringFirstPassword are left as they were.
                fingerKeyLayout.setVisibility(View.VISIBLE);
                numKeyLayout.setVisibility(View.GONE);
                firstPassword = "";
                secondPassword = "";
                patternStage = 0;
                break;
            // Switching to numbers clears both passwords and the field, and restarts the PIN from
            // its first entry.
            case R.id.tv_use_num:
                fingerKeyLayout.setVisibility(View.GONE);
                numKeyLayout.setVisibility(View.VISIBLE);
                firstPassword = "";
                secondPassword = "";
                passwordEditText.setText("");
                nextButton.setVisibility(View.GONE);
                enteringFirstPassword = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to run before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeword);
        // Both confirmation paths use these two objects: the store decides whether any app is
        // locked, and the intent restarts the watchdog.
        lockedAppStore = new LockedAppStore(getApplicationContext());
        watchDogIntent = new Intent(getApplicationContext(),
                WatchDogService.class);
        initNumberViews();
        initPatternViews();
        // 是否使用手势解锁 是则显示手势界面 否则显示数字密码
        if (AppPrefs.isLockFinger(getApplicationContext()))
        {
            fingerKeyLayout.setVisibility(View.VISIBLE);
            numKeyLayout.setVisibility(View.GONE);
        } else
        {
            fingerKeyLayout.setVisibility(View.GONE);
            numKeyLayout.setVisibility(View.VISIBLE);
        }
        // 传递的值为1 表示设置手势解锁 传递的值为2 表示设置数字解锁
        int setMode = getIntent().getIntExtra("set_mode", 0);
        // Any value other than 1 or 2, including the default 0 when no extra is passed, keeps the
        // panel chosen from the stored lock type.
        if (setMode == 1)
        {
            fingerKeyLayout.setVisibility(View.VISIBLE);
            numKeyLayout.setVisibility(View.GONE);
        } else if (setMode == 2)
        {
            fingerKeyLayout.setVisibility(View.GONE);
            numKeyLayout.setVisibility(View.VISIBLE);
        }
        // initCircles runs after setContentView because it looks up the header layouts by id and
        // changes their existing LayoutParams.
        initCircles();
    }
}
