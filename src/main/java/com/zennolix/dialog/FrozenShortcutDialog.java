/*
 * Two-button prompt. onCreate inflates its layout, attaches the constructor's single click
 * listener to the "got it" and "no" buttons, and gives the title and both buttons a Roboto Medium
 * typeface.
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

public class FrozenShortcutDialog extends Dialog {

    private TextView titleView;

    private LButton gotItButton;


    private LButton noButton;


    /**
     * Shared by both buttons; the caller distinguishes them by the ids gotit and no.
     */
    private android.view.View.OnClickListener clickListener;

    public FrozenShortcutDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    /**
     * All lookups depend on setContentView, so none of the fields exist before the dialog is
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.frozencreateshortcut_dialog);
        this.gotItButton = findViewById(R.id.gotit);
        this.noButton = findViewById(R.id.no);
        this.titleView = findViewById(R.id.title);
        this.gotItButton.setOnClickListener(clickListener);
        this.noButton.setOnClickListener(clickListener);
        this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.gotItButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.noButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
    }

}
