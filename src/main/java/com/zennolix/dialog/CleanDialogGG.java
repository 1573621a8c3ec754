/*
 * Screen that shows the two texts passed as smallv_one and smallv_two, then requests a native ad
 * through Google Mobile Ads. A loaded app-install or content ad is inflated into its own layout,
 * filled by the matching populate method and swapped into adContainer. If the ad fails to load,
 * the screen either shows a share prompt, at most once per 23 hours as tracked in AppPrefs, or
 * closes itself after two seconds through handler. Tapping the background, closing the ad or
 * pressing either share button finishes the activity.
 */
package com.zennolix.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LButton;
import com.app.utils.AdUnitIds;
import com.app.utils.AppPrefs;

import java.util.List;
import java.util.Random;

public class CleanDialogGG extends MyBaseActivity {

    /**
     * Texts from the launching intent; smallvTwo is reused at the start of the share message.
     */
    private String smallvOne = "";
    private String smallvTwo = "";

    private TextView testOneView;
    private TextView testTwoView;
    private RelativeLayout allLayout;
    private FrameLayout adContainer;
    private LinearLayout shareLayout;
    private TextView shareText;
    private LButton cancelButton;
    private LButton shareButton;

    /**
     * Registers each asset view with the ad view so the SDK treats them as the ad's assets, then
     * copies the ad's texts and images into them. The icon is read without a null check, so the ad
     * has to supply one.
     */
    private void populateInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setNativeAd(nativeAppInstallAd);

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon()
                .getDrawable());

        // Only the first image is shown; with none, the image view keeps whatever the layout gave
        // it.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Price and store are optional assets
        if (nativeAppInstallAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // INVISIBLE rather than GONE keeps the rating's space in the layout, so the other assets
        // do not shift.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating()
                    .floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The extra text view stays hidden unless the ad's extras bundle carries this key.
        Bundle at = nativeAppInstallAd.getExtras();
        if (at
                .containsKey("DegreeOfAwesomeness")) {
            TextView awesomenessView = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomenessView.setVisibility(View.VISIBLE);
            awesomenessView.setText(at.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Same steps as populateInstallAd for a content ad, which has a logo and an advertiser name in
     * place of icon, price, store and rating.
     */
    private void populateContentAd(NativeContentAd nativeContentAd,
                                   NativeContentAdView adView) {
        adView.setNativeAd(nativeContentAd);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is hidden but keeps its space in the layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        Bundle at = nativeContentAd.getExtras();
        if (at
                .containsKey("DegreeOfAwesomeness")) {
            TextView awesomenessView = (TextView) adView
                    .findViewById(R.id.appinstall_degreeofawesomeness);
            awesomenessView.setVisibility(View.VISIBLE);
            awesomenessView.setText(at.getString("DegreeOfAwesomeness"));
        }
    }


    /**
     * 23 × 60 × 60 × 1000 = 82,800,000 ms fits in an int, so the product does not overflow before
     * it is added to the long time. The stored value is what onAdFailedToLoad later compares
     * against.
     */
    private void setupShareView() {
        // Hold back the share view for the next 23 hours
        AppPrefs.setTimeShare(getApplicationContext(), (System.currentTimeMillis() + 23 * 60 * 60 * 1000));

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareLayout.setVisibility(View.VISIBLE);

        shareText = (TextView) findViewById(R.id.tv_share);
        int bt;
        // nextInt(9) gives 0 to 8, so the figure runs from 90 to 98; a draw of 4 gives "You beat
        // 94% of other users."
        bt = 90 + new Random().nextInt(9);
        shareText.setText(smallvTwo + ". You beat " + bt + "% of other users.");

        cancelButton = (LButton) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton = (LButton) findViewById(R.id.share_it);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plain-text send through a chooser. NEW_TASK is added to the chooser intent
                // before it starts, and the activity finishes right after.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Share");
                String urlGGZY = "\nhttps://play.google.com/store/apps/details?id=com.cyvelix.phonecleaner";
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Recommended an essential app (Phone Cleaner)Download Now......Free!!!" + urlGGZY);

                startActivity(Intent.createChooser(shareIntent, "Choose type")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
    }

    /**
     * Created on the main thread while the activity is constructed, so the message posted by the
     * background timer in onAdFailedToLoad calls finish on the UI thread. Only what == 100 is
     * handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                finish();
            }
        }

    };

    /**
     * One AdLoader handles both ad formats. Whichever one arrives replaces any view already in
     * adContainer, and the container becomes visible only then. The ad listener decides what
     * happens when the ad closes or fails to load.
     */
    private void loadAd() {
        adContainer = (FrameLayout) findViewById(R.id.fl_float_admob_mediation);
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), AdUnitIds.adUnitId3);
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_float, null);
                populateInstallAd(nativeAppInstallAd, nativeAppInstallAdView);
                adContainer.removeAllViews();
                adContainer.addView(nativeAppInstallAdView);
                adContainer.setVisibility(View.VISIBLE);
            }
        })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        NativeContentAdView nativeContentAdView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.ad_content_float, null);
                        populateContentAd(nativeContentAd, nativeContentAdView);
                        adContainer.removeAllViews();
                        adContainer.addView(nativeContentAdView);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("wjjj", "? float失败");
                        // Show the share view when its hold-back time has passed, otherwise close shortly
                        if (System.currentTimeMillis() > AppPrefs.getTimeShare(CleanDialogGG.this.getApplicationContext())) {
                            setupShareView();
                        } else {

                            // The 2000 ms sleep runs off the main thread, and the handler then
                            // finishes the activity. If the thread is interrupted, no message is
                            // sent and the screen stays open.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(2000);
                                        handler.sendEmptyMessage(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                };
                            }.start();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("wjjj", "? float成功");
                    }
                }).build();

        // The request carries an empty extras bundle keyed to the mediation adapter class.
        adLoader.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class,
                        new Bundle())
                .build());
    }


    /**
     * loadAd runs only after setContentView, because it looks up adContainer in this layout. Until
     * an ad or the share view appears, a tap anywhere on the background closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cleangg);

        // Either extra may be absent; setText then gets null and shows empty text.
        smallvOne = getIntent().getStringExtra("smallv_one");
        smallvTwo = getIntent().getStringExtra("smallv_two");

        testOneView = (TextView) findViewById(R.id.test_onegg);
        testTwoView = (TextView) findViewById(R.id.test_twogg);
        testOneView.setText(smallvOne);
        testTwoView.setText(smallvTwo);
        allLayout = (RelativeLayout) findViewById(R.id.gg_all);
        allLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadAd();
    }

}
