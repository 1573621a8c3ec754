/*
 * Permission prompt with a title and two buttons, got and no, both passed to the caller's
 * listener, which picks the response by view id. The title and both buttons are set to the medium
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

public class SmallViewPermissionDialog extends Dialog{
	
	private LButton gotButton,noButton;
	private View.OnClickListener listener;
	private TextView titleView;
	
	public SmallViewPermissionDialog(Context context, int theme,View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smallviewper_dialog);
		
		// Neither button dismisses the dialog here; closing is left to the listener.
		gotButton = (LButton)findViewById(R.id.got);
		gotButton.setOnClickListener(listener);
		noButton = (LButton)findViewById(R.id.no);
		noButton.setOnClickListener(listener);
		titleView = (TextView)findViewById(R.id.smallview_title);
		
		titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		noButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		gotButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		
	}

}
