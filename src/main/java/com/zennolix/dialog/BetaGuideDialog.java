/*
 * Plays a one-shot guide animation on a circle image and closes the dialog when it ends.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyvelix.phonecleaner.R;

public class BetaGuideDialog extends Dialog
{
    private Context context;
    private ImageView circleView;
    private Animation animation;

    /**
     * Looks up the circle view in the dialog's content, so call it only after onCreate has run.
     * fillAfter keeps the last animated frame on screen until onAnimationEnd dismisses the dialog.
     */
    public void startGuide(){
        circleView=(ImageView)findViewById(R.id.iv_circle);

        animation = AnimationUtils.loadAnimation(context, R.anim.translateandalpha_betaguide);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                dismiss();
            }
        });
        circleView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // Stops the guide if the dialog is closed before it ends; nulling the field means the view
        // is cleared at most once per startGuide.
        if (animation!=null){
            circleView.clearAnimation();
            animation=null;
        }
        super.dismiss();
    }

    public BetaGuideDialog(Context context, int theme)
    {
        super(context, theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_betaguide);
    }
}
