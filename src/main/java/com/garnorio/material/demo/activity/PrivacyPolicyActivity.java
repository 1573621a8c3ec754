package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.view.View;

import com.cyvelix.phonecleaner.R;

/**
 * Privacy policy page, opened from the splash and start screens' link; back closes it.
 */
public class PrivacyPolicyActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
