/*
 * Reads the freed amount from the intent and shows either the number or a "very clean" panel, with
 * 10 MB as the threshold, then runs the result circle's animation for 1.5 s. The back key, the
 * header button and the bottom button all go through backToHome, which opens MainActivity with
 * "kongzhi" set to 1 and finishes this screen.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.utils.FontUtils;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.view.ResultCircleView;
import com.umeng.analytics.MobclickAgent;

/**
 * The phone boost result: the memory freed, or "very clean" when the boost freed under 10 MB or
 * the phone was boosted a moment ago.
 */
public class ShowCleanActivity_Rom extends MyBaseActivity implements View.OnClickListener {

    private ResultCircleView resultCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, so it is placed ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showcleanactivity);

        ((LImageButton) findViewById(R.id.header_left_showclean2)).setOnClickListener(this);
        ((LButton) findViewById(R.id.backtohome)).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.boostshow_titlename);
        titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        TextView resultText = (TextView) findViewById(R.id.tv_jieguo);
        resultText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
        TextView unitText = (TextView) findViewById(R.id.tv_jieguo_rub_danwei);
        resultCircle = (ResultCircleView) findViewById(R.id.resultcircleview);

        // "juti" is the freed memory in KB. MainActivity opens this screen without it during the
        // boost cooldown.
        long freed = getIntent().getIntExtra("juti", 0) * 1024L;
        // 10 MB is 10,485,760 bytes. A "juti" of 10240 KB reaches exactly that and shows the
        // number, while 10239 KB shows "very clean". A missing extra reads as 0 and lands here
        // too. The 1024L factor makes the product a long.
        if (freed < 10 * 1024 * 1024) {
            findViewById(R.id.ll_nums).setVisibility(View.GONE);
            findViewById(R.id.veryclean).setVisibility(View.VISIBLE);
            // The circle shows no progress in the "very clean" case, but it still animates below.
            resultCircle.setShowProgress(false);
        } else {
            resultText.setText(SizeFormatter.formatSizeRounded(freed));
            unitText.setText(SizeFormatter.getUnitSuffix(freed));
        }
        resultCircle.setAnimating(true);
        resultCircle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on the view, so it runs on the UI thread 1500 ms later and stops the
                // animation started above.
                resultCircle.setStopped(true);
            }
        }, 1500);
    }

    private void backToHome() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("kongzhi", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_showclean2:
            case R.id.backtohome:
                backToHome();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            // Returning true consumes the back key, so the screen goes to MainActivity instead of
            // just closing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
