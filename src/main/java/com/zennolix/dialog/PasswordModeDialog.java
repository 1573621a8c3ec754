/*
 * Dialog offering pattern or numeric lock mode as two radio buttons, each reporting clicks to the
 * caller's listener.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.cyvelix.phonecleaner.R;

public class PasswordModeDialog extends Dialog{
	private RadioButton patternRadio,numbersRadio;
	private View.OnClickListener listener;
	
	public PasswordModeDialog(Context context, int theme,View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	/**
	 * selectPattern and selectNumbers set the checked state from code and need onCreate to have
	 * run, since the radio buttons are found there.
	 */
	public void selectPattern(){
		patternRadio.setChecked(true);
	}
	
	public void selectNumbers(){
		numbersRadio.setChecked(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_password_mode);
		
		patternRadio = (RadioButton)findViewById(R.id.rb_pattern);
		patternRadio.setOnClickListener(listener);
		
		numbersRadio = (RadioButton)findViewById(R.id.rb_numbers);
		numbersRadio.setOnClickListener(listener);
	}
}
