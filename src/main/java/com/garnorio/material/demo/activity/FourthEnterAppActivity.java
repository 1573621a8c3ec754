package com.garnorio.material.demo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cyvelix.phonecleaner.R;

/**
 * Shown instead of the home screen on the fourth launch: asks the user to rate the app. Every way
 * out goes on to MainActivity, since the splash has finished.
 */
public class FourthEnterAppActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourthenter);
        findViewById(R.id.fourth_rate).setOnClickListener(this);
        findViewById(R.id.fourth_later).setOnClickListener(this);
        findViewById(R.id.fourth_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The home screen goes first, so the store page opens on top of it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        if (v.getId() == R.id.fourth_rate) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
