/*
 * Dialog listing four security questions as radio buttons, each click going to the caller's one
 * listener, which tells the questions apart by view id. Nothing is read back from the dialog, so
 * the listener has to keep track of the choice.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.cyvelix.phonecleaner.R;

public class SecurityQuestionDialog extends Dialog {

	private RadioButton question1Radio, question2Radio, question3Radio,
			question4Radio;
	private View.OnClickListener listener;

	public SecurityQuestionDialog(Context context, int theme,
			View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pop_secturityquestion);

		// All four buttons share the listener, so a click leaves the dialog open unless the
		// listener closes it.
		question1Radio = (RadioButton) findViewById(R.id.rb_question1);
		question1Radio.setOnClickListener(listener);
		question2Radio = (RadioButton) findViewById(R.id.rb_question2);
		question2Radio.setOnClickListener(listener);
		question3Radio = (RadioButton) findViewById(R.id.rb_question3);
		question3Radio.setOnClickListener(listener);
		question4Radio = (RadioButton) findViewById(R.id.rb_question4);
		question4Radio.setOnClickListener(listener);
	}
}
