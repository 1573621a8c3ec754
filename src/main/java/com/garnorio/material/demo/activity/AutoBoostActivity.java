/*
 * Shows one switch bound to the auto-clean preference. onCreate reads AppPrefs.isAutoClean to set
 * the starting state, and each toggle writes the new value straight back with setAutoClean, so
 * there is no separate save step. The header button only finishes the screen, and the resume and
 * pause hooks report the screen to the analytics agent.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LSwitch;
import com.umeng.analytics.MobclickAgent;

/**
 * The boost menu's auto-boost switch: the same auto-clean flag that Settings shows, which the
 * charge screen reads before it boosts.
 */
public class AutoBoostActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which comes right after
        // super.onCreate, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoboost_boolean);

        ((LImageButton) findViewById(R.id.header_left_autoboost)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LSwitch autoBoostSwitch = (LSwitch) findViewById(R.id.aotu_clean_ls);
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        autoBoostSwitch.setChecked(AppPrefs.isAutoClean(getApplicationContext()));
        autoBoostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setAutoClean(getApplicationContext(), isChecked);
            }
        });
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
