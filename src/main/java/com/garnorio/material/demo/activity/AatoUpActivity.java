/*
 * Autostart screen. It removes the window title, makes the back button finish the activity, and
 * links a ViewPager to an LTabIndicator with tab titles from the title string array.
 * RankPagerAdapter gives page 0 an Excellent_Rank_Fragment and every other page a
 * Freak_Rank_Fragment. onResume and onPause pass the activity's lifecycle on to MobclickAgent.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.tab.Excellent_Rank_Fragment;
import com.garnorio.material.demo.tab.Freak_Rank_Fragment;
import com.garnorio.material.widget.LImageButton;
import com.garnorio.material.widget.LTabIndicator;
import com.umeng.analytics.MobclickAgent;

/**
 * The autostart manager: the boot receivers of user apps and of system apps, on two tabs.
 */
public class AatoUpActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be removed before setContentView installs the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aoto);

        ((LImageButton) findViewById(R.id.header_left_aoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_aoto);
        viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.title)));
        ((LTabIndicator) findViewById(R.id.tab_indicator)).setViewPager(viewPager);
    }

    static class RankPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        RankPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // If the array has more than two titles, every page after the first is another
            // Freak_Rank_Fragment.
            return position == 0 ? new Excellent_Rank_Fragment() : new Freak_Rank_Fragment();
        }

        @Override
        public int getCount() {
            // The page count follows the length of the title array, not the number of fragment
            // kinds.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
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
