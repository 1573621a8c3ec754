/*
 * Shows a dialog with a native ad from the Google Mobile Ads SDK, falling back to the built-in
 * ll_gg block while no ad is shown. onCreate first tries the app-install ad, then the content ad,
 * cached in the AdHolder singleton. A cached ad is used only if the time from AppPrefs.getFbGift
 * is less than 30 minutes old. Otherwise it starts a fresh load whose callbacks fill the container
 * later. Both paths inflate an ad view, fill it through the matching populate method and swap it
 * in for the fallback block. dismiss clears both cached ads so they are not shown again.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.utils.AdHolder;
import com.app.utils.AdUnitIds;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

import java.util.List;

public class AdGiftDialog extends Dialog
{
    /**
     * Views of the fallback block in the dialog layout; the inflated ad layouts reuse some of the
     * same ids, but those lookups are made on the ad view, so they find the ad's own copies.
     */
    private ImageView closeIcon,iconView,bigImage,goView;
    private Context context;
    /**
     * One listener is shared by the close icon, the fallback block, the go view and the big image;
     * the caller tells them apart by the clicked view.
     */
    private View.OnClickListener clickListener;
    private TextView titleText,bodyText,ctaText;
    private LinearLayout adLayout;
    /**
     * Holds the inflated ad view and is made visible only when an ad view is placed in it.
     */
    private FrameLayout adContainer;

    public AdGiftDialog(Context context, int theme, View.OnClickListener clickListener)
    {
        super(context, theme);
        this.context=context;
        this.clickListener=clickListener;
    }

    /**
     * Registers the views of the inflated app-install layout under their ad roles, then copies the
     * ad's headline, body, call to action and icon into them. Only the first of the ad's images is
     * shown; with an empty list the big image keeps whatever the layout gives it.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setNativeAd(nativeAppInstallAd);
        adView.setHeadlineView(adView.findViewById(R.id.exit_gg_title));
        adView.setImageView(adView.findViewById(R.id.big_image));
        adView.setBodyView(adView.findViewById(R.id.exit_gg_content));
        adView.setCallToActionView(adView.findViewById(R.id.tv_fb_bt));
        adView.setIconView(adView.findViewById(R.id.exit_gg_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
    }

    /**
     * Same wiring as for app-install ads, except that the icon slot is registered as the logo
     * view.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setNativeAd(nativeContentAd);
        adView.setHeadlineView(adView.findViewById(R.id.exit_gg_title));
        adView.setImageView(adView.findViewById(R.id.big_image));
        adView.setBodyView(adView.findViewById(R.id.exit_gg_content));
        adView.setCallToActionView(adView.findViewById(R.id.tv_fb_bt));
        adView.setLogoView(adView.findViewById(R.id.exit_gg_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // A content ad may come without a logo; INVISIBLE rather than GONE keeps the slot's space
        // so the other views do not shift.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Drops both cached ads after the dialog closes, so a later dialog finds none and loads a
        // new one instead of showing the same ad again.
        super.dismiss();
        if (AdHolder.getInstance().installAd1!=null){
            AdHolder.getInstance().installAd1=null;
        }
        if (AdHolder.getInstance().contentAd1!=null){
            AdHolder.getInstance().contentAd1=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liwuhe_dialog);
        adLayout=(LinearLayout)findViewById(R.id.ll_gg);
        bigImage=(ImageView)findViewById(R.id.big_image);
        closeIcon=(ImageView)findViewById(R.id.closeIcon);
        goView=(ImageView)findViewById(R.id.go_tv);
        iconView=(ImageView)findViewById(R.id.exit_gg_icon);
        titleText=(TextView)findViewById(R.id.exit_gg_title);
        bodyText=(TextView)findViewById(R.id.exit_gg_content);
        ctaText=(TextView)findViewById(R.id.tv_fb_bt);

        titleText.setTypeface(FontUtils.loadRobotoMedium(context));
        bodyText.setTypeface(FontUtils.loadRobotoMedium(context));
        ctaText.setTypeface(FontUtils.loadRobotoMedium(context));

        TextView tipsTitleText=(TextView)findViewById(R.id.tipsTitle);
        tipsTitleText.setTypeface(FontUtils.loadRobotoLight(context));

        TextView tipsBodyText=(TextView)findViewById(R.id.tipsBody);
        tipsBodyText.setTypeface(FontUtils.loadRobotoMedium(context));

        closeIcon.setOnClickListener(clickListener);
        adLayout.setOnClickListener(clickListener);
        goView.setOnClickListener(clickListener);
        bigImage.setOnClickListener(clickListener);

        // Three cases: a cached app-install ad, else a cached content ad, else a network load. A
        // cached ad counts only while now minus the saved time is under 1,800,000 ms; saved 10
        // minutes earlier, the difference is 600,000 and the cache is used, while after 31 minutes
        // it is 1,860,000 and a new load starts.
        adContainer=(FrameLayout) findViewById(R.id.fl_exit_admob_mediation_liwuhe);
        // Cached ads are only reused for 30 minutes
        if (AdHolder.getInstance().installAd1!=null&&System.currentTimeMillis()-AppPrefs.getFbGift(context)<30*60*1000){
            // Cached path: the ad view is built at once, the container is emptied before adding so
            // only one ad view is inside, and the fallback block is hidden.
            NativeAppInstallAdView adView=(NativeAppInstallAdView) View.inflate(context,R.layout.aad_liwuhe_app,null);
            populateAppInstallAd(AdHolder.getInstance().installAd1, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }else if (AdHolder.getInstance().contentAd1!=null&&System.currentTimeMillis()-AppPrefs.getFbGift(context)<30*60*1000){
            NativeContentAdView adView=(NativeContentAdView) View.inflate(context,R.layout.aad_liwuhe_content,null);
            populateContentAd(AdHolder.getInstance().contentAd1,adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }else{
            // No usable cache: request either ad format from the same unit id; whichever the SDK
            // delivers arrives in the matching listener below. The loaded ad is not stored in
            // AdHolder.
            AdLoader.Builder builder = new AdLoader.Builder(context, AdUnitIds.adUnitId1);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    // Same swap as the cached path, done when the SDK delivers the ad.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) View.inflate(context, R.layout.aad_liwuhe_app, null);
                    populateAppInstallAd(nativeAppInstallAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                }

            }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    NativeContentAdView adView=(NativeContentAdView)View.inflate(context,R.layout.aad_liwuhe_content,null);
                    populateContentAd(nativeContentAd,adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                }
            });

            // On failure nothing happens, so the fallback block stays visible.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();

            // The request carries an empty extras bundle keyed to MediationAdapter.
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(com.google.android.gms.ads.mediation.MediationAdapter.class, new Bundle()).build());
        }
    }
}
