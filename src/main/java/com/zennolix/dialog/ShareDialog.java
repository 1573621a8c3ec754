/*
 * Dialog offering two ways to share, by QR code or through an app, with each button forwarding to
 * the caller's listener; the title and both buttons use the medium typeface.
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

public class ShareDialog extends Dialog {
	private LButton qrCodeButton, appButton;
	private View.OnClickListener listener;
	private TextView titleView;
	private Context context;

	public ShareDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so the lookups below must follow it.
		setContentView(R.layout.share_dialog);

		// Both buttons share one listener, so it must branch on the view id, lb_qrcode or lb_app.
		qrCodeButton = (LButton) findViewById(R.id.lb_qrcode);
		qrCodeButton.setOnClickListener(listener);
		appButton = (LButton) findViewById(R.id.lb_app);
		appButton.setOnClickListener(listener);
		titleView = (TextView) findViewById(R.id.sharedialog_title);

		titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		appButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		qrCodeButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
	}
}
