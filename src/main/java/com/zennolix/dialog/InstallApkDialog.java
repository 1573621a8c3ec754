/*
 * Two-button prompt with a settable message. onCreate inflates the layout, resolves the buttons,
 * title and message views, attaches the constructor's listener to both buttons and applies a
 * Roboto Medium typeface. setMessage writes into the message view found there.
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

public class InstallApkDialog extends Dialog {

	private TextView titleView;


	private LButton okButton;


	private LButton cancelButton;


	private TextView messageView;


	/**
	 * One listener for both buttons; clicks are told apart by the ids bt_ok and bt_no.
	 */
	private android.view.View.OnClickListener clickListener;

	public InstallApkDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
		super(context, theme);
		this.clickListener = clickListener;
	}

	/**
	 * Depends on messageView from onCreate, so it must be called after the dialog has been
	 * created.
	 */
	public void setMessage(String message){
		this.messageView.setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_installapk);
		this.okButton = findViewById(R.id.bt_ok);
		this.cancelButton = findViewById(R.id.bt_no);
		this.titleView = findViewById(R.id.title_name);
		this.messageView = findViewById(R.id.message_content);
		this.okButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
		this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.okButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.cancelButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
	}





}
