/*
 * Dialog prompting the user to set up security, with a title and three buttons for not now, later
 * and set, all wired to the caller's listener. The dialog takes no action of its own on a click;
 * the listener decides what to do by view id.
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

public class SetSecurityDialog extends Dialog{
	private LButton notNowButton,laterButton,setButton;
	private TextView titleView;
	private View.OnClickListener listener;
	
	public SetSecurityDialog(Context context, int theme,View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pop_setsecuritydialog);
		
		notNowButton = (LButton)findViewById(R.id.bt_nothanks);
		notNowButton.setOnClickListener(listener);
		laterButton = (LButton)findViewById(R.id.bt_later);
		laterButton.setOnClickListener(listener);
		setButton = (LButton)findViewById(R.id.bt_set);
		setButton.setOnClickListener(listener);
		titleView = (TextView)findViewById(R.id.setsd_title);
		
		// The title and all three buttons get the same medium typeface from FontUtils, applied
		// only after the views are found.
		titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		setButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		notNowButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		laterButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
	}

}
