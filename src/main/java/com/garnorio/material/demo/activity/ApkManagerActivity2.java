/*
 * Sets up the app manager layout with a Roboto Medium title and points both header buttons at
 * onClick. It gives the ViewPager an AppPagerAdapter and then links the pager to the tab
 * indicator. onClick finishes the activity on the left button and starts MediaPlayerActivity on
 * the right one.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LTabIndicator;
import com.melvavio.adapter.base.AppPagerAdapter;
import com.app.utils.FontUtils;

/**
 * App manager: a pager over the APK files tab and the uninstall tab, titled by the apkmanagertitle
 * array. The right header button opens the APK list screen.
 */
public class ApkManagerActivity2 extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appmanageraoto);
        TextView titleView = (TextView) findViewById(R.id.appmanager_titlename);
        titleView.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        findViewById(R.id.header_left_aoto).setOnClickListener(this);
        findViewById(R.id.header_right_aoto).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_aoto);
        viewPager.setAdapter(new AppPagerAdapter(getApplicationContext(), getSupportFragmentManager()));
        ((LTabIndicator) findViewById(R.id.tab_indicator)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_aoto:
                finish();
                break;
            case R.id.header_right_aoto:
                startActivity(new Intent(getApplicationContext(), MediaPlayerActivity.class));
                break;
            // Clicks from any other id are ignored.
            default:
                break;
        }
    }
}
