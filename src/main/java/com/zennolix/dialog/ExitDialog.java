/*
 * Shows an exit prompt whose two buttons and battery row all report to one listener supplied by
 * the caller, plus a frame that can hold a native ad. onCreate inflates the layout, wires the
 * listener and then calls loadAd. loadAd either reuses an ad kept in the shared AdHolder singleton
 * or asks AdLoader for a new one, and any shown ad hides the battery row. The reuse timestamp and
 * the request throttle are read from and written to AppPrefs, so they carry over from one dialog
 * instance to the next.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.garnorio.material.widget.LButton;
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.AppPrefs;

import java.util.List;

/**
 * One listener is attached to all three clickable views, so the caller must tell clicks apart by
 * view id.
 */
public class ExitDialog extends Dialog {

    private LButton watchNowButton;
    private LButton exitButton;
    private LinearLayout batteryLayout;
    private android.view.View.OnClickListener clickListener;

    /**
     * Context from the constructor, used for the AppPrefs reads and writes and for building the
     * AdLoader.
     */
    private Context context;

    public ExitDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Frame the ad view is placed into; it is looked up in loadAd, and both asynchronous loader
     * callbacks later write into it.
     */
    private FrameLayout adContainer;

    /**
     * Takes one of three paths: reuse the cached install ad, reuse the cached content ad, or
     * request a new ad. For example, if getFbExit returns t, a dialog opened at t + 1200000 ms
     * reuses the cached ad, while one opened at t + 2400000 ms falls through to the request
     * branch.
     */
    private void loadAd() {
        // This lookup needs setContentView to have run, which is why onCreate calls loadAd last.
        adContainer = findViewById(R.id.fl_exit_admob_mediation);

        // A cached ad younger than 30 minutes is shown directly; otherwise a new one is requested at most every 3 minutes
        if (AdHolder.getInstance().installAd2 != null && System.currentTimeMillis() - AppPrefs.getFbExit(context) < 1800000) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install_exit, null);
            bindAppInstallAd(AdHolder.getInstance().installAd2, adView);
            // Old children are removed before adding, so repeated loads leave exactly one ad view
            // in the frame.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            batteryLayout.setVisibility(View.GONE);

        } else if (AdHolder.getInstance().contentAd2 != null && System.currentTimeMillis() - AppPrefs.getFbExit(context) < 1800000) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content_exit, null);
            bindContentAd(AdHolder.getInstance().contentAd2, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            batteryLayout.setVisibility(View.GONE);
        } else if (System.currentTimeMillis() > AppPrefs.getGgExit(context)) {
            // The next allowed time is moved forward before the request is sent, so a failed or
            // still pending request also blocks new ones; a request at t prevents any other until
            // t + 180000 ms.
            AppPrefs.setGgExit(context, System.currentTimeMillis() + 180000);
            AdLoader adLoader = new AdLoader.Builder(context, AdUnitIds.adUnitId2)
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install_exit, null);
                            bindAppInstallAd(appInstallAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            batteryLayout.setVisibility(View.GONE);
                            AdHolder.getInstance().installAd2 = appInstallAd;
                            AdHolder.getInstance().contentAd2 = null;
                            // This timestamp is what the reuse window at the top of loadAd is
                            // measured from.
                            AppPrefs.setFbExit(context, System.currentTimeMillis());

                        }
                    })
                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {
                            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_content_exit, null);
                            bindContentAd(contentAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            batteryLayout.setVisibility(View.GONE);
                            AdHolder.getInstance().installAd2 = null;
                            AdHolder.getInstance().contentAd2 = contentAd;
                            AppPrefs.setFbExit(context, System.currentTimeMillis());
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("wjjj", "? 里面失败");

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            Log.e("wjjj", "? 里面成功");

                        }
                    })
                    .build();

            // The request carries an empty extras bundle keyed by the MediationAdapter class.
            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class, new Bundle())
                    .build());

        }
    }

    /**
     * Registers each asset view with the NativeAppInstallAdView, then copies the ad's text, icon
     * and image into those views; the inflated layout must contain every id used here, or the
     * casts and calls fail.
     */
    private void bindAppInstallAd(NativeAppInstallAd installAd, NativeAppInstallAdView adView) {
        // Set the ad assets.
        adView.setNativeAd(installAd);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(installAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(installAd.getBody());
        ((Button) adView.getCallToActionView()).setText(installAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                installAd.getIcon().getDrawable());

        // Only the first image is used; with an empty list the image view keeps what the layout
        // set.
        List<NativeAd.Image> images = installAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Price and store are optional assets; when they are null, their views keep their layout
        // text.
        if (installAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(installAd.getPrice());
        }

        if (installAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(installAd.getStore());
        }

        // INVISIBLE rather than GONE keeps the rating bar's space, so the rest of the ad does not
        // shift.
        if (installAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(installAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // An extra under this key, when present, is made visible in its own text view; otherwise
        // that view stays as laid out.
        Bundle extras = installAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomnessView = (TextView) (adView
                    .findViewById(R.id.appinstall_degreeofawesomeness));
            awesomnessView.setVisibility(View.VISIBLE);
            awesomnessView.setText(extras.getString("DegreeOfAwesomeness"));
        }

    }

    /**
     * Same binding pattern as bindAppInstallAd for the content format, which has a logo and an
     * advertiser in place of icon, price, store and rating.
     */
    private void bindContentAd(NativeContentAd contentAd, NativeContentAdView adView) {

        adView.setNativeAd(contentAd);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());

        List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // A missing logo hides its view but keeps its space.
        NativeAd.Image logoImage = contentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        Bundle extras = contentAd.getExtras();
        if (extras.containsKey("DegreeOfAwesomeness")) {
            TextView awesomnessView = (TextView) (adView
                    .findViewById(R.id.appinstall_degreeofawesomeness));
            awesomnessView.setVisibility(View.VISIBLE);
            awesomnessView.setText(extras.getString("DegreeOfAwesomeness"));
        }
    }

    /**
     * Order matters here: batteryLayout must be found before loadAd runs, because the cached-ad
     * paths hide it synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.exit_dialog);
        this.watchNowButton = findViewById(R.id.watch_now);
        this.exitButton = findViewById(R.id.exit);
        this.batteryLayout = findViewById(R.id.ll_batter);
        this.watchNowButton.setOnClickListener(clickListener);
        this.exitButton.setOnClickListener(clickListener);
        batteryLayout.setOnClickListener(clickListener);
        loadAd();
    }
}
