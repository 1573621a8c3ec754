/*
 * Acts as the launch screen. On the first launch it clears the first-enter flag, shows the start
 * layout with an animated START button and a privacy-policy link, and stores a timestamp one day
 * ahead. On later launches it forwards straight to MainActivity and finishes without loading any
 * layout. The START button, or the countdown in handler, leads on to JunkActivity. onPause
 * finishes the activity unless the privacy-policy screen is covering it, and onResume clears that
 * flag again.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;

import java.util.List;

public class StartActivity extends MyBaseActivity implements OnClickListener {
    private Button startButton;
    private TextView centerText;
    private Typeface typeface;
    private Animation buttonAnimation;

    /**
     * Starting value of the countdown that handler lowers by one per message.
     */
    private int countdown = 4;
    /**
     * Set when START is pressed. After that, a countdown message takes the launch branch instead
     * of scheduling another message.
     */
    private boolean started = false;
    /**
     * True from opening the privacy policy until the next onResume, which keeps onPause from
     * finishing this activity.
     */
    private boolean showingPolicy = false;
    //隐私政策
    private TextView privacyPolicyText;

    /**
     * Called only on the first launch, after activity_start is set. On later launches startButton,
     * centerText and buttonAnimation stay null, which onDestroy checks for.
     */
    private void initViews() {
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.start_bt_turnbig);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        startButton = (Button) findViewById(R.id.start_bt);
        startButton.setOnClickListener(this);
        startButton.startAnimation(buttonAnimation);
        centerText = (TextView) findViewById(R.id.start_center);
        centerText.setTypeface(typeface);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_bt:
                // started is set before leaving, so a countdown message that still arrives does
                // not schedule another one.
                started = true;
                startActivity(new Intent(getApplicationContext(), JunkActivity.class));
                finish();
                break;
            case R.id.tv_privacypolicy:
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                // The flag must be set before startActivity, because the new screen covering this
                // one triggers onPause, which reads it.
                showingPolicy = true;
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (AppPrefs.isFirstEnter(getApplicationContext())) {
            //第一次进入APP
            AppPrefs.setFirstEnter(getApplicationContext(), false);
            setContentView(R.layout.activity_start);
            initViews();
            // HelpDt is set to the current time plus 86,400,000 ms, one day ahead.
            AppPrefs.setHelpDt(getApplicationContext(), System.currentTimeMillis() + 24 * 60 * 60 * 1000);

            //获取进程列表
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    List<AndroidAppProcess> listInfo = null;
                    listInfo = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcesses();
                    if (listInfo != null) {
                        listInfo.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //程序第二次后开启
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        privacyPolicyText = (TextView) findViewById(R.id.tv_privacypolicy);
        // When privacyPolicyText is null, getPaint throws NullPointerException, and the empty
        // catch absorbs it.
        try {
            //给隐私协议TextView添加下划线
            privacyPolicyText.getPaint().setFlags
                    (privacyPolicyText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
        }
        // 非首次进入时没有加载布局，找不到该控件
        if (privacyPolicyText != null) {
            privacyPolicyText.setOnClickListener(this);
        }

    }

    /**
     * Each message with what == 1 lowers countdown and shows "START (n)". Starting from 4, the
     * screen shows 3 and then 2, with a new message scheduled 1000 ms after each. At 1 it starts
     * JunkActivity and finishes. If started is already true, the first message that arrives goes
     * straight to the launch branch.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdown--;
                    startButton.setText("START" + " (" + countdown + ")");
                    if (countdown > 1 && !started) {
                        Message msg2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg2, 1000);
                    } else {
                        Intent it = new Intent(getApplicationContext(), JunkActivity.class);
                        startActivity(it);
                        finish();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The null checks matter because the animation and button are created only on the first
        // launch.
        super.onDestroy();
        if (buttonAnimation != null) {
            buttonAnimation.cancel();
        }

        if (startButton != null) {
            startButton.clearAnimation();
        }

        if (handler != null) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The activity finishes whenever it is paused, except while the privacy policy covers it,
        // so it otherwise never stays in the back stack once something covers it.
        if (!showingPolicy) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clears the flag after returning from the privacy policy, so the next pause finishes this
        // activity again.
        showingPolicy = false;

    }
}
