/*
 * Dialog with ok and cancel buttons, a title and a message, where both buttons report to the
 * caller's listener. The message keeps its layout text until setDescription fills it from the
 * showapptop_des string resource.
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

public class ShowOtherAppTopDialog extends Dialog {
	private LButton okButton, cancelButton;
	private View.OnClickListener listener;
	private TextView titleView, messageView;
	private Context context;

	public ShowOtherAppTopDialog(Context context, int theme,
			View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Needs onCreate to have run first, because messageView is found only there; call it after
	 * show().
	 */
	public void setDescription() {
		messageView.setText(context.getResources().getString(
				R.string.showapptop_des));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showotherapptop_dialog);

		cancelButton = (LButton) findViewById(R.id.othertop_cancel);
		cancelButton.setOnClickListener(listener);
		okButton = (LButton) findViewById(R.id.othertop_ok);
		okButton.setOnClickListener(listener);
		titleView = (TextView) findViewById(R.id.othertop_title);

		titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		okButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		cancelButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));

		// messageView is found after the typefaces are set, and it keeps its layout font; only the
		// title and buttons get the medium typeface.
		messageView = (TextView) findViewById(R.id.showotherapp_tv);
	}

}
