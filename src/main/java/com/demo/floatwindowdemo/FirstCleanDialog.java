/*
 * Shows a themed dialog that fills two text views with strings from the caller and plays a scale
 * animation on a clickable panel. A message view stays hidden until that animation ends. The
 * caller's click listener goes on the animated panel, so whatever a tap does, including closing
 * the dialog, is up to the caller.
 */
package com.demo.floatwindowdemo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;

public class FirstCleanDialog extends Dialog{

    private ImageView deepClickImage;
    private Context context;
    private TextView testOne,testTwo;
    private Animation scaleAnimation;
    private RelativeLayout commentDeepLayout;
    private TextView firstCleanMessage;
    private View.OnClickListener clickListener;
    private String textOne="";
	private String textTwo="";

    /**
     * The views do not exist until onCreate, so the two strings and the listener are kept in
     * fields here and applied there.
     */
    public FirstCleanDialog(Context context,int theme,View.OnClickListener clickListener,String textOne,String textTwo) {
        super(context, theme);
        this.clickListener = clickListener;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.context=context;
    }
    
   
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.dialog_firstclean);
        deepClickImage = (ImageView) findViewById(R.id.iv_deepclick);
		testOne = (TextView) findViewById(R.id.test_one);
		testTwo = (TextView) findViewById(R.id.test_two);
		testOne.setText(textOne);
		testTwo.setText(textTwo);
        firstCleanMessage=(TextView) findViewById(R.id.dialog_firstclean_ms);
        // INVISIBLE rather than GONE keeps the message's space in the layout, so the panel does
        // not reflow when the message appears at the end of the animation.
        firstCleanMessage.setVisibility(View.INVISIBLE);
        commentDeepLayout=(RelativeLayout) findViewById(R.id.dialog_commentdeep);
        scaleAnimation=AnimationUtils.loadAnimation(getContext(), R.anim.scale_dialogfirstclean);
        commentDeepLayout.startAnimation(scaleAnimation);
        commentDeepLayout.setOnClickListener(clickListener);
        // Only the end callback does any work. It reveals the hidden message once the scale
        // animation has finished, so the message never shows while the panel is still growing.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				firstCleanMessage.setVisibility(View.VISIBLE);
			}
		});
        
	}
}
