/*
 * Dialog with a close image and a check button, both reporting clicks to the caller's listener,
 * and no custom typeface.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvelix.phonecleaner.R;

public class StartFloatDialog extends Dialog {
	private ImageView closeImage;
	private Button checkButton;
	private View.OnClickListener listener;

	public StartFloatDialog(Context context, int theme,
			View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_startfloat);
		// Giving the ImageView a click listener makes it clickable, so the same listener must also
		// handle startdialog_close alongside the check button.
		closeImage = (ImageView) findViewById(R.id.startdialog_close);
		closeImage.setOnClickListener(listener);
		checkButton = (Button) findViewById(R.id.dialogstartfloat_check);
		checkButton.setOnClickListener(listener);
	}

}
