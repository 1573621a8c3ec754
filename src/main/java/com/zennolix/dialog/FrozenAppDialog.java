/*
 * Shows a two-stage animated dialog. onCreate draws the system wallpaper as the background and
 * starts a frame animation and snowflake rotations in the first stage. The caller drives the rest
 * through the public methods: setting the icon and message, revealing the ice image and playing
 * its two alpha animations, and finally showContent, which stops the view animations and swaps the
 * first layout for the second. Every public method uses views found in onCreate, so each must be
 * called after the dialog has been created.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.melvavio.model.FrozenItem;
import com.melvavio.adapter.base.FrozenAdapter;

public class FrozenAppDialog extends Dialog {

    private ImageView dianDianView;
    private AnimationDrawable snowAnimation;


    private ImageView appIconView;


    private TextView messageView;

    private RelativeLayout dialogOneLayout;

    private LinearLayout dialogTwoLayout;

    private LButton okButton;


    private android.view.View.OnClickListener clickListener;

    private ImageView snowflakeView1;
    private ImageView snowflakeView2;
    private ImageView snowflakeView3;
    private ImageView snowflakeView4;
    private ImageView snowflakeView5;
    private ImageView snowflakeView6;
    private ImageView snowflakeView7;
    /**
     * A single Animation instance is started on all seven snowflake views, so they rotate in step.
     */
    private Animation rotateAnimation;
    private ImageView iceView;
    private Animation iceBoxAnimation;
    private Animation iceAnimation;//冰冻动画


    private Context context;
    private ImageView backgroundView;

    public FrozenAppDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * 开启冰冻动画
     */
    private void startAnimations() {
        // Called only from onCreate after setContentView. The cast requires the drawable set here
        // to be an AnimationDrawable, and start begins its frames at once.
        dianDianView = (ImageView) this.findViewById(R.id.diandian_iv);
        dianDianView.setImageResource(com.uugof.R.drawable.googleg_disabled_color_18);
        snowAnimation = (AnimationDrawable) dianDianView.getDrawable();
        snowAnimation.start();

        snowflakeView1 = (ImageView) this.findViewById(R.id.iv_xuehua);
        snowflakeView2 = (ImageView) this.findViewById(R.id.iv_xuehua2);
        snowflakeView3 = (ImageView) this.findViewById(R.id.iv_xuehua3);
        snowflakeView4 = (ImageView) this.findViewById(R.id.iv_xuehua4);
        snowflakeView5 = (ImageView) this.findViewById(R.id.iv_xuehua5);
        snowflakeView6 = (ImageView) this.findViewById(R.id.iv_xuehua6);
        snowflakeView7 = (ImageView) this.findViewById(R.id.iv_xuehua7);
        iceView = (ImageView) this.findViewById(R.id.iv_ice);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_iceanimation_zheng);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);//使旋转更连贯

        iceBoxAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_aniamtion_icebox);
        iceAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_aniamtion_icebox_ice);
        // fillAfter keeps the ice view at the animation's final state instead of snapping back
        // when it ends.
        iceAnimation.setFillAfter(true);
        // The ice view stays hidden until showIce, even though its animations are already loaded.
        iceView.setVisibility(View.GONE);

        snowflakeView1.startAnimation(rotateAnimation);
        snowflakeView2.startAnimation(rotateAnimation);
        snowflakeView3.startAnimation(rotateAnimation);
        snowflakeView4.startAnimation(rotateAnimation);
        snowflakeView5.startAnimation(rotateAnimation);
        snowflakeView6.startAnimation(rotateAnimation);
        snowflakeView7.startAnimation(rotateAnimation);

    }

    /**
     * 显示第二部分内容
     */
    public void showContent() {
        // iceView and snowflakeView1 are set only in startAnimations, hence the null check before
        // clearing.
        if (iceView != null && snowflakeView1 != null) {
            iceView.clearAnimation();
            snowflakeView1.clearAnimation();
        }


        // Hides the animated first stage and reveals the second stage.
        dialogOneLayout.setVisibility(View.GONE);
        dialogTwoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 赋值与当前冰冻的应用图标
     */
    public void setIcon(FrozenItem item) {
        // decodeBitmap receives the item's version field; a null result falls back to the bundled
        // apkicon drawable.
        Bitmap bitmap = FrozenAdapter.decodeBitmap(item.version);
        if (bitmap != null) {
            appIconView.setImageBitmap(bitmap);
        } else {
            appIconView.setImageResource(R.drawable.apkicon);
        }
    }

    /**
     * 设置冰冻信息提示语
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 显示冰图标
     */
    public void showIce() {
        iceView.setVisibility(View.VISIBLE);
    }


    /**
     * Uses the item's ready-made icon Drawable directly instead of decoding one as setIcon does.
     */
    public void setIconDrawable(FrozenItem item) {
        appIconView.setImageDrawable(item.icon);
    }

    /**
     * 开启冰冻动画
     */
    public void startIceAnimation() {
        // Both ice animations run on the same iceView, so starting one replaces the other, and
        // showIce must be called first for either to be seen.
        iceView.startAnimation(iceAnimation);
    }

    /**
     * 开启冻结过程动画
     */
    public void startIceBoxAnimation() {
        iceView.startAnimation(iceBoxAnimation);
    }

    @Override
    public void dismiss() {
        // Stops the running view animations before the window is removed.
        if (iceView != null && snowflakeView1 != null) {
            iceView.clearAnimation();
            snowflakeView1.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.appfrozen_dialog);
        this.okButton = findViewById(R.id.bt_ok);
        this.okButton.setOnClickListener(clickListener);
        this.messageView = findViewById(R.id.message_content);
        dialogOneLayout = (RelativeLayout) findViewById(R.id.rl_dialog_one);
        dialogTwoLayout = (LinearLayout) findViewById(R.id.ll_dialog_two);

        backgroundView = findViewById(R.id.frozendialog_bg);


        // Uses the current system wallpaper as the background; the cast assumes WallpaperManager
        // returns a BitmapDrawable.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        Bitmap bitmap;
        bitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
        backgroundView.setImageDrawable(new BitmapDrawable(bitmap));
        appIconView = (ImageView) this.findViewById(R.id.app_icon);
        // Animations start last, after every view they touch has been inflated.
        startAnimations();
    }
}
