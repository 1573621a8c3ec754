package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;

public class TuijianActivity extends Activity implements View.OnClickListener {
    private LImageButton backButton;
    private LButton callerButton;
    private LButton galleryButton;
    private LButton ayatubeButton;
    private LButton batteryButton;
    private LButton qrButton;

    private void initViews() {
        backButton = (LImageButton) findViewById(R.id.LIB_back);
        backButton.setOnClickListener(this);

        callerButton = (LButton) findViewById(R.id.lb_caller);
        callerButton.setOnClickListener(this);

        galleryButton = (LButton) findViewById(R.id.lb_gallery);
        galleryButton.setOnClickListener(this);

        ayatubeButton = (LButton) findViewById(R.id.lb_ayatube);
        ayatubeButton.setOnClickListener(this);

        batteryButton = (LButton) findViewById(R.id.lb_battery);
        batteryButton.setOnClickListener(this);
        qrButton = (LButton) findViewById(R.id.lb_qr);
        qrButton.setOnClickListener(this);
    }

    private void openMarket(Activity activity, String pck) {
        try {
            Intent intent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            // Play Store not installed: fall back to the web page
            if (intent == null) {
                throw new ActivityNotFoundException();
            }
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + pck));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pck)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LIB_back:
                finish();
                break;
            case R.id.lb_caller:
                openMarket(TuijianActivity.this, "com.callerapp.block");
                break;
            // No break after lb_ayatube, so it falls through and opens the same gallery listing as
            // lb_gallery.
            case R.id.lb_ayatube:
            case R.id.lb_gallery:
                openMarket(TuijianActivity.this, "com.aioapp.gallery");
                break;
            case R.id.lb_battery:
                openMarket(TuijianActivity.this, "com.axapp.batterysaver");
                break;
            case R.id.lb_qr:
                openMarket(TuijianActivity.this, "com.besttool.qrscanner");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must precede setContentView, which in turn must precede initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tuijian_list);
        initViews();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
