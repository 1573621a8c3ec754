/*
 * Two-button OK/no prompt. It inflates its layout in onCreate, gives both buttons the single
 * listener passed to the constructor, and sets a Roboto Medium typeface on the title and both
 * buttons.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.app.utils.FontUtils;

public class FollowFacebookDialog extends Dialog {

    private TextView titleView;

    private LButton okButton;


    private LButton noButton;


    /**
     * One listener for both buttons; clicks are told apart by the ids facebook_ok and facebook_no.
     */
    private android.view.View.OnClickListener clickListener;

    public FollowFacebookDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view lookup happens here after setContentView, so the fields are null until the
        // dialog is first created.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_followfacebook);
        this.okButton = findViewById(R.id.facebook_ok);
        this.okButton.setOnClickListener(clickListener);
        this.noButton = findViewById(R.id.facebook_no);
        this.noButton.setOnClickListener(clickListener);
        this.titleView = findViewById(R.id.fllowfbdialog_title);
        this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.okButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.noButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
    }
}
