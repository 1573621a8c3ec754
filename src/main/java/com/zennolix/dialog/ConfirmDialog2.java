/*
 * Confirmation dialog with a title, a message and two buttons, where the caller's one click
 * listener is attached to both buttons and must tell them apart by view id. Views are looked up in
 * onCreate, so setMessage works only once the dialog has been created, for example after show().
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

public class ConfirmDialog2 extends Dialog {

	/**
	 * Shared by the ok and cancel buttons; nothing here dismisses the dialog on a click, so
	 * closing is up to the listener.
	 */
	private View.OnClickListener listener;
	private LButton okButton, cancelButton;
	private TextView titleView, messageView;

	public ConfirmDialog2(Context context, int theme,
			View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wjj_dialog);

		okButton = (LButton) findViewById(R.id.bt_ok);
		cancelButton = (LButton) findViewById(R.id.bt_no);
		titleView = (TextView) findViewById(R.id.title_name);
		messageView = (TextView) findViewById(R.id.message_content);
		okButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);

		titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		okButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		cancelButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
	}

}
