/*
 * Two-button feedback prompt. The constructor stores a click listener. onCreate runs when the
 * dialog is first created; it inflates the layout, attaches that listener to both buttons and
 * gives the title and buttons a Roboto Medium typeface.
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

public class FeedbackDialog extends Dialog {

    private TextView titleView;

    private LButton yesButton;


    private LButton noButton;


    /**
     * Shared by the yes and no buttons; the caller distinguishes them by view id.
     */
    private android.view.View.OnClickListener clickListener;

    public FeedbackDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    /**
     * Views are resolved only here, so the fields stay null until the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.feedback_dialog);
        this.yesButton = findViewById(R.id.yes);
        this.yesButton.setOnClickListener(clickListener);
        this.noButton = findViewById(R.id.no);
        this.noButton.setOnClickListener(clickListener);
        this.titleView = findViewById(R.id.feedbackdialog_title);
        this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.yesButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.noButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
    }
}
