/*
 * Dialog with a text field and two buttons that both call the one listener given at construction.
 * Views are bound in onCreate, which runs on the first show, so getInputText can be called only
 * after the dialog has been shown.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvelix.phonecleaner.R;

public class TimingDialog extends Dialog {

	private Button enterButton;
	private Button cancelButton;
	private Context context;
	private View.OnClickListener listener;
	private EditText inputEdit;

	public TimingDialog(Context context, int theme, View.OnClickListener l) {
		super(context, theme);
		this.context = context;
		this.listener = l;
	}

	/**
	 * Returns the input with leading and trailing whitespace removed, so blank input gives an
	 * empty string.
	 */
	public String getInputText(){
		return inputEdit.getText().toString().trim();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_version2);
		inputEdit = (EditText)findViewById(R.id.et_dingshi);

		enterButton = (Button)findViewById(R.id.btnEnterversion2);
		cancelButton = (Button)findViewById(R.id.btnCancelversion2);

		cancelButton.setOnClickListener(listener);
		enterButton.setOnClickListener(listener);
	}


}
