/*
 * Three-button prompt. onCreate inflates its layout, gives all three buttons the single listener
 * passed to the constructor, and sets a Roboto Medium typeface on the title and each button.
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

public class HelpTransDialog extends Dialog {

	private TextView titleView;
	private LButton okButton;
	private LButton cancelButton;
	private LButton extraOkButton;
	/**
	 * Shared by the okok, nono and ok_e buttons; the caller must switch on the view id to tell the
	 * three apart.
	 */
	private android.view.View.OnClickListener clickListener;

	public HelpTransDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
		super(context, theme);
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are resolved only here, so the fields are null until the dialog is first created.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.helptrans_dialog);
		this.okButton = findViewById(R.id.okok);
		this.okButton.setOnClickListener(clickListener);
		this.cancelButton = findViewById(R.id.nono);
		this.cancelButton.setOnClickListener(clickListener);
		this.extraOkButton = findViewById(R.id.ok_e);
		this.extraOkButton.setOnClickListener(clickListener);
		this.titleView = findViewById(R.id.helptrans_title);
		this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.okButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.cancelButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.extraOkButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
	}





}
